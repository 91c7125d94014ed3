/*
 * Search-result click handler for online services: an item's website address is opened through an
 * ACTION_VIEW intent, the "all" entry opens the service list screen, and an empty key does
 * nothing.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.pelrara.publicinspectly.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspectly.website.WebsiteBO;

/**
 * 在线服务点击事件
 *
 */
public class ListSearchListener implements GeneralSearchFragment.ISeachClick {
    public final static String NOT_REACT = "clickNotReacted";
    private Context context;

    public ListSearchListener(Context context) {
        this.context = context;
    }

    /**
     * Each constant's toString returns its label, which is lowercase for URL and DIAL but
     * uppercase MSG for MSG.
     */
    public enum SearchType {
        URL("url"), MSG("MSG"), DIAL("dial");

        private String label = "";

        private SearchType(String label) {
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }
    }


    @Override
    public void onSearch(GeneralSearchFragment.SearchItem searchItem) {
        Intent intent = null;
        if (!searchItem.getSkey().equals("")) {
            if (!searchItem.getSkey().equalsIgnoreCase("all")) {
                WebsiteBO webSite;
                // The key must be a WebsiteBO here; its address is parsed as a Uri so the system
                // picks an app able to show it.
                webSite = (WebsiteBO) searchItem.getKey();
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(webSite.getAddress()));
                } catch (Exception e) {
                }
            } else {
                intent = new Intent(context, SimpleServiceWebsiteActivity.class);
            }
            context.startActivity(intent);
        }
    }
}
