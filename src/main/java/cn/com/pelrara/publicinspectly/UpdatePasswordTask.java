/*
 * AsyncTask that changes a password. doInBackground asks the DAO for the result of the given kind,
 * old password and new password, and stores that result on the fragment. onPostExecute then calls
 * fragment.update() on the UI thread, which works with the stored result.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.util.config.UpdatePasswordDAO;
import cn.com.pelrara.publicinspectly.util.config.UpdatePasswordFragment;

public final class UpdatePasswordTask extends AsyncTask<Object, Void, Object>
{
    final UpdatePasswordFragment fragment;
    private final UpdatePasswordDAO dao;
    private final int kind;
    private final String oldPassword;
    private final String newPassword;

    public UpdatePasswordTask(UpdatePasswordFragment updatepwdfragment, UpdatePasswordDAO updatepwddao, int i, String s, String s1)
    {
        fragment = updatepwdfragment;
        dao = updatepwddao;
        kind = i;
        oldPassword = s;
        newPassword = s1;
    }

    @Override
    protected final Object doInBackground(Object... aobj)
    {
        // AsyncTask makes this write visible to onPostExecute; the arguments passed to execute are
        // ignored.
        UpdatePasswordFragment.setResult(fragment, dao.getUpdateResult(kind, oldPassword, newPassword));
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // This is not called if the task was cancelled, so update() then never runs.
        fragment.update();
    }
}
