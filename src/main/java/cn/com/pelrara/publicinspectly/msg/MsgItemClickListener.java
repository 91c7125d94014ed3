/*
 * Handles a tap on a message row by opening the tapped message through the list activity's shared
 * message manager, then reloading that activity's list.
 */
package cn.com.pelrara.publicinspectly.msg;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspectly.MsgLoadTask;
import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;

public class MsgItemClickListener implements AdapterView.OnItemClickListener
{
    final MsgLoadTask loadTask;
    
    public MsgItemClickListener(MsgLoadTask loadTask)
    {
        this.loadTask=loadTask;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      	// The activity comes from the load task, and the tapped position indexes straight into the
      	// activity's message list. The reload starts only after openMsg has saved the read flag.
      	MsgLoadTask.getActivity(loadTask).msgManager.openMsg(MsgLoadTask.getActivity(loadTask), (PelraraMsg) MsgListActivity.getMsgList(MsgLoadTask.getActivity(loadTask)).get(position));
    	MsgListActivity.reloadMsgs(MsgLoadTask.getActivity(loadTask));	
    }
}
