/*
 * Holds the views of one law search result row, together with the LawSearchAdapter it was made
 * for; the view fields start null and are filled by the code that inflates the row.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.law.LawSearchActivity;

public final class LawSearchViewHolder {

    public RelativeLayout rootLayout;
    public LinearLayout itemLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    final LawSearchActivity.LawSearchAdapter adapter;

    public LawSearchViewHolder(LawSearchActivity.LawSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
