/*
 * Runs group and topic requests for an Activity away from the UI thread. Almost every request
 * method shows a cancelable ProgressDialog, passes this helper and the dialog to a task Runnable
 * and starts it on a new thread kept in worker; loadGroupInfoWithNoThread is the one exception and
 * runs on the caller's thread. Tasks read the helper's state through the static getters and report
 * back with postMessage, which sends a Message carrying an MSG_CODE_* value and text to the
 * RequestHandler built in the constructor. cancel interrupts the latest worker. finishGroupExit
 * and savePelraraGroupMessage apply local database changes after a successful exit or create.
 */
package cn.com.pelrara.publicinspectly.im;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.RequestHandler;
import cn.com.pelrara.publicinspectly.UpdateGroupInfoTask;
import cn.com.pelrara.publicinspectly.CancelDialogListener2;
import cn.com.pelrara.publicinspectly.LoadTopicInfoTask;
import cn.com.pelrara.publicinspectly.TransferGroupTask;
import cn.com.pelrara.publicinspectly.LoadGroupCancelListener;
import cn.com.pelrara.publicinspectly.LoadGroupInfoTask;
import cn.com.pelrara.publicinspectly.CreateGroupTask;
import cn.com.pelrara.publicinspectly.AddGroupMembersTask;
import cn.com.pelrara.publicinspectly.RemoveGroupMembersTask;
import cn.com.pelrara.publicinspectly.DismissGroupTask;
import cn.com.pelrara.publicinspectly.ExitGroupTask;
import cn.com.pelrara.publicinspectly.UpdateGroupNameTask;
import cn.com.pelrara.publicinspectly.im.dao.GroupDAO;
import cn.com.pelrara.publicinspectly.itf.ICallBack;
import cn.com.pelrara.publicinspectly.itf.IRefresh;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;
import java.util.List;

public class IMRequstHelper {
	/**
	 * Only createGroup sets the three message fields; other requests put literal text in their
	 * dialogs, so the getters return whatever the last createGroup left, or null.
	 */
	private String progressMessage = null;//执行进度提示
	private String successMessage = null;//执行成功提示
	private String failureMessage = null;//执行失败提示
	private IRefresh refresher = null;//执行成功后刷新
	private Activity activity = null;//Activity
	/**
	 * postMessage sends through this handler, giving worker threads a way back to the Activity
	 * side.
	 */
	private Handler handler = null;//用于UI提示的Handler
	private ICallBack<String> callback = null;//执行成功后回调
	/**
	 * Each request overwrites this, so after two overlapping requests cancel can only interrupt
	 * the second.
	 */
	private Thread worker = null;//工作线程
	/**
	 * Filled by finishGroupExit and handed to the Activity as its result.
	 */
	private Intent exitIntent;
	
	/**
	 * 消息框提示
	 */
	public static final int MSG_CODE_TIP = 0;
	/**
	 * 无消息框提示，只作日志记录
	 */
	public static final int MSG_CODE_NO_TIP = 1;
	/**
	 * 消息框提示，但提示后结束Activity
	 */
	public static final int MSG_CODE_TIP_FINISH = 2;
	/**
	 * 取消
	 */
	public static final int MSG_CODE_CACEL = 3;
	/**
	 * 提示消息KEY
	 */
	public static final String KEY_MSG = "Message";
	
	/**
	 * 更新接口，activity，回调
	 * @param refresher
	 * @param activity
	 * @param callback
	 */
	public IMRequstHelper(IRefresh refresher,Activity activity,ICallBack<String> callback){
		// The one- and two-argument constructors chain here, passing null for the refresher and
		// callback they lack.
		this.refresher = refresher;
		this.activity = activity;
		this.callback = callback; 
		this.handler = new RequestHandler(this);
	}
	
	public static String getSuccessMessage(IMRequstHelper helper){
		return helper.successMessage;
	}
	
	public static String getFailureMessage(IMRequstHelper helper){
		return helper.failureMessage;
	}
	
