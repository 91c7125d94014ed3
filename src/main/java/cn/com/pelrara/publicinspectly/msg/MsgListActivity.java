/*
 * Shows the current user's messages in a step-loading list view, under a title taken from the
 * launching intent. Loading runs in a MsgLoadTask that is given this activity. The static getters
 * and setters expose its page index, adapter, progress bar, message list and list view to outside
 * code such as the item click listener, which reads the list by position and calls reloadMsgs
 * after opening a message. A broadcast receiver registered in onCreate also receives this
 * activity. onDestroy cancels the latest load task and unregisters that receiver.
 */
package cn.com.pelrara.publicinspectly.msg;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.MsgLoadTask;
import cn.com.pelrara.publicinspectly.MsgRefreshReceiver;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends BaseActivity
{
    private final String           logTag            = "[MsgListActivity]";
    private BroadcastReceiver      msgReceiver;
    private final int              codeOne           = 1;
    private final int              codeTwo           = 2;
    private final int              codeThree         = 3;
    public MsgManager              msgManager        =MsgManager.getInstance();
    private MsgListAdapter         adapter;
    private TextView               titleView;
    private Button                 closeButton;
    private boolean                isFirstLoad       = true;
    private ProgressBarWithText    progressBar;
    private int                    pageIndex         = 0;
    private StepLoadListView       listView;
    private List<PelraraMsg>         msgList           = new ArrayList<PelraraMsg>();
    private int                    position          = 0;
    private AsyncTask<Void, Void, List<PelraraMsg>> loadTask;
    private String title = null;   //消息列表
    private TextView hintView;

    
    /**
     * These static accessors let other classes read and replace this activity's private state.
     * setPageIndex and setAdapter only store the value and do not touch the list view.
     */
    public static void setPageIndex(MsgListActivity activity,int pageIndex)
    {
        activity.pageIndex=pageIndex;
    }
    
    public static int getPageIndex(MsgListActivity activity)
    {
        return activity.pageIndex;
    }
    
    public static void setAdapter(MsgListActivity activity,MsgListAdapter adapter)
    {    
        activity.adapter=adapter;
    }
    
    public static MsgListAdapter getAdapter(MsgListActivity activity)
    {
        return activity.adapter;
    }
    
    
    public static ProgressBarWithText getProgressBar(MsgListActivity activity)
    {
        return activity.progressBar;
    }
    
    /**
     * Returns the live list object, not a copy. It is typed raw, so callers must cast each item,
     * as the click listener does with PelraraMsg.
     */
    public static List getMsgList(MsgListActivity activity)
    {
        return activity.msgList;
    }
    
    public static StepLoadListView getListView(MsgListActivity activity)
    {
        return activity.listView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_msg_list);
        
        closeButton = (Button)findViewById(R.id.headViewLeftButton);
        titleView = (TextView)findViewById(R.id.headViewText);
        progressBar=(ProgressBarWithText)findViewById(R.id.activity_msg_progressBar);
        hintView=(TextView)findViewById(R.id.activity_msg_footer_txt);
        
        listView=(StepLoadListView)findViewById(R.id.activity_msg_listview);
        // A fully transparent divider (ARGB 0) kept at 1dip height leaves a 1dip gap between rows
        // without drawing a visible line.
        listView.getListView().setDivider(new ColorDrawable(0x00000000));
        listView.getListView().setDividerHeight(PublicInspectApp.dip2px(1));
        
        // A null or empty "title" extra falls back to the default heading. Any other value is
        // shown as given.
        title = getIntent().getStringExtra("title");
        if(title != null && !"".equals(title))
            titleView.setText(title);
        else
            titleView.setText("我的消息");
        
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener()
        {         
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
        // The first load passes true for hasHint, while reloadMsgs passes false. This class only
        // forwards the flag to MsgLoadTask.
        startLoad(true);
        // 消息广播
        IntentFilter filter = new IntentFilter();
        // Each broadcast with this action reaches a MsgRefreshReceiver that holds this activity.
        // It stays registered until onDestroy unregisters it.
        filter.addAction("cn.com.pelrara.publicinspectly.REFRESH_PELRARA_MSG");
        msgReceiver = new MsgRefreshReceiver(this);
        registerReceiver(msgReceiver, filter);      
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling with true allows a running background load to be interrupted. Only the task
        // stored by the latest startLoad is cancelled, because each call overwrites the field.
        if (loadTask != null)
        {
            loadTask.cancel(true);
            loadTask = null;
        }   
        if (msgReceiver != null)
        {
            unregisterReceiver(msgReceiver);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    /**
     * Static entry point for outside callers such as the click listener. It reloads without the
     * hint that the first load requests.
     */
    public static void reloadMsgs(MsgListActivity activity)
    {
        activity.startLoad(false);      
    }
    
    private void startLoad(boolean hasHint)
    {
        // A fresh task is built on every call because an AsyncTask can be executed only once.
        loadTask = new MsgLoadTask(this,hasHint);
        loadTask.execute();  
    }
}
