/*
 * A list-based vote panel that inflates a title and a ListView, and binds the list to the nested
 * adapter over a list of VoteBO items. Each row shows the item name, its count, a bar sized by its
 * share of all votes, and a vote button. The first button press on any row calls the abstract
 * doOnVoteClick with that row's position and sets the shared voted flag. After that, rows bound
 * again show their bar and count. The adapter reaches back into the widget for shared state: the
 * voted flag, the bar width measured from row 0 and the barLayouts list that collects each
 * inflated bar.
 */
package cn.com.pelrara.publicinspectly.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VoteBarAnimator;

import java.util.ArrayList;

/**
 * 
 * 功能说明: 单条投票项目
 */
public abstract class SingleVoteWidget extends LinearLayout {

	/**
	 * 功能说明: 投票适配器
	 */
	public static class VoteListAdapter extends BaseAdapter {
		/**
		 * 功能说明: 投票数据项目
		 */
		private ArrayList<VoteBO> voteItems = null;
		private SingleVoteWidget widget;

		/**
		 * The list is kept by reference, not copied, so the widget and the adapter refer to the
		 * same item list.
		 */
		public VoteListAdapter(SingleVoteWidget widget, ArrayList items) {
			this.widget = widget;
			voteItems = items;
		}

		@Override
		public int getCount() {
			return voteItems.size();
		}

		@Override
		public Object getItem(int position) {
			// A position outside the list gives null rather than an exception.
			return (position >= 0 && position < voteItems.size()) ? voteItems.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 功能说明: 获取投票总数
		 */
		public int getVoteCount() {
			// Sums every item's count; getView calls this once per row it binds, so each bind
			// walks the whole list.
			int count = 0;

			for (VoteBO item : voteItems) {
				count += item.getCount();
			}
			return count;
		}

		/**
		 * 功能说明: 动态显示投票结果
		 */
		public void voteResultDynamicDisplay() {
			// Starts a separate thread running a VoteBarAnimator that is given this adapter.
			new Thread(new VoteBarAnimator(this)).start();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			int barWidth = 0;

			// Only a freshly inflated row gets a new holder and click listener; a recycled row
			// reuses the holder stored in its tag.
			if(convertView == null) {
				convertView = LayoutInflater.from(widget.context).inflate(
						R.layout.v1_1_vote_item, null);

				holder = new ViewHolder(widget);
				holder.itemName = (TextView)convertView.findViewById(R.id.text_item_caption);
				holder.bar = (LinearLayout)convertView.findViewById(R.id.bar);

				holder.barContainer = (LinearLayout)convertView.findViewById(R.id.bar_container);
				holder.countText = (TextView)convertView.findViewById(R.id.count_display);
				holder.voteButton = (ImageView)convertView.findViewById(R.id.button_vote);
				holder.voteButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// voted is shared by all rows, so only the first press anywhere in the
						// widget reaches doOnVoteClick; later presses do nothing.
						if (!widget.voted) {
							// The tag is set on every bind, so after recycling this index still
							// matches the row's current position.
							int index = (Integer)v.getTag();
							widget.doOnVoteClick(index);
							v.setBackgroundResource(R.drawable.bg_public_vote_submit_pressed);
							widget.voted = true;
						}
					}
				});

				// Only newly inflated rows are added, so the list holds one bar per inflated view
				// rather than one per item.
				SingleVoteWidget.getBarLayouts(widget).add(holder.bar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// This must run on every bind, not only on inflation, because recycled views change
			// position.
			holder.voteButton.setTag(Integer.valueOf(position));

			// Results are only ever shown here, never hidden, so a row keeps whatever visibility
			// it already has.
			if(widget.voted) {
				widget.showResult(holder);
			}

			// initiate bar container width
			if(position == 0) {
				// Row 0's container width becomes the full-bar width for all rows;
				// getMeasuredWidth is 0 until the view has been measured.
				widget.barWidth = holder.barContainer.getMeasuredWidth();
			}

			VoteBO item = (VoteBO)voteItems.get(position);
			
			holder.itemName.setText(item.getItemName());
			holder.countText.setText("" + item.getCount());

			// The 1.0 factor forces floating-point division; for example, a width of 300 with 2 of
			// 8 votes gives (int)(300 × 0.25) = 75.
			barWidth = (int)(SingleVoteWidget.getBarWidth(widget) * 
					   (1.0 * item.getCount()/getVoteCount()));

			LinearLayout.LayoutParams barLayout = new
					LinearLayout.LayoutParams(barWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.bar.setLayoutParams(barLayout);

			return convertView;
		}

		public static SingleVoteWidget getWidget(VoteListAdapter adapter) {
			return adapter.widget;
		}

		public static ArrayList getVoteItems(VoteListAdapter adapter) {
			return adapter.voteItems;
		}

	}