	public static IRefresh getRefresher(IMRequstHelper helper){
		return helper.refresher;
	}
	
	public static Activity getActivity(IMRequstHelper helper){
		return helper.activity;
	}
	
	@SuppressWarnings("rawtypes")
	public static ICallBack getCallback(IMRequstHelper helper){
		return helper.callback;
	}
	
	public static Thread getWorker(IMRequstHelper helper){
		return helper.worker;
	}
	
	public IMRequstHelper(Activity activity){
		this(null,activity);
	}
	
	public IMRequstHelper(IRefresh refresher,Activity activity){
		this(refresher,activity,null);
	}
	public Handler getHandler(){
		return handler;
	}
	
	/**
	 * Unlike createProgressDialog, this uses LoadGroupCancelListener, attached after the dialog is
	 * already shown.
	 */
	public void loadGroupInfo(String groupID){
		ProgressDialog pdDialog = new ProgressDialog(activity);
		pdDialog.setCancelable(true);
		pdDialog.setMessage("正在获取群信息...");
		pdDialog.show();
		pdDialog.setOnCancelListener(new LoadGroupCancelListener(this));
		worker=new Thread(new LoadGroupInfoTask(this,groupID, pdDialog));
		worker.start();
	}
	/**
	 * Blocks the calling thread; a successful result with non-null data is also stored via
	 * GroupDAO, and the result is returned either way.
	 */
	public Result<Group> loadGroupInfoWithNoThread(String groupID){
		Result<Group> result=IMManager.getInstance().getConnection().getGroupManager().getGroup(groupID);
		if(result.isSuccess()){
			Group group=result.getData();
			if(group!=null)GroupDAO.addGroup(group);
		}
		return result;
	}
	public void createGroup(Group group){
		if(group==null)return;
		// Type 1 is treated as a discussion group; every other type gets the group wording.
		if(group.getType()==1){//讨论组
			progressMessage = "正在发起讨论...";
			successMessage = "发起讨论成功";
			failureMessage = "发起讨论失败";
		}else{
			progressMessage = "正在创建群...";
			successMessage = "创建群成功";
			failureMessage = "创建群失败";
		}
		ProgressDialog pdialog = new ProgressDialog(activity);
		pdialog.setCancelable(true);
		pdialog.setMessage(progressMessage);
		pdialog.show();
		worker=new Thread(new CreateGroupTask(this,group, pdialog));
		worker.start();
	}
	public static void savePelraraGroupMessage(IMRequstHelper helper,Group group) {
		// A null group writes nothing.
		if (group != null) {
			GroupDAO.addPelraraMsg(helper.activity, group.getID(), group.getName(),group.getType());
		}
	}
	/**
	 * The text travels under KEY_MSG in the Message's Bundle and the code in what, so the handler
	 * can choose between tip, no tip, tip-then-finish and cancel.
	 */
	public static void postMessage(IMRequstHelper helper,int code,String message){
		Bundle b = new Bundle();
		b.putSerializable(KEY_MSG, message);
		Message msg = new Message();
		msg.what=code;
		msg.setData(b);
		helper.handler.sendMessage(msg);
	}
	public void addGroupMembers(String groupID, List<User> users) {
		ProgressDialog pdialog = this.createProgressDialog("正在添加...");
		worker = new Thread(new AddGroupMembersTask(this, groupID, users, pdialog));
		worker.start();
	}
	public void removeGroupMember(String groupId,User user){
		// Wraps the single user so it shares the batch removal path and its dialog.
		List<User> users=new ArrayList<User>();
		users.add(user);
		removeGroupMembers(groupId,users);
	}
	public void removeGroupMembers(String groupID, List<User> users) {
		ProgressDialog pdialog = this.createProgressDialog("正在删除...");
		worker = new Thread(new RemoveGroupMembersTask(this, groupID, users, pdialog));
		worker.start();
	}

