package cn.com.pelrara.publicinspectly.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SingleChoiceViewHolder;
import cn.com.pelrara.publicinspectly.survey.SurveyItemBO;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Single-choice list. In edit mode a click selects one item and clears the rest; otherwise each
 * row shows its count, a percentage and a bar sized to its share.
 */
public class VoteAdaptor$SingleChoiceAdapter extends VoteAdaptor$BaseVoteAdaptor{
	private Context mContext;
	/**
	 * Package-private so the click listener can walk the whole list.
	 */
	List<SurveyItemBO> boList;;	
	private int totalCount = 0;
	private int barWidth = -1;
	
	public List<SurveyItemBO> getmSurveyItemBOs() {
		return boList;
	}

	public void setmSurveyItemBOs(List<SurveyItemBO> boList) {
		this.boList = boList;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	public VoteAdaptor$SingleChoiceAdapter(Context context,List<SurveyItemBO> boList) {
		super();
		this.mContext = context;
		this.boList = boList;
	}

	@Override
	public int getCount() {
		return boList.size();
	}

	@Override
	public SurveyItemBO getItem(int position) {
		return boList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getItemID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SingleChoiceViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vote_choice_item, null);
			holder = new SingleChoiceViewHolder(this);
			holder.titleView = (TextView)convertView.findViewById(R.id.vote_item_title);
			holder.iconView = (ImageView)convertView.findViewById(R.id.vote_item_check_icon);
			holder.countView = (TextView)convertView.findViewById(R.id.vote_item_count);
			holder.radioView = (View)convertView.findViewById(R.id.vote_item_check_bg);
			holder.percentView = (TextView)convertView.findViewById(R.id.vote_item_number);
			holder.dividerView = (View)convertView.findViewById(R.id.vote_item_bg);
			holder.barView = (View)convertView.findViewById(R.id.vote_item_count_bar);
			convertView.setTag(holder);
		} else {
			holder = (SingleChoiceViewHolder)convertView.getTag();
		}

		SurveyItemBO bo = getItem(position);
		holder.titleView.setText(bo.getItemName());

		if (isEdit) {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setClickable(true);
			// The selected icon only appears in edit mode; result mode hides the icon entirely.
			if (bo.getIsChoosed() == 1) {
				holder.iconView.setImageResource(R.drawable.vote_single_choice_selected_symbol);
			} else {
				holder.iconView.setImageResource(R.drawable.vote_single_choice_unselected_symbol);
			}
			// The listener holds the position, so it selects whatever item is at that position
			// when clicked.
			holder.iconView.setOnClickListener(new VoteAdaptor$SingleChoiceAdapter$1(this, position));
			holder.countView.setVisibility(View.GONE);
			holder.barView.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.GONE);
			holder.countView.setVisibility(View.VISIBLE);
			holder.barView.setVisibility(View.VISIBLE);
			// The user's own choice (0 or 1) is added to the stored count, so a fresh pick shows
			// up in the results.
			int num = bo.getIsChoosed() + bo.getNum();
			holder.percentView.setText(String.valueOf(num));
			DecimalFormat df = new DecimalFormat("#.#%");
			// "#.#%" keeps at most one decimal: 2/3 shows 66.7% and 1/2 shows 50%.
			String sRate = df.format((num + 0.0) / computeTotal());
			holder.countView.setText(String.valueOf(sRate));				
			holder.dividerView.setVisibility(View.VISIBLE);
			// The measured width is 0 before the first layout pass, so it is read again until a
			// real width has been stored.
			if (barWidth <= 0) {
				barWidth = holder.dividerView.getMeasuredWidth();
			}
			// fall back to the last known width until the background has been measured
			int bgWidth;
			if (barWidth <= 0) {
				bgWidth = VoteAdaptor.orginal_bg_width;
			} else {
				bgWidth = barWidth;
				VoteAdaptor.orginal_bg_width = barWidth;
			}
			// The bar takes the row's share of the background: 500 px with 1 of 5 votes gives 100
			// px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(bgWidth * 1.0 * num / computeTotal()), LinearLayout.LayoutParams.FILL_PARENT);
			holder.radioView.setLayoutParams(params);
		}
		return convertView;
	}

	/**
	 * Sum of counts plus choices, taken again on each call. A zero total becomes 1 so there is
	 * no division by zero.
	 */
	private int computeTotal() {
		totalCount = 0;
		for (SurveyItemBO vo : boList) {
			totalCount += vo.getNum() + vo.getIsChoosed();
		}
		if (totalCount == 0) {
			totalCount = 1;
		}
		return totalCount;
	}
}