	/**
	 * These static accessors expose package state to classes outside this one.
	 */
	public static int getBarWidth(SingleVoteWidget widget) {
		return widget.barWidth;
	}

	public static VoteListAdapter getVoteListAdapter(SingleVoteWidget widget) {
		return widget.adapter;
	}

	public static ArrayList getBarLayouts(SingleVoteWidget widget) {
		return widget.barLayouts;
	}

	/**
	 * 功能说明: 处理投票点击
	 */
	public abstract void doOnVoteClick(int index);

	/**
	 * 功能说明: 单选投票
	 */
	public static final int VOTE_TYPE_SINGLE_SELECT = 0;

	/**
	 * 功能说明: 多选投票
	 */
	public static final int VOTE_TYPE_MULTI_SELECT = 1;

	private int voteType = VOTE_TYPE_SINGLE_SELECT;
	private String title = null;

	/**
	 * 功能说明: 投票数组
	 */
	private ArrayList<VoteBO> voteItems = null;

	private ViewGroup rootView = null;

	/**
	 * Package-private so that the nested adapter can inflate rows with it.
	 */
	Context context = null;
	private TextView titleView = null;
	private ListView listView = null;
	
	/**
	 * Set by the adapter while it binds position 0.
	 */
	int barWidth = 0;

	private VoteListAdapter adapter = null;

	Boolean voted = false;
	
	private ArrayList<LinearLayout> barLayouts = new ArrayList<LinearLayout>();

	public SingleVoteWidget(Context context, String title, ArrayList<VoteBO> items, int voteType) {
		super(context);
		this.context = context;
		this.title = title;
		this.voteItems = items;
		
		// Inflated without a parent and then attached through addView below.
		rootView = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.v1_1_single_voter_layout,
				null);
		titleView = (TextView)rootView.findViewById(R.id.text_title);
		titleView.setText(this.title);

		listView = (ListView)rootView.findViewById(R.id.list_vote);

		// The adapter is given the same list reference that is held in voteItems.
		adapter = new VoteListAdapter(this, voteItems);
		listView.setAdapter(adapter);

		addView(rootView);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 功能说明: 显示结果
	 */
	public void showResult(ViewHolder holder) {
		holder.barContainer.setVisibility(View.VISIBLE);
		holder.countText.setVisibility(View.VISIBLE);
	}

	/**
	 * 功能说明: 设置内容
	 */
	public void setVoteContent(ArrayList<VoteBO> items) {
		voteItems = items;
		// Both fields are pointed at the new list, and the notify call rebinds the visible rows.
		adapter.voteItems = items;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 功能说明: 设置标题
	 */
	public void setVoteTitle(String title) {
		this.title = title;
		if(null != titleView) {
			titleView.setText(this.title);
		}
	}

	/**
	 * 功能说明: 隐藏结果
	 */
	public void hideResult(ViewHolder holder) {
		// GONE also frees the space that the views took up, unlike INVISIBLE.
		holder.barContainer.setVisibility(View.GONE);
		holder.countText.setVisibility(View.GONE);
	}

	/**
	 * 功能说明: 显示项目
	 */
	public static class ViewHolder {
		final SingleVoteWidget widget;

		public ViewHolder(SingleVoteWidget widget) {
			this.widget = widget;
		}

		TextView itemName = null;  // text name
		LinearLayout bar = null;   // bar
		LinearLayout barContainer = null;
		TextView countText = null;    // text count
		ImageView voteButton = null;
	}

}
