/*
 * Handles the law screen's main-thread messages: MSG_RESIZE shows or hides the keyword widget as
 * the layout changes size, and message 2 loads the law type tree and binds it to the list view.
 * Loading tries an online fetch through the app's executor first, then the local DAO. The result
 * goes into LawActivity's static mLawDicTypeList, which the tree adapter and the search tasks
 * later read. Rows are appended to the activity's displayList, which the new TreeViewAdapter
 * wraps.
 */
package cn.com.pelrara.publicinspectly.law;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.LawDicTypeCallable;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LawActivity$SoftInputHander extends Handler
{
	final LawActivity activity;
	public LawActivity$SoftInputHander(LawActivity laywandws)
	{
	    activity = laywandws;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case LawActivity.MSG_RESIZE:
			    // VIEW_BIGGER hides the widget; any other arg1, such as VIEW_SMALLER, shows it.
			    if(msg.arg1 == LawActivity.VIEW_BIGGER)
			    {
			        activity.keyWordWidget.setVisibility(View.GONE);
			    }
			    else 
			    {
			        activity.keyWordWidget.setVisibility(View.VISIBLE);
                }
                break;
			case 2:// 加载法律数据并生成目录树
				Intent intent = activity.getIntent();
				// The online fetch runs only when online data was chosen and the stored new rule
				// id differs from the current one; otherwise a list left in mLawDicTypeList by an
				// earlier load is reused.
				if (LawActivity.isOnLineData && !activity.isRuleCurrent())
				{
					Future future = 
					    PublicInspectApp.getInstance().getExcutorService().submit(new LawDicTypeCallable(activity));
					try
					{
						// Blocks the calling thread for at most 5 seconds. A timeout, failure or
						// interruption cancels the fetch and falls through to the local list.
						LawActivity.mLawDicTypeList = (ArrayList<LawItemBO>) future.get(5, TimeUnit.SECONDS);
						LawActivity.dataLoaded = true;
					}
					catch (Exception e)
					{
						future.cancel(true);
						LawActivity.mLawDicTypeList = null;
						Toast.makeText(activity, "在线数据获取失败，将使用离线数据", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
				// Reached when no list was cached, the online path was skipped, or it failed; the
				// local DAO is then queried with a null argument.
				if (LawActivity.mLawDicTypeList == null)
				{
					LawActivity.mLawDicTypeList = activity.localDao.getLawDicTypeList(null);
					LawActivity.dataLoaded = true;
				}
				if (LawActivity.mLawDicTypeList == null || LawActivity.mLawDicTypeList.size() == 0)
				{
					Toast.makeText(activity, "获取法律法规数据失败！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (intent == null || !intent.hasExtra(LawActivity.LAW_NAME))
				{
					// With no law name, the tree opens with levels 1 and 2 expanded and level 3
					// shown collapsed; level 4 and deeper nodes stay hidden until a parent is
					// expanded.
					for (int i = 0; i < LawActivity.mLawDicTypeList.size(); i++)
					{
						int level = LawActivity.mLawDicTypeList.get(i).getLevel();
						if (level < 4)
						{
						    if (LawActivity.mLawDicTypeList.get(i).getLevel() == 3)
						    {
						        LawActivity.mLawDicTypeList.get(i).setExpanded(false);
						    }
						    else 
						    {
						        LawActivity.mLawDicTypeList.get(i).setExpanded(true);
                            }
							activity.displayList.add(LawActivity.mLawDicTypeList.get(i));
						}
					}
				}
				else
				{
					// With a law name, only the type entries matching it are shown, through search
					// with typeOnly set.
					String lawName = intent.getStringExtra(LawActivity.LAW_NAME);
					activity.displayList.addAll(activity.search(lawName, true));
				}

				activity.listView = (ListView) activity.rootView.findViewById(R.id.law_listTree);
				activity.treeAdapter = new LawActivity.TreeViewAdapter(activity, activity, R.layout.law_view_treenode, activity.displayList);
                activity.listView.setAdapter(activity.treeAdapter);
				break;
		}
		return;
	}
}
