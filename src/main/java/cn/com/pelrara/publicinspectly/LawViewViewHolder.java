/*
 * Holds the name TextView of one law view row, together with the LawViewAdapter it was made for.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.law.LawViewActivity$LawViewAdapter;

public final class LawViewViewHolder {

    public TextView nameView;
    final LawViewActivity$LawViewAdapter adapter;

    public LawViewViewHolder(LawViewActivity$LawViewAdapter adapter) {
        this.adapter = adapter;
    }
}
