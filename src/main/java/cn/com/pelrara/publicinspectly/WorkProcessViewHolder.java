/*
 * Holds the three text views of one process row for WorkProcessListAdapter, together with a
 * reference to that adapter.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.workguide.WorkProcessListAdapter;

public final class WorkProcessViewHolder
{
  public TextView firstTextView;
  public TextView secondTextView;
  public TextView thirdTextView;
  final WorkProcessListAdapter adapter;

  public WorkProcessViewHolder(WorkProcessListAdapter paramWorkProcessListAdapter)
  {
    this.adapter = paramWorkProcessListAdapter;
  }
}
