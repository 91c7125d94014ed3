/*
 * Holds the report statistics counts that CaseDAO.getReportListStatInfo gets from the server's
 * getReportNum reply, as a plain bean with one getter and setter per count. Until a setter is
 * called, every count reads 0. The totals for reports, suggestions and messages each have a
 * matching reply count, alongside an overall reply total and allCount.
 */
package cn.com.pelrara.publicinspectly.mycase;

public class CaseStatInfoBO
{
    private int allCount = 0;
    private int reportCount = 0; // 上报总数
    private int suggestCount = 0; // 建议总数
    private int adviceCount = 0; // 留言总数
    private int responseCount = 0; // 回复总数
    
    /**
     * These three split the reply total by kind, matching reportCount, suggestCount and
     * adviceCount above; nothing in this class keeps them consistent with responseCount.
     */
    private int mReportResponseCount = 0; // 上报回复总数
    private int mSuggestResponseCount = 0;// 建议回复总数
    private int mAdviceResponseCount = 0; // 留言回复总数
    
    public int getAllCount()
    {
        return allCount;
    }
    
    public void setAllCount(int allCount)
    {
        this.allCount = allCount;
    }
    
    public int getResponseCount()
    {
        return responseCount;
    }
    
    public void setResponseCount(int responseCount)
    {
        this.responseCount = responseCount;
    }
    
    public int getReportCount()
    {
        return reportCount;
    }
    
    public void setReportCount(int reportCount)
    {
        this.reportCount = reportCount;
    }
    
    public int getSuggestCount()
    {
        return suggestCount;
    }
    
    public void setSuggestCount(int suggestCount)
    {
        this.suggestCount = suggestCount;
    }
    
    public int getAdviceCount()
    {
        return adviceCount;
    }
    
    public void setAdviceCount(int adviceCount)
    {
        this.adviceCount = adviceCount;
    }
    
    public int getmReportResponseCount()
    {
        return mReportResponseCount;
    }
    
    public void setmReportResponseCount(int mReportResponseCount)
    {
        this.mReportResponseCount = mReportResponseCount;
    }
    
    public int getmSuggestResponseCount()
    {
        return mSuggestResponseCount;
    }
    
    public void setmSuggestResponseCount(int mSuggestResponseCount)
    {
        this.mSuggestResponseCount = mSuggestResponseCount;
    }
    
    public int getmAdviceResponseCount()
    {
        return mAdviceResponseCount;
    }
    
    public void setmAdviceResponseCount(int mAdviceResponseCount)
    {
        this.mAdviceResponseCount = mAdviceResponseCount;
    }
    
}
