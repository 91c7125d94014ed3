/*
 * Row view holder for the website list, caching a row's TextView alongside its WebsiteListAdapter.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.website.WebsiteListAdapter;

public final class WebsiteViewHolder {
  public TextView textView;
  final WebsiteListAdapter adapter;

  public WebsiteViewHolder(WebsiteListAdapter webSiteListAdapt) {
    this.adapter = webSiteListAdapt;
  }
}
