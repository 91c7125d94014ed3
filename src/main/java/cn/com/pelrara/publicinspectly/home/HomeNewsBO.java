/*
 * Holds one home news item as a Serializable bean, so the home fragment can put it straight into
 * an Intent extra for the detail screen. The good and read counts are first looked up in
 * HomeNewsDAO.getNewsTimes() by newsId, so counts stored there take priority over values set here.
 * getImageName is a static helper that extracts the file name after the last slash of a path.
 */
package cn.com.pelrara.publicinspectly.home;

import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.Serializable;

public class HomeNewsBO implements Serializable
{
    public static final String TYPE_NEWS_NAME="新闻资讯";
    public static final String TYPE_WORK_NAME="工作动态";
    public static final String TYPE_FILE_NAME="文件库";
    public static final String TYPE_NOTICE_NAME="通知公告";
    public static final String TYPE_PIC_NAME="首页图片";
	public static final int TYPE_NEWS=0;
	public static final int TYPE_WORK=1;
	public static final int TYPE_FILE=2;
	public static final int TYPE_NOTICE=3;
	public static final int TYPE_PIC=4;
	/**
	 * Fixed so serialized instances, such as those carried in intent extras, keep matching this
	 * class while the value stays unchanged.
	 */
	private static final long serialVersionUID = -7448101910229855730L;
    private static String logTag = "[HomeNewsBO]";
    /**
     * Static and mutable, so one value is shared by every instance and any code that assigns it.
     */
    public static String SERVER_DATE = "";
    /**
     * Starts as TYPE_NEWS both here and in the constructor; setNewsTypeID stores any int without
     * checking it against the five codes.
     */
    private int newsTypeId = TYPE_NEWS; // 0：新闻资讯 // 1：工作动态 // 2：文件库 // 3：通知公告 // 4：首页图片
	private int newsId = 0;
	private String title = "";
	private String content = "";
	private String createTime = "";
	private String imagePath = "";
	private int goodCount = 0;
	private int commentCount;
	private int readCount = 0;
	private int newsDing = 0; //0 没有顶 1 顶
	private int isAdvise;
	
	
	public HomeNewsBO( )
	{
	    newsTypeId = TYPE_NEWS;
	}
	
    public void setNewsId(int newsId)
    {
        this.newsId = newsId;
    }

    public int getNewsId()
    {
        return (this.newsId);
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getCreateTime()
    {
        return this.createTime;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public String getImagePath()
    {
        return this.imagePath;
    }

    public void setGoodCount(int goodCount)
    {
        this.goodCount = goodCount;
    }

    public int getGoodCount()
    {
        // When the map holds an entry for this newsId, its zan count is returned and the goodCount
        // set here is ignored; goodCount is used only when no entry exists.
        HomeNewsDAO.NewsTimesPair NewsTimesPair = (HomeNewsDAO.NewsTimesPair) HomeNewsDAO.getNewsTimes().get(newsId);
        if (NewsTimesPair != null)
        {
            return NewsTimesPair.getZanTimes();
        }
        else
        {
            return goodCount;
        }
    }

    public void setReadCount(int readCount)
    {
        this.readCount = readCount;
    }

    public int getCommentCount()
    {
        return commentCount;
    }

    public void setCommentCount(int commentCount)
    {
        this.commentCount = commentCount;
    }

    public int getReadCount()
    {
        // Same rule as getGoodCount: a stored entry's scan count overrides readCount.
        HomeNewsDAO.NewsTimesPair NewsTimesPair = (HomeNewsDAO.NewsTimesPair) HomeNewsDAO.getNewsTimes().get(newsId);
        if (NewsTimesPair != null)
        {
            return NewsTimesPair.getScanTimes();
        }
        else
        {
            return readCount;
        }
    }

    public void setNewsDing(int newsDing)
    {
        this.newsDing = newsDing;
    }

    public int getNewsDing()
    {
        return newsDing;
    }

    /**
     * A null path throws before the try. The result is null when there is no "/" or no "." after
     * the last one.
     */
    public static String getImageName(String filePath)
    {
        // Example: "img/news/a.jpg" gives "a.jpg", "img/news/a" gives null for lacking a dot,
        // "a.jpg" gives null for lacking a slash, and a path ending in "/" gives an empty name and
        // so null.
        int minilimit = filePath.lastIndexOf("/");
        if (minilimit != -1)
        {
            try
            {
                String imageName = filePath.substring(minilimit + 1);
                if (imageName.contains("."))
                {
                    return imageName;
                }
            }
            catch (Exception e)
            {
                Logger.error(logTag, "getImageName", e);
            }
        }
        return null;
    }
    
    public int getIsAdvise()
    {
        return isAdvise;
    }

    public void setIsAdvise(int isAdvise)
    {
        this.isAdvise = isAdvise;
    }

    public int getNewsTypeID()
    {
        return newsTypeId;
    }

    public void setNewsTypeID(int typeID)
    {
        this.newsTypeId = typeID;
    }

}
