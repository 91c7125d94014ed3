package cn.com.pelrara.publicinspectly.generalsearch;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBHelper;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.Map;

/**
 * 本地数据库中的公共兴趣点(表PublicPOI: poiType类型名称, latitude/longitude为微度坐标)
 */
public class PublicPOIDAO
{
	private static final String logTag = "[PublicPOIDAO]";

	/**
	 * 统计中心点周边指定类型的兴趣点数量
	 * 
	 * @param poiTypes 类型名称列表, 逗号分隔, 每个名称可带单引号, 如 "'机构','案件'"
	 * @param center 中心点
	 * @param radius 半径(米), 按经纬度方框计算
	 * @return 兴趣点数量, 查询失败时为0
	 */
	public static int getPublicPOINumbyType(String poiTypes, GeoPoint center, double radius)
	{
		String[] types = poiTypes.split(",");
		StringBuilder sql = new StringBuilder("select count(*) as num from PublicPOI where poiType in (");
		String[] args = new String[types.length + 4];
		for (int i = 0; i < types.length; i++)
		{
			sql.append(i == 0 ? "?" : ",?");
			args[i] = types[i].trim().replace("'", "");
		}
		sql.append(") and latitude between ? and ? and longitude between ? and ?");
		// 1度纬度约111公里; 经度方向按中心纬度换算
		int latDelta = (int) (radius / 111000 * 1000000);
		double cosLat = Math.cos(Math.toRadians(center.getLatitudeE6() / 1000000.0));
		int lonDelta = (int) (latDelta / Math.max(cosLat, 0.01));
		args[types.length] = String.valueOf(center.getLatitudeE6() - latDelta);
		args[types.length + 1] = String.valueOf(center.getLatitudeE6() + latDelta);
		args[types.length + 2] = String.valueOf(center.getLongitudeE6() - lonDelta);
		args[types.length + 3] = String.valueOf(center.getLongitudeE6() + lonDelta);
		try
		{
			List<Map<String, String>> rows = DBHelper.query(sql.toString(), args, DBHelper.MAPROWPROCESSOR);
			return rows.isEmpty() ? 0 : TypeConvert.parseInt(rows.get(0).get("num"), 0);
		} catch (Exception e)
		{
			Logger.error(logTag, "统计本地兴趣点失败:" + poiTypes, e);
			return 0;
		}
	}
}
