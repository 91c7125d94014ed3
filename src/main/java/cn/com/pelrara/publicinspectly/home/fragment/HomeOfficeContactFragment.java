package cn.com.pelrara.publicinspectly.home.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.NearbyDataFinishListener;
import cn.com.pelrara.publicinspectly.OfficeContactViewHolder;
import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"联系我们"页：显示当前位置（未定位时为城市中心）附近的城管机关，含名称、说明、地址和距离
 */
public class HomeOfficeContactFragment extends ScrollAbleFragment {

	/** 城管机关的兴趣点类型 */
	private static final String POI_TYPE_OFFICE = "3";
	/** 检索半径(米) */
	private static final String SEARCH_RADIUS = "10000";
	/** 最多条数 */
	private static final String SEARCH_LIMIT = "50";

	private ListView listView;
	private MyAdapter adapter;
	private ProgressBarWithText progressBar;
	private TextView emptyText;
	private List<OverlayItem> poiItems = new ArrayList<OverlayItem>();
	/** 检索中心(E6) */
	private int centerLatitude;
	private int centerLongitude;

	public static ScrollAbleFragment newInstance() {
		return new HomeOfficeContactFragment();
	}

	public static MyAdapter getAdapter(HomeOfficeContactFragment fragment) {
		return fragment.adapter;
	}

	public static ProgressBarWithText getProgressBar(HomeOfficeContactFragment fragment) {
		return fragment.progressBar;
	}

	public static TextView getEmptyText(HomeOfficeContactFragment fragment) {
		return fragment.emptyText;
	}

	public static List<OverlayItem> getPoiItems(HomeOfficeContactFragment fragment) {
		return fragment.poiItems;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		adapter = new MyAdapter(getActivity());
		listView.setAdapter(adapter);
		progressBar = new ProgressBarWithText(getActivity());
		emptyText = new TextView(getActivity());
		emptyText.setText("附近没有找到联系单位");
		View page = createListPage(getActivity(), listView, progressBar, emptyText);

		BDLocation location = HomeActivity.locateService == null ? null : HomeActivity.locateService.getLastLocation();
		if (location != null) {
			centerLatitude = (int) (location.getLatitude() * 1E6);
			centerLongitude = (int) (location.getLongitude() * 1E6);
		} else {
			GeoPoint center = SysConfig.getMapCenter();
			centerLatitude = center.getLatitudeE6();
			centerLongitude = center.getLongitudeE6();
		}
		new NearBySearchAsyTask.LoadNearByPOIS(new NearbyDataFinishListener(this)).execute(POI_TYPE_OFFICE,
				SEARCH_RADIUS, SEARCH_LIMIT, centerLatitude + "", centerLongitude + "");
		return page;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}

	/**
	 * 联系单位列表适配器
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;

		MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return poiItems.size();
		}

		@Override
		public Object getItem(int position) {
			return poiItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OfficeContactViewHolder holder;
			if (convertView == null) {
				holder = new OfficeContactViewHolder(this);
				holder.container = new LinearLayout(context);
				holder.container.setOrientation(LinearLayout.VERTICAL);
				int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
				holder.container.setPadding(padding, padding, padding, padding);
				holder.nameView = addText(holder.container, 16);
				holder.officeView = addText(holder.container, 14);
				holder.extraView = addText(holder.container, 14);
				holder.addressView = addText(holder.container, 14);
				holder.distanceView = addText(holder.container, 12);
				convertView = holder.container;
				convertView.setTag(holder);
			} else {
				holder = (OfficeContactViewHolder) convertView.getTag();
			}
			PublicPOIBO poi = (PublicPOIBO) poiItems.get(position);
			holder.nameView.setText(poi.getPOIName());
			holder.officeView.setText(poi.getSimpleDesp());
			holder.extraView.setText(poi.getDetailDesp());
			holder.addressView.setText(poi.getAddress());
			float[] distance = new float[1];
			Location.distanceBetween(centerLatitude / 1E6, centerLongitude / 1E6, poi.getLatitude() / 1E6,
					poi.getLongitude() / 1E6, distance);
			holder.distanceView.setText(distance[0] >= 1000 ? String.format("%.1f公里", distance[0] / 1000)
					: String.format("%d米", (int) distance[0]));
			return convertView;
		}

		private TextView addText(LinearLayout parent, int textSize) {
			TextView textView = new TextView(context);
			textView.setTextSize(textSize);
			parent.addView(textView);
			return textView;
		}
	}
}
