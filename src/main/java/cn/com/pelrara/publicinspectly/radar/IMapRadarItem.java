/*
 * Defines one radar category: a point search around a location, limited by radius and result
 * count, whose results come back through a callback with an index. A search can be cancelled by
 * key, and the category's own page can be opened.
 */
package cn.com.pelrara.publicinspectly.radar;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public interface IMapRadarItem {
    /**
     * 搜索回调
     */
    public interface CallBackOnGetData {
        public void onFinish(int index, List<GeoPoint> points);
    }
    /**
     * 获取某个类别的数据
     */
    public void getItemDataCount(int keyWord, GeoPoint myPoint, double radius,int limits, CallBackOnGetData callback);
    /**
     * 取消某个类别的数据搜索
     */
    public void stopGetItemDataCount(int key);    
    /**
     * 打开某个类别的查询界面
     */
    public void gotoItemPage(int index, GeoPoint myPoint, double radius);
}
