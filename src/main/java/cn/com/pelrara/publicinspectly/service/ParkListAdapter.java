/*
 * Fills a ListView with parking-lot rows built from a list of ParkDetailBO. getCount, getItem and
 * getView all check hasNoData first, so a null or empty list shows as zero rows. Each row picks
 * its left icon through setParkNameIcon, which checks keyword arrays in a fixed order using
 * containsAny. Tapping a row starts MapActivity with that lot's coordinates. The inflater is
 * created on the first getView call and reused for later rows.
 */
package cn.com.pelrara.publicinspectly.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.generalsearch.MapActivity;

import java.util.List;

/**
 * 路边停车库名列表adapter
 * 
 */
public class ParkListAdapter extends BaseAdapter {
    private Context context;
    private List<ParkDetailBO> parkList;
    private LayoutInflater inflater;

    /**
     * Keyword groups matched as substrings of the displayed park name. setParkNameIcon maps each
     * group to one icon.
     */
    public static final String[] School = { "学校", "小学", "中学", "高中", "大学", "学院" };
    public static final String[] Market = { "商场", "商厦", "购物" };
    public static final String[] Hospital = { "医院" };
    public static final String[] Cinema = { "影院", "剧院" };
    public static final String[] House = { "小区", "家园", "社区" };
    public static final String[] Restroom = { "饭店", "酒店" };
    public static final String[] Sport = { "体育", "运动", "足球", "篮球" };
    public static final String[] Park = { "公园", "花园" };

    /**
     * 根据关键字为每一个停车场显示相应的图标
     * @param parkNameTextView 显示停车场名称的控件
     */
    public static void setParkNameIcon(TextView parkNameTextView) {
        String parkName = parkNameTextView.getText().toString();
        // The car icon is the default when no group matches.
        int iconId = R.drawable.park_car;
        // Groups are tested in this order and the first hit wins. A name containing both 体育 and 公园
        // gets the sport icon, not the park icon, and a name with both 商场 and 医院 gets the market
        // icon.
        if (containsAny(Market, parkName)) {
            iconId = R.drawable.near_market;
        } else if (containsAny(Hospital, parkName)) {
            iconId = R.drawable.near_hospital;
        } else if (containsAny(School, parkName)) {
            iconId = R.drawable.near_school;
        } else if (containsAny(Cinema, parkName)) {
            iconId = R.drawable.near_cinema;
        } else if (containsAny(House, parkName)) {
            iconId = R.drawable.near_house;
        } else if (containsAny(Restroom, parkName)) {
            iconId = R.drawable.near_restroom;
        } else if (containsAny(Sport, parkName)) {
            iconId = R.drawable.near_sport;
        } else if (containsAny(Park, parkName)) {
            iconId = R.drawable.near_park;
        }

        // Only the left drawable is set. The zeros leave the other sides empty, which also clears
        // anything a recycled row had there.
        parkNameTextView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    /**
     * The list is stored as given, not copied, so the adapter reads whatever the caller's list
     * holds at each call.
     */
    public ParkListAdapter(Context context, List<ParkDetailBO> parkList) {
        this.context = context;
        this.parkList = parkList;
    }

    private boolean hasNoData() {
        return this.parkList == null || this.parkList.isEmpty();
    }

    public int getCount() {
        return hasNoData() ? 0 : parkList.size();
    }

    /**
     * Returns null when there is no data. Otherwise index must lie within the list, or List.get
     * throws.
     */
    public Object getItem(int index) {
        return hasNoData() ? null : parkList.get(index);
    }

    /**
     * The row position doubles as the id, so an id follows the position, not the lot.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (hasNoData()) {
            return null;
        }

        final ParkDetailBO park = parkList.get(position);
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // A recycled row is reused as it is. Every field below is set again on each call, so no
        // values from the previously bound lot remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.near_park_item, null);
        }

        ViewGroup parkLayout = (ViewGroup) convertView.findViewById(R.id.near_park_item_layout);

        TextView parkName = (TextView) convertView.findViewById(R.id.near_park_item_name);
        TextView parkTotalCount = (TextView) convertView.findViewById(R.id.near_park_item_total_count);
        TextView parkSpaceCount = (TextView) convertView.findViewById(R.id.near_park_item_space_count);
        TextView parkRate = (TextView) convertView.findViewById(R.id.near_park_item_rate);
        TextView parkAddress = (TextView) convertView.findViewById(R.id.near_park_item_address);
        TextView parkTel = (TextView) convertView.findViewById(R.id.near_park_item_tel);

        parkName.setText(park.getParkName());

        // Must run after setText, because the icon is chosen from the text now in the view.
        setParkNameIcon(parkName);

        parkTotalCount.setText(Integer.toString(park.getTotalCount()));
        // A negative free-space count is shown as 0, so -3 becomes "0". The total count is shown
        // without clamping.
        parkSpaceCount.setText(Integer.toString((park.getSpaceCount() > 0 ? park.getSpaceCount() : 0)));
        parkRate.setText(park.getRateInfo());
        parkAddress.setText(park.getAddress());
        parkTel.setText(park.getConsultTel());

        // A new listener replaces the old one on a recycled row. It captures the final park of
        // this call, so a tap opens the lot currently shown.
        parkLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ParkListAdapter.this.context, MapActivity.class);
                intent.putExtra("coordinateX", park.getCoordinateX());
                intent.putExtra("coordinateY", park.getCoordinateY());
                ParkListAdapter.this.context.startActivity(intent);
            }
        });

        // The tag holds the bound lot so it can be read back from the view.
        convertView.setTag(park);

        return convertView;
    }

    /**
     * Returns true as soon as any key is a substring of checkValue. An empty key array gives
     * false, and a null checkValue throws once the loop runs.
     */
    private static boolean containsAny(String[] checkKeys, String checkValue) {
        boolean result = false;
        for (String key : checkKeys) {
            if (checkValue.contains(key)) {
                result = true;
                break;
            }
        }

        return result;
    }
}
