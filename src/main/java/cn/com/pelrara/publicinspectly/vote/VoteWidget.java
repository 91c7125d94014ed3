package cn.com.pelrara.publicinspectly.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;

public class VoteWidget {
	private Context context;
	private LinearLayout layout;
	private TextView title;
	private ListView contentList;
	private View voteProgress;
	private LinearLayout voteProcessBg;
	private TextView progressText;

	/**
	 * Inflates without a parent, so the caller has to add getLayout() to a container. Every getter
	 * returns a view from this one inflation.
	 */
	public VoteWidget(Context context) {
		this.context = context;
		layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.vote_item, null);
		title = (TextView) layout.findViewById(R.id.vote_title);
		contentList = (ListView) layout.findViewById(R.id.vote_content_list);
		voteProgress = (View) layout.findViewById(R.id.vote_progress);
		voteProcessBg = (LinearLayout) layout.findViewById(R.id.vote_progress_bg);
		progressText = (TextView) layout.findViewById(R.id.vote_progress_text);
	}

	public ListView getContentList() {
		return contentList;
	}

	public TextView getTitle() {
		return title;
	}

	public LinearLayout getLayout() {
		return layout;
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setVoteProgressVisibility(int visibility) {
		voteProgress.setVisibility(visibility);
	}

	public LinearLayout getVoteProcessBg() {
		return voteProcessBg;
	}

	public void setProgressText(String text) {
		progressText.setText(text);
	}
}
