/*
 * Watches the process search field and shows WorkProcessListActivity's clear button just before
 * the text changes.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspectly.workguide.WorkProcessListActivity;

public final class WorkProcessSearchWatcher implements TextWatcher
{
  final WorkProcessListActivity activity;

  public WorkProcessSearchWatcher(WorkProcessListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    // Only visibility is set here; nothing in this watcher hides the button, and the other two
    // callbacks do nothing.
    if ((s != null) && (!("".equals(s))))
      WorkProcessListActivity.getClearButton(this.activity).setVisibility(View.VISIBLE);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
