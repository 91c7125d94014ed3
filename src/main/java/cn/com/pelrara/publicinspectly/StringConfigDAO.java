package cn.com.pelrara.publicinspectly;

/**
 * 城市字符串配置：首页等处显示的可配置文字。字段为默认值，城市配置（StringConfig）下载后可以改写
 */
public class StringConfigDAO {

	/**
	 * 首页上报相关的文字，1、2、3对应上报、投诉、咨询三种上报类型（PublicReportBO的typeID）
	 */
	public static class ShouYeCanstant {
		/** 首页入口名称 */
		public static String reportHomeType1 = "我要上报";
		public static String reportHomeType2 = "我要投诉";
		public static String reportHomeType3 = "我要咨询";
		/** 入口说明 */
		public static String reportHint1 = "发现城市管理问题，拍照上报";
		public static String reportHint2 = "对城市管理工作提出投诉";
		public static String reportHint3 = "向城市管理部门咨询问题";
		/** 我的案件列表的类型名称 */
		public static String reportType1 = "我的上报";
		public static String reportType2 = "我的投诉";
		public static String reportType3 = "我的咨询";
	}
}
