/*
 * Click listener for the user list screen's back button; a click simply closes the owning
 * activity.
 */
package cn.com.pelrara.publicinspectly.home;

import android.view.View;

class UserListActivity$1 implements View.OnClickListener
{
    final UserListActivity activity;

    UserListActivity$1(UserListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
