/*
 * Supplies the case screens with public report data, taken either from the local record store
 * through ReportRecord or from the server through XML requests sent with DataAccessFacade.
 * getReportListData picks the source with SysConfig.isDBdata(). The DB path filters the full
 * record list in memory by phone, type and state, then cuts out one page. The server path asks for
 * a fixed page of BUFFER_NUM records. The other static methods count or filter stored records by
 * state, or fetch statistics and chart data from the server, and the network ones return null when
 * a request fails.
 */
package cn.com.pelrara.publicinspectly.mycase;

import android.content.Context;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.PublicChartBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.report.util.ReportRecord;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.List;

public class CaseDAO
{
    // 开始数
    public final static int START_NUM = 1;
    
    // 刷新缓冲数
    public final static int BUFFER_NUM = 10;
    
    /**
     * Per-instance counter reached only through getCaseNum and setCaseNum; none of the static
     * helpers here read or write it.
     */
    private int caseNum = 0;
    
    /**
     * Maps report types 1 to 3 to localized names from string resources; any other type yields an
     * empty string, so callers always get text rather than null.
     */
    public static String getPublicReportTypeName(Context context, int type)
    {
        String typeName = "";
        switch (type)
        {
            case 1:
                typeName = context.getString(R.string.report_type1_name);
                break;
            case 2:
                typeName = context.getString(R.string.report_type2_name);
                break;
            case 3:
                typeName = context.getString(R.string.report_type3_name);
                break;
        }
        
        return typeName;
    }
    
    // 获取状态对应的名称
    public static String getStateName(int stateID)
    {
        // Unknown state IDs fall through the switch and return this empty string. The known states
        // are 0, 1, 2, 3 and 9, and 3 (handled) is the state that the count and list methods below
        // filter on.
        String result = "";
        switch (stateID)
        {
            case 0:
                result = "提交失败";
                break;
            case 1:
                result = "待处理";
                break;
            case 2:
                result = "处理中";
                break;
            case 3:
                result = "已处理";
                break;
            case 9:
                result = "不需处理";
                break;
        }
        return result;
    }
    
    /*
     * 从数据库获取已处理案件的数量
     */
    public static int getReportListCountFromDB(int type)
    {
        
        // Counts handled records (state 3) from the local store. A type outside 0 to 3 counts
        // every handled record, while 0 to 3 counts only those whose typeID equals type, so type 0
        // matches typeID 0 here rather than all types as in getReportListFromDB.
        List<PublicReportBO> list = new ArrayList<PublicReportBO>();
        
        ReportRecord record = new ReportRecord();
        
        List<PublicReportBO> result = record.getRecords();
        
        int resultCount = result.size();
        for (int i = 0; i < resultCount; i++)
        {
            PublicReportBO bo = result.get(i);
            int stateID = bo.getStateID();
            if (stateID == 3)
            {
                if (type < 0 || type > 3)
                {
                    list.add(bo);
                }
                else
                {
                    if (bo.getTypeID() == type)
                    {
                        list.add(bo);
                    }
                }
            }
        }
        
        return list.size();
    }
    
    /*
     * 从数据库获取list列表
     */
    public static List<PublicReportBO> getReportListFromDB(int beginNum, int endNum, int type, String cellPhone)
    {
        
        // Every stored record is reread and filtered on each call before the page is cut. The
        // final slice clamps both bounds to the list size: with 15 matches, beginNum 11 and endNum
        // 10 give subList(10, 15), which is five records, and beginNum 21 gives an empty list
        // instead of an exception. Copying the slice detaches the page from the filtered list.
        List<PublicReportBO> list = new ArrayList<PublicReportBO>();
        
        ReportRecord record = new ReportRecord();
        
        List<PublicReportBO> result = record.getRecords();
        
        int resultCount = result.size();
        for (int i = 0; i < resultCount; i++)
        {
            PublicReportBO bo = result.get(i);
            // A non-null phone overrides type: records are kept by phone alone, compared ignoring
            // case, whatever their state. getReportListData passes null when no phone is given.
            if (cellPhone != null)
            {
                if (bo.getCellPhone() != null && cellPhone.equalsIgnoreCase(bo.getCellPhone()))
                {
                    list.add(bo);
                }
            }
            else
            {
                // Without a phone, type 1 to 3 keeps handled records of that type, and type 0
                // keeps every handled record. Any other value, negative or above 3, keeps all
                // records whatever their state.
                if (type > 0 && type < 4)
                {
                    int stateID = bo.getStateID();
                    if (stateID == 3)
                    {
                        if (bo.getTypeID() == type)
                        {
                            list.add(bo);
                        }
                    }
                }
                else if (type == 0 && cellPhone == null)
                {
                    int stateID = bo.getStateID();
                    if (stateID == 3)
                    {
                        list.add(bo);
                    }
                }
                else
                {
                    list.add(bo);
                }
            }
        }
        // beginNum is the 1-based first record and endNum the page size, as both callers pass them.
        return new ArrayList<PublicReportBO>(list.subList(Math.min(beginNum - 1, list.size()), Math.min(beginNum - 1 + endNum, list.size())));
    }
    
