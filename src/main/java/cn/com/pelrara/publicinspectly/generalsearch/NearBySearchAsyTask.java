package cn.com.pelrara.publicinspectly.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.conductprocess.ConductProcessDAO;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.mycase.CaseDAO;
import cn.com.pelrara.publicinspectly.radar.IMapRadarItem;
import cn.com.pelrara.publicinspectly.serverprovider.ServerDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspectly.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspectly.website.WebsiteDAO;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideDAO;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边检索的后台任务
 */
public class NearBySearchAsyTask
{
	private static final String logTag = "[NearBySearchAsyTask]";

	/**
	 * 向服务端查询周边兴趣点
	 * 
	 * @param params
	 *            兴趣点类型, 半径(米), 条数上限, 纬度E6, 经度E6
	 * @return 服务端结果, 网络错误时为CONNECTION_ERROR
	 */
	static CommonResult requestPublicPOIData(String... params)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getPublicPOIData'/>");
		sb.append("<params>");
		sb.append("<poiType>").append(params[0]).append("</poiType>");
		sb.append("<radius>").append(params[1]).append("</radius>");
		sb.append("<limit>").append(params[2]).append("</limit>");
		sb.append("<latitude>").append(params[3]).append("</latitude>");
		sb.append("<longitude>").append(params[4]).append("</longitude>");
		sb.append("</params>");
		sb.append("</request>");
		return DataAccessFacade.getInstance().requestServer(sb.toString());
	}

	/**
	 * 加载周边兴趣点, 完成后把PublicPOIBO列表交给回调(失败时为null)
	 */
	public static class LoadNearByPOIS extends AsyncTask<String, Object, List<OverlayItem>>
	{
		private NearBySearchActivity.IOnGetDataFinish onGetDataFinish;

		public LoadNearByPOIS(NearBySearchActivity.IOnGetDataFinish onGetDataFinish)
		{
			this.onGetDataFinish = onGetDataFinish;
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params)
		{
			CommonResult result = requestPublicPOIData(params);
			if (result.getErrorCode() != 0)
			{
				Logger.error(logTag, "获取周边兴趣点失败:" + result.getErrorDesc());
				return null;
			}
			return (List<OverlayItem>) result.getBoList("publicPOIData");
		}

		@Override
		protected void onPostExecute(List<OverlayItem> result)
		{
			onGetDataFinish.onFinish(result);
		}
	}

	/**
	 * 雷达用: 加载某类兴趣点的总数和坐标。总数取自errorDesc, 无法解析时取返回的条数
	 */
	public static class LoadNearbyPOINumsAndData extends AsyncTask<String, Object, List<GeoPoint>>
	{
		private IMapRadarItem.CallBackOnGetData callBack;
		private int count;

		public LoadNearbyPOINumsAndData(IMapRadarItem.CallBackOnGetData callBack)
		{
			this.callBack = callBack;
		}

		@Override
		protected List<GeoPoint> doInBackground(String... params)
		{
			CommonResult result = requestPublicPOIData(params);
			List<GeoPoint> points = new ArrayList<GeoPoint>();
			if (result.getErrorCode() != 0)
			{
				Logger.error(logTag, "获取雷达兴趣点失败:" + result.getErrorDesc());
				return points;
			}
			List<?> pois = result.getBoList("publicPOIData");
			if (pois != null)
			{
				for (Object poi : pois)
				{
					points.add(((OverlayItem) poi).getPoint());
				}
			}
			count = TypeConvert.parseInt(result.getErrorDesc(), points.size());
			return points;
		}

		@Override
		protected void onPostExecute(List<GeoPoint> points)
		{
			callBack.onFinish(count, points);
		}
	}

	/**
	 * 分类搜索(GeneralSearchFragment)各栏目的后台加载: 结果在界面线程交给IOnGetNumsFinish, 失败时为null
	 */
	abstract static class LoadSearchData extends AsyncTask<String, Object, Object>
	{
		private GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish;

		LoadSearchData(GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish)
		{
			this.onGetNumsFinish = onGetNumsFinish;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			onGetNumsFinish.onFinish(result);
		}
	}

	/**
	 * 周边兴趣点数量. 参数: 半径(米), 纬度E6, 经度E6; 结果为逗号分隔的4个数量
	 */
	public static class LoadNearByPOInum extends LoadSearchData
	{
		public LoadNearByPOInum(GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish)
		{
			super(onGetNumsFinish);
		}

		@Override
		protected Object doInBackground(String... params)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version='1.0' encoding='gb2312'?>");
			sb.append("<request>");
			sb.append("<product name='11'/>");
			sb.append("<function name='getPublicPOIDataNums'/>");
			sb.append("<params>");
			sb.append("<radius>").append(params[0]).append("</radius>");
			sb.append("<latitude>").append(params[1]).append("</latitude>");
			sb.append("<longitude>").append(params[2]).append("</longitude>");
			sb.append("</params>");
			sb.append("</request>");
			CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
			if (result.getErrorCode() != 0)
			{
				Logger.error(logTag, "获取周边兴趣点数量失败:" + result.getErrorDesc());
				return null;
			}
			return result.getResultStr();
		}
	}

	/**
	 * 三类报料的数量. 参数: 手机号(空为全部); 结果为"报料数,投诉建议数,咨询求助数"
	 */
	public static class LoadPublicReportNum extends LoadSearchData
	{
		public LoadPublicReportNum(GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish)
		{
			super(onGetNumsFinish);
		}

		@Override
		protected Object doInBackground(String... params)
		{
			PublicReportBO nums = CaseDAO.getReportNumData(params[0]);
			if (nums == null)
			{
				return null;
			}
			return nums.getReportNum() + "," + nums.getSuggestNum() + "," + nums.getAdviceNum();
		}
	}

	/**
	 * 最新的三条在线新闻; 结果为HomeNewsDAO.getLearNews的返回表
	 */
	public static class LoadLatestOnlineNews extends LoadSearchData
	{
		public LoadLatestOnlineNews(GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish)
		{
			super(onGetNumsFinish);
		}

		@Override
		protected Object doInBackground(String... params)
		{
			return HomeNewsDAO.getLearNews(3);
		}
	}

	/**
	 * 便民服务站点的第一页; 结果为WebsiteBO列表
	 */
	public static class LoadCommonSearch extends LoadSearchData
	{
		public LoadCommonSearch(GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish)
		{
			super(onGetNumsFinish);
		}

		@Override
		protected Object doInBackground(String... params)
		{
			return WebsiteDAO.getServerPOIList(0, SimpleServiceWebsiteActivity.GROUPID);
		}
	}

	/**
	 * 办事指南的前三个一级分类; 结果为WorkGuideTypeBO列表
	 */
	public static class LoadWorkGuide extends LoadSearchData
	{
		public LoadWorkGuide(GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish)
		{
			super(onGetNumsFinish);
		}

		@Override
		protected Object doInBackground(String... params)
		{
			return WorkGuideDAO.getWorkGuideTypeList(0, 3, 0, 0);
		}
	}

	/**
	 * 前三个办理流程; 结果为ConductProcessBO列表
	 */
	public static class LoadConductProcess extends LoadSearchData
	{
		public LoadConductProcess(GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish)
		{
			super(onGetNumsFinish);
		}

		@Override
		protected Object doInBackground(String... params)
		{
			return ConductProcessDAO.getConductProcessList(0, 3);
		}
	}

	/**
	 * 服务商一级分类的第一页; 结果为ServerTypeBO列表
	 */
	public static class LoadServerInfo extends LoadSearchData
	{
		public LoadServerInfo(GeneralSearchFragment.IOnGetNumsFinish onGetNumsFinish)
		{
			super(onGetNumsFinish);
		}

		@Override
		protected Object doInBackground(String... params)
		{
			return ServerDAO.getServerTypeList("", 0, 0, 0);
		}
	}
}
