package cn.com.pelrara.publicinspectly.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.FillInBlankTextWatcher;
import cn.com.pelrara.publicinspectly.FillInBlankViewHolder;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.survey.SurveyItemBO;

import java.util.List;

/**
 * One row per item, with a title and a text field for the answer.
 */
public class VoteAdaptor$FillInBlankAdapter extends VoteAdaptor$BaseVoteAdaptor {
	private Context mContext;
	private List<SurveyItemBO> mSurveyItemBOs;

	public List<SurveyItemBO> getmSurveyItemBOs() {
		return mSurveyItemBOs;
	}

	public void setmSurveyItemBOs(List<SurveyItemBO> mSurveyItemBOs) {
		this.mSurveyItemBOs = mSurveyItemBOs;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public VoteAdaptor$FillInBlankAdapter(Context context, List<SurveyItemBO> boList) {
		super();
		this.mContext = context;
		this.mSurveyItemBOs = boList;
	}

	@Override
	public int getCount() {
		return mSurveyItemBOs.size();
	}

	@Override
	public SurveyItemBO getItem(int position) {
		return mSurveyItemBOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getItemID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FillInBlankViewHolder holder = null;
		// Views are inflated only for a new row and kept in the holder through the tag, so reused
		// rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vote_type_item2, null);
			holder = new FillInBlankViewHolder(this);
			holder.titleView = ((TextView)convertView.findViewById(R.id.vote_fill_blank_ques));
			holder.contentEdit = ((EditText)convertView.findViewById(R.id.vote_item_edit));
			convertView.setTag(holder);
		} else {
			holder = (FillInBlankViewHolder)convertView.getTag();
		}
		SurveyItemBO bo = getItem(position);
		Object oldWatcher = holder.contentEdit.getTag(R.id.vote_item_edit);
		if (oldWatcher instanceof FillInBlankTextWatcher) {
			holder.contentEdit.removeTextChangedListener((FillInBlankTextWatcher) oldWatcher);
			holder.contentEdit.setTag(R.id.vote_item_edit, null);
		}
		holder.titleView.setText(bo.getItemName());
		if (bo.getContent() != null && !bo.getContent().equals("")) {
			holder.contentEdit.setText(bo.getContent());
		} else {
			holder.contentEdit.setText("");
		}
		// Each bind in edit mode attaches one watcher tied to this row's item; the previous one is removed above.
		if (isEdit) {
			holder.contentEdit.setEnabled(true);
			FillInBlankTextWatcher watcher = new FillInBlankTextWatcher(this, bo);
			holder.contentEdit.addTextChangedListener(watcher);
			holder.contentEdit.setTag(R.id.vote_item_edit, watcher);
		} else {
			// Read-only mode only disables the field; any text already in it stays visible.
			holder.contentEdit.setEnabled(false);
		}
		return convertView;
	}
}
