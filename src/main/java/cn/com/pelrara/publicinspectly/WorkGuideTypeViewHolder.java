/*
 * Holds the three text views of one category row for WorkGuideTypeListAdapter, together with a
 * reference to that adapter.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.workguide.WorkGuideTypeListAdapter;

public final class WorkGuideTypeViewHolder
{
  public TextView firstTextView;
  public TextView secondTextView;
  public TextView thirdTextView;
  final WorkGuideTypeListAdapter adapter;

  public WorkGuideTypeViewHolder(WorkGuideTypeListAdapter paramWorkGuideTypeListAdapter)
  {
    this.adapter = paramWorkGuideTypeListAdapter;
  }
}