    /** 从net获取案件的统计数据 */
    public static List<CaseStatInfoBO> getReportListStatInfo(String cellPhone)
    {
        // Returns null when the reply is missing or carries a nonzero error code; on success it
        // returns whatever getBoList yields for the CaseStatInfoBO tag.
        List<CaseStatInfoBO> bolist = null;
        if (cellPhone == null)
        {
            // A null phone becomes an empty string so the request carries an empty cellPhone
            // element rather than the text null.
            cellPhone = "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getReportNum'/><params><cellPhone>");
        builder.append(cellPhone);
        builder.append("</cellPhone></params></request>");
        CommonResult result = DataAccessFacade.getInstance().requestServer(builder.toString());
        if (result != null && result.getErrorCode() == 0)
        {
            bolist = (List<CaseStatInfoBO>) result.getBoList("CaseStatInfoBO");
        }
        else
        {
            // result may be null here, and string concatenation then logs it as null.
            Logger.error("[CaseDAO]", "CaseBasicData 获取失败:" + result);
        }
        return bolist;
    }
    
    /**
     * 方法描述：从数据库或服务器获取PublicReportList
     */
    public static List<PublicReportBO> getReportListData(int beginNum, int endNum, int type, String cellPhone)
    {
        List<PublicReportBO> result;
        
        // Null is turned into an empty string for the server request; the DB branch turns an empty
        // string back into null so getReportListFromDB applies the type filter instead of the
        // phone match.
        if (cellPhone == null)
        {
            cellPhone = "";
        }
        
        // SysConfig.isDBdata() decides for the whole call whether local records or the server are
        // used.
        if (SysConfig.isDBdata())
        {
            result = getReportListFromDB(beginNum, endNum, type, cellPhone.length() == 0 ? null : cellPhone);
        }
        else
        {
            // 页码从1开始
            int pageCount = (beginNum - 1) / BUFFER_NUM + 1;
            
            // 从服务器端读取数据
            StringBuilder builder = new StringBuilder();
            // The server is asked for page (beginNum - 1) / BUFFER_NUM + 1 of BUFFER_NUM records,
            // and endNum is not sent. beginNum 1 gives page 1, and beginNum 11 and 15 both give
            // page 2.
            builder.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getPublicReportList'/><params><typeID>");
            builder.append(type);
            builder.append("</typeID><cellPhone>");
            builder.append(cellPhone);
            builder.append("</cellPhone><pageNo>");
            builder.append(pageCount);
            builder.append("</pageNo><pageRecCount>");
            builder.append(BUFFER_NUM);
            builder.append("</pageRecCount></params></request>");
            CommonResult commonResult = DataAccessFacade.getInstance().requestServer(builder.toString());
            if (commonResult != null && commonResult.getErrorCode() == 0)
            {
                result = (List<PublicReportBO>) commonResult.getBoList("PublicReportBO");
                if (result != null && result.size() > 0)
                {
                    // The reply's errorDesc is parsed as an int, with 0 passed as the default, and
                    // stored as the index of the first returned item only; a null or empty list
                    // skips this.
                    int num = TypeConvert.parseInt(commonResult.getErrorDesc(), 0);
                    result.get(0).setIndex(num);
                }
            }
            else
            {
                Logger.error("[CaseDAO]", "CaseBasicData 获取失败:" + commonResult);
                // Null, not an empty list, tells the caller that the request failed.
                result = null;
            }
        }
        return result;
    }
    
    public int getCaseNum()
    {
        return caseNum;
    }
    
    public void setCaseNum(int caseNum)
    {
        this.caseNum = caseNum;
    }
    
    /**
     * 方法描述：从服务器获取案件数量数据
     */
    public static PublicReportBO getReportNumData(String cellPhone)
    {
        // Returns the first entry of the CaseNumData list. It returns null when the request fails
        // or the list is null or empty. Unlike the request in getReportListStatInfo, this one
        // carries no product element.
        PublicReportBO datanum = null;
        StringBuilder builder = new StringBuilder();
        if (cellPhone == null)
        {
            cellPhone = "";
        }
        builder.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getReportNum'/><params><cellPhone>");
        builder.append(cellPhone);
        builder.append("</cellPhone></params></request>");
        CommonResult result = DataAccessFacade.getInstance().requestServer(builder.toString());
        if (result != null && result.getErrorCode() == 0)
        {
            List<PublicReportBO> list = (List<PublicReportBO>) result.getBoList("CaseNumData");
            if (list != null && list.size() > 0)
            {
                datanum = list.get(0);
            }
        }
        else
        {
            Logger.error("[CaseDAO]", "CaseBasicData 获取失败:" + result);
        }
        return datanum;
    }
    
