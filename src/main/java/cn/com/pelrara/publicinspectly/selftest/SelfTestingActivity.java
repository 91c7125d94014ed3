/*
 * Runs the on-site self-test screen. onCreate shows the layout, tints the title bar from the theme
 * setting and starts a SelfTestingTask with this activity. onDestroy cancels that task if it is
 * still running. The list shows one block per result map in results, and each map pairs labels
 * with values under the Testor keys. The activity never creates an adapter or adds to results
 * itself. Other code reaches the private results list, adapter and progress bar only through the
 * static accessors at the bottom.
 */
package cn.com.pelrara.publicinspectly.selftest;

import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SelfTestingTask;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.AppSetting;
import cn.com.pelrara.publicinspectly.util.config.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 现场自检
 */
public class SelfTestingActivity extends ListActivity {
	/**
	 * Shared with the adapter, which reads it on every getCount and getView call.
	 */
	private ArrayList<HashMap> results = new ArrayList<HashMap>();
	private SelfTestingAdapter adapter;
	private ProgressBar progressBar;
	private Handler handler = new Handler();
	private SelfTestingTask selfTestTask; // 现场测试任务线程

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.publictra_self_testing);
		setTitleBackgroundColor();
		// A null divider removes the line between result blocks.
		getListView().setDivider(null);

		Button backButton = (Button) findViewById(R.id.btn_titlebar_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.pb_progresser);

		// 启动测试
		this.selfTestTask = new SelfTestingTask(this, (byte) 0);
		this.selfTestTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消测试线程
		if (selfTestTask != null) {
			// cancel(true) may interrupt the worker thread; only a task that is still running and
			// not already cancelled gets cancelled.
			if (!selfTestTask.isCancelled()
					&& selfTestTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
				selfTestTask.cancel(true);
			}
		}
	}

	/**
	 * 根据主题设置Title背景颜色
	 */
	public void setTitleBackgroundColor() {
		// The theme setting picks a row of themeColorArr, and column 0 is used as a color resource
		// id resolved through getResources.
		int color = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
		View titleBar = (View) findViewById(R.id.layout_titlebar);

		// A layout without the title bar id leaves the color unchanged instead of failing.
		if (titleBar != null) {
			titleBar.setBackgroundColor(getResources().getColor(color));
		}
	}

	/**
	 * Adapter for listview.
	 */
	public class SelfTestingAdapter extends BaseAdapter {
		private Context context;

		public SelfTestingAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return results.size();
		}

		public Object getItem(int position) {
			return results.get(position); // 返回对应位置的检测结果Map
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled and only a null convertView is inflated fresh, so every field
			// below must be reset for the new position.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);
				convertView = inflater.inflate(
						R.layout.publictra_self_testing_obj, parent, false);
			}
			// 每一项的标题
			HashMap result = (HashMap) results.get(position);
			TextView objView = (TextView) convertView
					.findViewById(R.id.tv_testing_obj);
			TextView statusView = (TextView) convertView
					.findViewById(R.id.tv_status);
			TableLayout tl = (TableLayout) convertView
					.findViewById(R.id.tl_testing_obj);

			objView.setText(((String) result.get(Testor.OBJECT)));
			statusView.setText(((String) result.get(Testor.STATUS)));
			tl.removeAllViews(); // 每次要清空所有的子view,以免上次的内容还留在那里

			// HashMap iteration order is unspecified, so rows come out in arbitrary order apart
			// from the OBJECT row moved to the top below.
			Iterator iterator = result.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				if (key.equalsIgnoreCase(Testor.SERVER_ADDRESS)) { // 在列表里不显示服务器地址
					continue;
				}

				TableRow tr = (TableRow) LayoutInflater.from(this.context)
						.inflate(R.layout.publictra_self_testing_detail, null,
								false);
				TextView nameView = (TextView) tr
						.findViewById(R.id.tv_testing_detail_name);
				TextView contentView = (TextView) tr
						.findViewById(R.id.tv_testing_detail_content);

				String value = (String) entry.getValue();
				nameView.setText(key + ":");
				// For example "a:b.c" becomes "a: b. c".
				value = value.replace(":", ": "); // 使长字符串(如地址)能自动换行
				value = value.replace(".", ". ");

				if (key.equalsIgnoreCase(Testor.SERVER_ADDRESS)) { // 如果是服务器地址，则只显示ip
					Logger.info("[SelfTestingActivity]", key + ":" + value);
					int pos = value.lastIndexOf("/");
					if (pos >= 0 && pos < value.length() - 1) {
						String ip = value.substring(pos + 1, value.length());
						if (ip.contains(".")) {
							contentView.setText(value);
						} else {
							contentView.setText(ip);
						}
					} else {
						contentView.setText(value);
					}
				} else {
					contentView.setText(value);
				}

				// 将检测对象项排在最前面
				if (key.equalsIgnoreCase(Testor.OBJECT)
						&& tl.getChildCount() > 0) {
					tl.addView(tr, 0); // 添加在最前面
				} else if (key.equalsIgnoreCase(Testor.STATUS)) {
					int totalCount = tl.getChildCount();
					tl.addView(tr);
				} else {
					tl.addView(tr);
				}
			}
			return convertView;
		}
	}

	/**
	 * @return the adapter
	 */
	public static SelfTestingAdapter getAdapter(SelfTestingActivity activity) {
		// Returns whatever setAdapter stored, which is null until something calls setAdapter.
		return activity.adapter;
	}

	/**
	 * @param adapter
	 *            the adapter to set
	 */
	public static void setAdapter(SelfTestingActivity activity,
			SelfTestingAdapter adapter) {
		activity.adapter = adapter;
	}

	/**
	 * @return the results
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList getResults(SelfTestingActivity activity) {
		// Returns the live list, not a copy, so entries added by the caller are what the adapter
		// shows.
		return activity.results;
	}

	/**
	 * @return the progressBar
	 */
	public static ProgressBar getProgressBar(SelfTestingActivity activity) {
		// Null until onCreate has looked up the view.
		return activity.progressBar;
	}

}
