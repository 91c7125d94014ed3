/*
 * Runs the service self-test on a background thread, then decides on the UI thread how to continue
 * with the chosen city. If the test reports the normal status and cached button configuration
 * exists for that city code, the cache becomes MainActivity.btnList, the city is broadcast with
 * action GET_CITY_END and the activity finishes. In every other case SysConfig.serverURL is reset
 * to SysConfig.serverCache and a retry toast is shown. The activity and city are fixed when the
 * task is constructed.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.MainFunctionDAO;
import cn.com.pelrara.publicinspectly.selftest.ServiceTestor;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务测试异步任务
 *
 */
public class ChooseCityActivity$ServerAsyncTask extends AsyncTask<Object, Void, HashMap<String, String>> {
    final ChooseCityActivity activity;
    ChooseCityActivity.CityBo city;

    public ChooseCityActivity$ServerAsyncTask(ChooseCityActivity aty, ChooseCityActivity.CityBo city) {
        super();
        activity = aty;
        this.city = city;
    }

    @Override
    protected HashMap<String, String> doInBackground(Object... urls) {
        // Starts as an empty map, so if the test throws, the status lookup in onPostExecute yields
        // null and takes the failure branch.
        HashMap<String, String> result = new HashMap<String, String>();
        try {
            ServiceTestor tester = new ServiceTestor(false);
            result = tester.doTest();
        } catch (Exception ex) {
            Logger.error(activity.logTag, "SelfTestingAsyncTask", ex);
        }

        return result;
    }

    @Override
    protected void onPostExecute(HashMap<String, String> result) {

        // The constant is compared against the lookup result, so a missing status key gives false
        // instead of a NullPointerException.
        if ("正常".equalsIgnoreCase(result.get("状态"))) {
            List<MainFunctionBtnBO> list = MainFunctionDAO.getCachedCityConfig(city.getCityCode());
            if (list != null && list.size() != 0) {
                Toast.makeText(activity, "获取城市配置信息失败，使用缓存配置！", Toast.LENGTH_SHORT).show();
                Logger.info(activity.logTag, "获取城市配置信息失败，使用缓存配置！");
                // The cast needs the cached list to be an ArrayList at run time; any other List
                // type would throw ClassCastException here.
                MainActivity.btnList = (ArrayList) list;
                //把选择的城市对象广播出去
                Intent intent = new Intent();
                intent.setAction(ChooseCityActivity.GET_CITY_END);
                // CityBo implements Serializable, which is what lets it travel as an intent extra.
                intent.putExtra("city", city);
                activity.sendBroadcast(intent);
                activity.finish();
            } else {
                // 没有缓存，给出提示
                SysConfig.serverURL = SysConfig.serverCache;
                Toast.makeText(activity, "获取城市配置信息失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                Logger.error(activity.logTag, "获取城市配置信息失败，请稍候重试！");
            }
        } else {
            // A failed or abnormal self-test takes the same recovery as a missing cache: restore
            // the cached server URL and ask the user to retry.
            SysConfig.serverURL = SysConfig.serverCache;
            Toast.makeText(activity, "获取城市配置信息失败，请稍候重试！", Toast.LENGTH_SHORT).show();
            Logger.error(activity.logTag, "获取城市配置信息失败，请稍候重试！");
        }

    }
}
