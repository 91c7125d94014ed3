/*
 * Renders each VolActBO in items as a row showing the name, address, time span, deadline,
 * joined/limit count, like count and comment count. Rows are recycled through a view holder kept
 * in the view's tag. Clicks are wired only when clicksEnabled is set, and each click starts a
 * detail load task that is stored in loadTask.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VolactListViewHolder;

import java.util.ArrayList;

/**
 * 志愿者活动列表适配器
 */
public class VolactListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount is 0 before any data arrives.
     */
    private ArrayList<VolActBO> items = new ArrayList<VolActBO>();
    private Context context;
    private boolean clicksEnabled;//是否能点击
    AsyncTask<Object, Void, Object> loadTask;


    public VolactListAdapter(Context c) {
        context = c;
    }

    public VolactListAdapter(Context c, ArrayList<VolActBO> al) {
        context = c;
        // A null list keeps the empty default.
        if (al != null)
            items = al;
    }

    public static Context getContext(VolactListAdapter listadapter) {
        return listadapter.context;
    }

    /**
     * When al is a different object, the current list is emptied in place and then replaced. A
     * null al leaves the adapter holding that emptied list, while passing the same list keeps it
     * intact.
     */
    public void setListData(ArrayList<VolActBO> al) {
        if (items != al)
            items.clear();
        if (al != null) {
            items = al;
        }
    }

    public void setIsClick(boolean clicksEnabled) {
        this.clicksEnabled = clicksEnabled;
    }

    public int getCount() {
        return items.size();
    }

    public VolActBO getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Uses the activity ID as the row ID, or 0 past the end; position 5 in a five-item list
        // gives 0.
        return ((long) ((items.size() <= position) ? 0 : ((VolActBO) items.get(position)).getVolActID()));
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        VolactListViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so no parent layout parameters are applied to the row.
            convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.volact_item, null);
            holder = new VolactListViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.volact_item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.volact_item_time);
            holder.addressView = (TextView) convertView.findViewById(R.id.volact_item_address);
            holder.statusView = (TextView) convertView.findViewById(R.id.volact_item_join_deadline);
            holder.countView = (TextView) convertView.findViewById(R.id.volact_item_people_count);
            holder.descView = (TextView) convertView.findViewById(R.id.volact_item_zan);
            holder.typeView = (TextView) convertView.findViewById(R.id.volact_item_pinglun);
            convertView.setTag(holder);
        } else {
            holder = (VolactListViewHolder) convertView.getTag();
        }

        final VolActBO bo = items.get(position);
        holder.nameView.setText(bo.getVolActName());
        holder.timeView.setText("地址：" + bo.getAddress());
        holder.addressView.setText("活动时间：" + bo.getStartTime() + "至" + bo.getEndTime());
        holder.statusView.setText("报名截至：" + bo.getActivityTime());
        String peopleNum = "无限制";
        if (bo.getPeopleNum() > 0) {
            peopleNum = bo.getPeopleNum() + "";
        }
        holder.countView.setText("报名人数：" + bo.getJoinPeopleNum() + "/" + peopleNum);
        holder.descView.setText(bo.getLikeNum() + "");
        holder.typeView.setText(bo.getCommNum() + "");

        // Listeners are only added here, never removed, so a recycled row keeps one set while
        // clicks were on.
        if (clicksEnabled) {
            // A new listener on each bind captures this row's object, so a reused row opens its
            // current item.
            convertView.setOnClickListener(new VolactListAdapter$1(this, bo));
        }

        return convertView;
    }

}