	public void dismissGroup(String groupId) {
		ProgressDialog pdialog = this.createProgressDialog("正在解散该群...");
		worker = new Thread(new DismissGroupTask(this, groupId, pdialog));
		worker.start();
	}
	public void exitGroup(String groupId) {
		ProgressDialog pdialog = this.createProgressDialog("正在退出...");
		worker = new Thread(new ExitGroupTask(this, groupId, pdialog));
		worker.start();
	}
	/**
	 * 群退出成功后，处理
	 * @param helper
	 * @param groupId 群ID
	 */
	public static void finishGroupExit(IMRequstHelper helper,String groupId){
		// Removes the group locally, then sets RESULT_OK with IS_EXIT_GROUP true; the Activity is
		// not finished here, so the result is delivered only when it finishes.
		GroupDAO.dismissOrOutGroup(groupId);
		helper.exitIntent=new Intent();
		helper.exitIntent.putExtra("IS_EXIT_GROUP", true);
		helper.activity.setResult(Activity.RESULT_OK, helper.exitIntent);
	}
	
	public void updateGroupName(String groupId,String groupName){
		ProgressDialog pdialog = this.createProgressDialog("正在更改...");
		worker=new Thread(new UpdateGroupNameTask(this,groupId,groupName, pdialog));
		worker.start();
	}
	
	public void updateGroupInfo(String groupId,String description){
		ProgressDialog pdialog =this.createProgressDialog("正在更改...");
		worker=new Thread(new UpdateGroupInfoTask(this,groupId,description,pdialog));
		worker.start();
	}
	
	/**
	 * Shared by most requests; its cancel listener receives this helper, and the dialog is shown
	 * before it is returned.
	 */
	private ProgressDialog createProgressDialog(String message){
		ProgressDialog pdialog = new ProgressDialog(activity);
		pdialog.setCancelable(true);
		pdialog.setOnCancelListener(new CancelDialogListener2(this));
		pdialog.setMessage(message);
		pdialog.show();
		return pdialog;
	}
	public void cancel(){
		// A null worker means no request was started and nothing happens; interrupt only flags the
		// thread, so stopping depends on the task.
		if(worker!=null){
			try {
				worker.interrupt();
			} catch (Exception e) {
			}	
		}
	}
	/**
	 * 筛选出不在原始列表中的用户
	 * @param list
	 * @param compare
	 * @return 返回新List
	 */
	public List<User> getFilterList(List<User> list,List<UserBO> compare){
		// Keeps each compare entry whose ID is absent from list, comparing as strings: with list
		// IDs "1","2" and compare IDs 1 and 3, only a new User "3" is returned. Duplicates in
		// compare yield duplicate users, and the check costs list size times compare size.
		List<User> filter=new ArrayList<User>();
		for(UserBO user : compare){
			boolean isContain=false;
			// Appending "" turns the ID into text to match User IDs, e.g. 42 becomes "42".
			String userID=user.getUserID()+"";
			String userName=user.getUserName();
			for(User u : list){
				if(u.getID().equals(userID)){
					isContain=true;
					break;
				}
			}
			if(!isContain){
				User newUser=new User();
				newUser.setID(userID);
				newUser.setName(userName);
				filter.add(newUser);
			}
		}
		return filter;
	}
	
	/**
	 * No cancel listener is set here, so cancelling this dialog does not reach the worker through
	 * a listener.
	 */
	public void loadTopicInfo(String topicID) {
		ProgressDialog pdDialog = new ProgressDialog(activity);
		pdDialog.setCancelable(true);
		pdDialog.setMessage("正在获取讨论信息...");
		pdDialog.show();
		worker = new Thread(new LoadTopicInfoTask(this, topicID, pdDialog));
		worker.start();
	}

	public void transferGroup(String groupID, String userID, String userName) {
		ProgressDialog pdialog = createProgressDialog("正在移交...");
		worker = new Thread(new TransferGroupTask(this, groupID, userID, userName, pdialog));
		worker.start();
	}

}
