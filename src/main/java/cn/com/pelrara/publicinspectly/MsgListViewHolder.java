/*
 * Holds the name, content, time, count, date and icon views of one message list row, together with
 * the MsgListAdapter it was made for.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.msg.MsgListAdapter;

public final class MsgListViewHolder {

    public TextView nameView;
    public TextView contentView;
    public TextView timeView;
    public TextView countView;
    public TextView dateView;
    public ImageView iconView;
    final MsgListAdapter adapter;

    public MsgListViewHolder(MsgListAdapter adapter) {
        this.adapter = adapter;
    }
}
