/*
 * Makes the work guide list's clear button visible as the search text is being edited.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspectly.workguide.WorkGuideListActivity;

public final class SearchTextWatcher2 implements TextWatcher {
  public SearchTextWatcher2( WorkGuideListActivity activity ) {
    this.activity = activity;
  }

  public final void afterTextChanged( Editable editable ) {
  }

  public final void beforeTextChanged( CharSequence charsequence, int start, int count, int after ) {
    // This runs before each edit and sees the text as it was before the change; none of these
    // callbacks hides the button again.
    if( ( charsequence != null )
        && ( !"".equals( charsequence ) ) )
      WorkGuideListActivity.getClearButton( this.activity ).setVisibility( View.VISIBLE );
  }

  public final void onTextChanged( CharSequence text, int start, int before, int count ) {
  }

  final WorkGuideListActivity activity;
}
