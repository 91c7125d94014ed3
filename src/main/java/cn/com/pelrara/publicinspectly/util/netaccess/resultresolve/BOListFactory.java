/*
 * Picks the parser that turns a server response into business objects, chosen by a business-object
 * name string and a result format. The static getBoListAssembler method compares the name against
 * a fixed set of strings and then switches on the format. For TYPE_XML it builds a new SAX
 * handler, and for TYPE_JSON it builds a JSON parser for the two POI names only, returning null
 * for the others. The caller then passes the response text to the returned object's getBoList.
 * getInstance keeps a lazily created singleton, but getBoListAssembler is static and does not use
 * it.
 */
package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.report.RecordProcessDataSAXHandler;
import cn.com.pelrara.publicinspectly.survey.SurveyInfoDataSAXHandler;
import cn.com.pelrara.publicinspectly.survey.SurveyListDataSAXHandler;
import cn.com.pelrara.publicinspectly.survey.SurveyResultDataSAXHandler;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActCommDataSAXHandler;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActDataSAXHandler;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;

public class BOListFactory {
	
	/**
	 * Stays null until the first getInstance call creates it, and is never reset after that.
	 */
	private static BOListFactory instance = null;
	private BOListFactory(){}
	
	/**
	 * Creates the instance on the first call, when the field is still null, and returns that same
	 * object on every later call.
	 */
	public static BOListFactory getInstance()
	{
		if (instance == null) 
			instance = new BOListFactory();
		
		return instance;
	}
	
	/**
	 * 根据拼接的boName 返回对应的IBoListAssemler
	 * @param strBoName boName
	 * @param resultType 返回结果类型
	 * @return 对应的IBoListAssemler，JSON类型未实现时为null
	 * @throws Exception boName或RESULT_TYPE不合法
	 */
	public static IBoListAssemler getBoListAssembler(String strBoName,CommonResult.RESULT_TYPE resultType) throws Exception
	{
		// Starts as null, so a caller can get null back in two cases: a TYPE_JSON request for a
		// name without a JSON parser, or the name "yourBoNameStr". Names are matched
		// case-sensitively with equals, so a null strBoName throws NullPointerException before any
		// branch is tried. A new handler is built on every call because handlers keep parsed rows
		// in their own fields: CaseBasicDataSAXHandler, for example, appends each row to its list,
		// so reusing one handler would carry the rows from earlier responses.
		IBoListAssemler boListAssemler = null;
		
		if (strBoName.equals("publicPOIData"))//兴趣点详细数据 
			switch (resultType) {
			case TYPE_XML:
				// The POI handler is given a new, empty OverlayItem list, so every call starts
				// with no items.
				boListAssemler = new PoiSAXHandler.POIDataSAXHandler(new ArrayList<OverlayItem>());
				break;
			case TYPE_JSON:
				// The two POI names are the only ones whose TYPE_JSON case returns a real parser;
				// every later TYPE_JSON case assigns null.
				boListAssemler = new PoiJsonParser.POIDataJsonParser();
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("publicPOIDataNums"))//系统地理信息汇总数据量 
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = new PoiSAXHandler.POINumsSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = new PoiJsonParser.POINumsJsonParser();
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}		
		else if (strBoName.equals("PublicReportBO"))//获得所有详细信息 
			switch (resultType) {
			case TYPE_XML:
				// Passing null makes the handler create its own empty ArrayList, so rows from
				// separate calls never share a list.
				boListAssemler = new CaseBasicDataSAXHandler(null);
				break;
			case TYPE_JSON:
				// Returns null without an exception, so a caller must check for null itself rather
				// than rely on the catch block.
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}		
		else  if (strBoName.equals("PublicTaskListBO"))//获取所有任务
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = new TaskListDataSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}		
		else  if (strBoName.equals("PublicChartBO"))//统计信息 
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = new StatDataSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}		
		else if (strBoName.equals("CaseNumData"))//获得报料统计总数
			switch (resultType) {
			case TYPE_XML:
				// With null, CaseNumDataSAXHandler starts from a new empty PublicReportBO, so it
				// has a non-null result even if the XML has no row.
				boListAssemler = new CaseNumDataSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	
		else if (strBoName.equals("CaseStatInfoBO"))//获得报料统计基础信息
			switch (resultType) {
			case TYPE_XML:
				// With null, CaseStatDataSAXHandler creates its own list for the parsed rows.
				boListAssemler = new CaseStatDataSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}			
		else if (strBoName.equals("HomeNewsBO"))//首页新闻
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new NewsBasicDataSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("UserBO"))//用户信息
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new UserDataSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	
		else if (strBoName.equals("CreditAddBO"))//增加积分
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new CreditAddSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("CreditDelBO"))//减少积分
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new CreditDelSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("CreditGuiZeBO"))//积分规则
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new CreditGuiZeSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("UpdateItemBO"))//更新项
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new UpdateItemSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("LoginPelrara"))//登陆
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new LoginPelraraSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("PublicLogin"))
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new PublicLoginSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("CityConfig"))//城市配置
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new CityConfigSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("yourBoNameStr"))
			boListAssemler = null;
		else if (strBoName.equals("getPublicSurveyList"))//获取调查项目列表
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new SurveyListDataSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	
		else if (strBoName.equals("getPublicSurveyInfo"))//获取调查项目信息
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new SurveyInfoDataSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("getPublicSurveyResult"))//调查结果
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new SurveyResultDataSAXHandler(null);
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("lawDicTypeListData"))//法规大类
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new LawDicTypeDataSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}
		else if (strBoName.equals("lawDicItemListData"))//法规条目
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new LawDicItemDataSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	
		else if (strBoName.equals("ContentConfig"))//获得配置中Content下的各个参数
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new ContentConfigSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	
		else if (strBoName.equals("StringConfig"))//获得配置中String下的各个参数
			switch (resultType) {
			case TYPE_XML:
				boListAssemler = (IBoListAssemler) new StringConfigSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	  
		else if (strBoName.equals("NewsCommBO"))//新闻评论
			switch (resultType) {
			case TYPE_XML:
				boListAssemler =  (IBoListAssemler)new NewsCommentDataSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	
		else if (strBoName.equals("VolActBO"))//志愿者活动
			switch (resultType) {
			case TYPE_XML:
				boListAssemler =  (IBoListAssemler)new VolActDataSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	
		else if (strBoName.equals("VolActCommBO"))//志愿者活动评论
			switch (resultType) {
			case TYPE_XML:
				boListAssemler =  (IBoListAssemler)new VolActCommDataSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}				
		else if (strBoName.equals("PublicProcessBO"))//获得处理过程信息
			switch (resultType) {
			case TYPE_XML:
				boListAssemler =  (IBoListAssemler)new RecordProcessDataSAXHandler();
				break;
			case TYPE_JSON:
				boListAssemler = null;
				break;	
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}	
		else
			throw new Exception("不合法的boName，未找到任何适合的 IBoListAssemler");
		
		return boListAssemler;		
	}
}
