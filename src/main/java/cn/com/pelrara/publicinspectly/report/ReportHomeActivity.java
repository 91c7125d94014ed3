/*
 * Shows the entry screen for a new report: a stack of up to three report kinds, each a tappable
 * row that opens ReportActivity. onCreate places an inflated panel inside the InfPanel. It builds
 * the SheetItemBO list from the configuration under key "0", or from three defaults when that key
 * is missing. It then inflates one row per item into the panel's container and wires the back
 * button to finish.
 */
package cn.com.pelrara.publicinspectly.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.ContentBO;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.StringConfigDAO;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.widget.InfPanel;

import java.util.ArrayList;
import java.util.List;

public class ReportHomeActivity extends BaseActivity {
	private InfPanel infPanel;
	/**
	 * Created by loadSheetItems and read by addSheetItemViews and its click handlers; null until
	 * loadSheetItems runs.
	 */
	List<SheetItemBO> sheetItems;
	private View panelView;
	private ViewGroup itemContainer;
	private ArrayList<ContentBO> contentConfigs;
	private List<String> stringList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reporthomeify);
		infPanel = (InfPanel) findViewById(R.id.inf_panel);
		infPanel.setVisibility(View.VISIBLE);

		panelView = LayoutInflater.from(this).inflate(R.layout.report_inf_home, null);
		itemContainer = (ViewGroup) panelView.findViewById(R.id.layout_item_container);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		infPanel.getInfLayout().addView(panelView, params);

		// loadData
		loadSheetItems();

		// add views
		addSheetItemViews();
		TextView tv_title = (TextView) this.findViewById(R.id.txt_info_title);
		Button btn_goback = (Button) this.findViewById(R.id.btn_infpanel_goback);
		tv_title.setText("新上报");
		btn_goback.setVisibility(View.VISIBLE);
		btn_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ReportHomeActivity.this.finish();
			}
		});

	}

	private void addSheetItemViews() {
		for (int i = 0; i < sheetItems.size(); i++) {
			// Copied into a final local so each click handler reads the item at its own position.
			final int index = i;
			SheetItemBO item = sheetItems.get(i);
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.report_item_template, null);
			TextView tv_title = (TextView) layout.findViewById(R.id.swiftlink_title);
			ImageView iv_icon = (ImageView) layout.findViewById(R.id.swiftlink_icon);
			TextView tv_hint = (TextView) layout.findViewById(R.id.swiftlink_hint);

			tv_title.setText(item.getName());
			tv_hint.setText(item.getHint());
			iv_icon.setBackgroundResource(item.getIcon());

			// The background follows the row's place in the stack: a lone item gets the
			// single-button shape, otherwise first, last and middle shapes; three items get start,
			// middle, last.
			if (sheetItems.size() == 1) {
				layout.setBackgroundResource(R.drawable.gaodian_button_1);
			} else if (i == 0) {
				layout.setBackgroundResource(R.drawable.gaodian_button_start);
			} else if (i == sheetItems.size() - 1) {
				layout.setBackgroundResource(R.drawable.gaodian_button_last);
			} else {
				layout.setBackgroundResource(R.drawable.gaodian_button_middle);
			}

			itemContainer.addView(layout);
			layout.setClickable(true);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ReportHomeActivity.this, ReportActivity.class);
					// ReportActivity receives the type ID under "item", plus the title, hint and
					// page type.
					intent.putExtra("item", sheetItems.get(index).getTypeID());
					intent.putExtra("title", sheetItems.get(index).getName());
					intent.putExtra("hint", sheetItems.get(index).getHint());
					intent.putExtra("pageType", sheetItems.get(index).getPageType());
					startActivity(intent);
				}
			});
		}
	}

	private void loadSheetItems() {
		contentConfigs = MainActivity.ContentConfig.get("0");
		sheetItems = new ArrayList<SheetItemBO>();
		// Only entries whose funcid is "1" count, and i numbers the accepted ones. The 1st, 2nd
		// and 3rd accepted become types 1, 2 and 3 whatever their place in the config, and the
		// loop stops after three. Page type is the entry's contentvalue as an int, 0 if it does
		// not parse. E.g. [funcid 2; funcid 1, value "5"; funcid 1, value "x"] yields type 1 with
		// page type 5 and type 2 with page type 0.
		if (contentConfigs != null) {
			int i = 0;
			for (ContentBO item : contentConfigs) {
				if (i >= 3) {
					break;
				}
				if (item.getFuncid().equals("1")) {

					SheetItemBO sheetItemBO = null;
					if (i % 3 == 0) {
						sheetItemBO = new SheetItemBO(1, R.drawable.report_anjian, StringConfigDAO.ShouYeCanstant.reportHomeType1, StringConfigDAO.ShouYeCanstant.reportHint1, TypeConvert.parseInt(item.getContentvalue(), 0));
					} else if (i % 3 == 1) {
						sheetItemBO = new SheetItemBO(2, R.drawable.report_shijian, StringConfigDAO.ShouYeCanstant.reportHomeType2, StringConfigDAO.ShouYeCanstant.reportHint2, TypeConvert.parseInt(item.getContentvalue(), 0));
					} else {
						sheetItemBO = new SheetItemBO(3, R.drawable.report_touxian, StringConfigDAO.ShouYeCanstant.reportHomeType3, StringConfigDAO.ShouYeCanstant.reportHint3, TypeConvert.parseInt(item.getContentvalue(), 0));
					}
					i = i + 1;
					sheetItems.add(sheetItemBO);
				} else {
					continue;
				}
			}

		} else {
			// With no configuration, the three standard kinds are used, each with its own type
			// number as page type.
			SheetItemBO sheetItemBO = new SheetItemBO(1, R.drawable.report_anjian, StringConfigDAO.ShouYeCanstant.reportHomeType1, StringConfigDAO.ShouYeCanstant.reportHint1, 1);
			sheetItems.add(sheetItemBO);

			sheetItemBO = new SheetItemBO(2, R.drawable.report_shijian, StringConfigDAO.ShouYeCanstant.reportHomeType2, StringConfigDAO.ShouYeCanstant.reportHint2, 2);
			sheetItems.add(sheetItemBO);

			sheetItemBO = new SheetItemBO(3, R.drawable.report_touxian, StringConfigDAO.ShouYeCanstant.reportHomeType3, StringConfigDAO.ShouYeCanstant.reportHint3, 3);
			sheetItems.add(sheetItemBO);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