    /*
     * 获取提交失败的业务列表
     */
    public static List<PublicReportBO> getFailedListFromDB(String cellPhone, int needDelete)
    {
        // 过滤返回的数据
        List<PublicReportBO> result = new ArrayList<PublicReportBO>();
        
        ReportRecord record = new ReportRecord();
        // Only records returned by getRecords(0, cellPhone) are checked. Those whose needDelete
        // equals the argument are kept under the stage rule below and marked failed.
        List<PublicReportBO> totallist = record.getRecords(0, cellPhone);
        int totalListCount = totallist.size();
        for (int i = 0; i < totalListCount; i++)
        {
            PublicReportBO bo = totallist.get(i);
            int needdel = bo.getNeedDelete();
            if (needdel == needDelete)
            {
                // A record at stage 2 counts as failed only when at least one of its media items
                // is at another stage. With no media, or with all media at stage 2, it is left
                // out. A record at any other stage is always kept as failed.
                if (bo.getStage() == 2)
                {
                    boolean find = false;
                    List<MultimediaBO> multiList = bo.getAllMediaList();
                    for (MultimediaBO multimediaBO : multiList)
                    {
                        if (multimediaBO.getStage() != 2)
                        {
                            // 有资源不在上传状态
                            find = true;
                            break;
                        }
                    }
                    if (find == true)
                    {
                        // 表示业务失败
                        bo.setFailed(true);
                        result.add(bo);
                    }
                }
                else
                {
                    // 数据是失败的状态
                    bo.setFailed(true);
                    result.add(bo);
                }
            }
        }
        return result;
    }
    
    /*
     * 获取总共已提交案件记录数
     */
    public static int getReportCount()
    {
        // Counts stored records whose state is neither 0 nor 9, which leaves out failed
        // submissions and those that need no handling; a null or empty record list gives 0.
        int result = 0;
        List<PublicReportBO> listResult = new ArrayList<PublicReportBO>();
        ReportRecord record = new ReportRecord();
        ArrayList<PublicReportBO> itemList = (ArrayList<PublicReportBO>) record.getRecords();
        if (itemList != null && itemList.size() > 0)
        {
            for (PublicReportBO publicReportBO : itemList)
            {
                if (publicReportBO.getStateID() == 0
                        || publicReportBO.getStateID() == 9)
                {
                    // 数据是待上传内容，未确认
                    continue;
                }
                else
                {
                    listResult.add(publicReportBO);
                }
            }
        }
        result = listResult.size();
        return result;
    }
    
    /*
     * 获取总共已回复案件的数量
     */
    public static int getReplyCount()
    {
        // Counts stored records in state 3 (handled); every other state is skipped, and a null or
        // empty list gives 0.
        int result = 0;
        List<PublicReportBO> listResult = new ArrayList<PublicReportBO>();
        ReportRecord record = new ReportRecord();
        ArrayList<PublicReportBO> itemList = (ArrayList<PublicReportBO>) record.getRecords();
        if (itemList != null && itemList.size() > 0)
        {
            for (PublicReportBO publicReportBO : itemList)
            {
                if (publicReportBO.getStateID() != 3)
                {
                    // 数据未回复
                    continue;
                }
                else
                {
                    listResult.add(publicReportBO);
                }
            }
        }
        result = listResult.size();
        return result;
    }
    
    /**
     * Synchronized on this CaseDAO instance, so concurrent calls on the same object send their
     * chart requests one at a time. Returns the PublicChartBO list for the given type with
     * statType fixed at 0, or null when the request fails.
     */
    public synchronized List<PublicChartBO> getChartsDataFromNet(int type)
    {
        List<PublicChartBO> result = new ArrayList<PublicChartBO>();
        
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='gb2312'?><request><function name='statPublicMsg'/><params><typeID>");
        builder.append(type);
        builder.append("</typeID><statType>0</statType></params></request>");
        CommonResult commonResult = DataAccessFacade.getInstance().requestServer(builder.toString());
        if (commonResult != null && commonResult.getErrorCode() == 0)
        {
            result = (List<PublicChartBO>) commonResult.getBoList("PublicChartBO");
        }
        else
        {
            Logger.error("[CaseDAO]", "CaseBasicData 获取失败:" + commonResult);
            result = null;
        }
        
        return result;
        
    }
}
