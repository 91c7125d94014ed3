/*
 * Copies each news item's read and good counts into HomeNewsDAO's shared times cache, keyed by
 * news id, on its own thread. Existing NewsTimesPair entries are updated and put back, and missing
 * entries are created. Null lists and null items are skipped. Any exception is logged once and
 * ends the loop, leaving earlier entries already updated.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.List;

public final class NewsTimesCacheThread extends Thread {
    private final List newsList;
    
    public NewsTimesCacheThread(String threadName, List newsList) {
        super(threadName);
        this.newsList = newsList;
    }
    @Override()
    public final void run() {
        if( newsList != null ) {
            try {
                int newsId;
                HomeNewsDAO.NewsTimesPair pair;
                for( Object object : newsList ) {
                    // Each element is cast to HomeNewsBO; an element of another type throws, and
                    // the catch below logs it.
                    HomeNewsBO news = (HomeNewsBO)object;
                    if( news != null ) {
                        newsId = news.getNewsId();
                        pair = (HomeNewsDAO.NewsTimesPair) HomeNewsDAO.getTimesCache().get(newsId);
                        if( pair == null ) {
                            pair = new HomeNewsDAO.NewsTimesPair();
                        }
                        HomeNewsDAO.NewsTimesPair.setReadCount(pair, news.getReadCount());
                        HomeNewsDAO.NewsTimesPair.setGoodCount(pair, news.getGoodCount());
                        HomeNewsDAO.getTimesCache().put(newsId, pair);
                    }
                }
            }
            catch( Exception e ) {
                Logger.error(HomeNewsDAO.getTag(),"缓存新闻次数失败");
            }
        }
    }
}
