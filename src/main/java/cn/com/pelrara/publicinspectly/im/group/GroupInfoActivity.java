/*
 * Shows one chat group's details and member grid for the group whose ID arrives in the "GroupID"
 * intent extra. The group is read from GroupDAO, and the member list is rebuilt with sentinel
 * invite and delete entries before being handed to a GroupUserLayout. If the creator is not found
 * locally, binding waits and requestHelper.loadGroupInfo is called instead; refresh, the IRefresh
 * hook, reloads from GroupDAO and binds again. The static accessors expose private state to the
 * separate listener and receiver classes that take this activity. Contacts picked in the chooser
 * (request code 100) are sent to requestHelper to be added.
 */
package cn.com.pelrara.publicinspectly.im.group;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.GroupInfoChangeReceiver;
import cn.com.pelrara.publicinspectly.GroupInfoViews;
import cn.com.pelrara.publicinspectly.GroupNameWatcher;
import cn.com.pelrara.publicinspectly.DissolveGroupConfirm;
import cn.com.pelrara.publicinspectly.MemberActionCallBack;
import cn.com.pelrara.publicinspectly.QuitGroupConfirm;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.RenameCancelListener;
import cn.com.pelrara.publicinspectly.RenameConfirmListener;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.im.IMChatUtil;
import cn.com.pelrara.publicinspectly.im.IMRequstHelper;
import cn.com.pelrara.publicinspectly.im.dao.GroupDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.itf.IRefresh;
import cn.com.pelrara.publicinspectly.util.MessageBox;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerDetailActivity;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoActivity extends BaseActivity implements View.OnClickListener,IRefresh {
	private String groupId =null;
	private Group group;
	private List<User> members=new ArrayList<User>();
	/**
	 * ADD_ID and DEL_ID are sentinel user IDs for the invite and delete cells. GroupUserLayout
	 * compares against them, and countMembers excludes them from the head count.
	 */
	public static final String ADD_ID="-1";
	private User addItem =new User(ADD_ID, null);	
	public static final String DEL_ID="-2";
	private User deleteItem =new User(DEL_ID, null);
	private User creator;
	private GroupInfoViews views=null;
	private IMRequstHelper requestHelper=null;
	
	
	private  final int memberCap=12;
	private  EditText groupNameEdit;
	/**
	 * One watcher instance is attached to each new rename edit box that onClick creates.
	 */
	private TextWatcher  nameWatcher =new GroupNameWatcher(this);
	/**
	 * These static getters give helper classes access to private fields. getMembers returns the
	 * live list, including the sentinel entries.
	 */
	public static String getGroupId(GroupInfoActivity act)
	{
		return act.groupId;
	}

	public static Group  getGroup(GroupInfoActivity act)
	{
		return act.group;
	}
	public static List getMembers(GroupInfoActivity act)
	{
		return act.members;
	}
	
	public static GroupInfoViews getViews(GroupInfoActivity act)
	{
		return act.views;
	}
	
	public static IMRequstHelper getRequestHelper(GroupInfoActivity act)
	{
		return act.requestHelper;
	}
	
	
	public static EditText getNameEditText(GroupInfoActivity act)
	{
		return act.groupNameEdit;
	}
	private Button  backButton;
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.im_group_info);
        views =new GroupInfoViews( this);
        views.memberCountText=(TextView)findViewById(R.id.MemberCountText);
        views.groupNameText=(TextView)findViewById(R.id.GroupNameText);
        views.creatorNameText=(TextView)findViewById(R.id.CreatorNameText);
        //rows
        views.nameRow=findViewById(R.id.row_name);
        views.creatorRow=findViewById(R.id.row_creator);
        views.quitRow=findViewById(R.id.row_quit);
        views.quitText=(TextView)findViewById(R.id.QuitLabel);
        
        backButton=(Button)findViewById(R.id.BackButton);
        backButton.setOnClickListener(
        		new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
					   finish();
						
					}
        	}
        );
        requestHelper=new IMRequstHelper(this,this);
        // groupId is null if the extra is missing.
        groupId= getIntent().getStringExtra("GroupID");
        loadGroupData();
        // Binding is skipped when no creator was found, because bindViews and isCreator depend on
        // it; refresh binds later.
        boolean hasData=true;
		if(creator==null) {
			requestHelper.loadGroupInfo(groupId);
			hasData=false;
		}
		
		if(hasData) bindViews();
}
	
    private void loadGroupData()
    {
    	// The list is rebuilt from scratch in this order: the real users, the invite entry, then
    	// the delete entry only for the creator. Example: 3 users with the current user as creator
    	// gives 5 entries, and countMembers reports 3.
    	this.group= GroupDAO.getGroup(groupId);
		if(group!=null) {
		    members.clear();
			members.addAll( group.getUsers());
		    members.add(addItem);
		    String creatorId=group.getCreateID();
		    for(User user:members)
		    {
		    	if(user.getID().equals(creatorId))
		    	{
		    		creator=user;
		    		break;
		    	}
		    }
		    //邀请成员+删除按钮
		    if(isCreator())
		    	members.add(deleteItem);
		}else finish();
    }
    
    @Override
    public void refresh()
    {
    	 // bindViews runs only if the reload found the group, since it dereferences group.
    	 loadGroupData();
    	if(group!=null) bindViews();
    }
    
    @Override
    public void makeToast(String msg)
    {

    	Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
    
     
    /**
     * bindViews can run several times through refresh, so it clears old children from the member
     * row before adding a new grid, and swaps the broadcast receiver.
     */
    private void bindViews()
    {
		views.creatorRow.setOnClickListener(this);
		views.quitRow.setOnClickListener(this);

		views.nameRow.setOnClickListener(this);
			
		// For the creator, a type 1 group hides the quit row; any other type relabels it as
		// dissolve. Non-creators keep the layout's default label.
		if(isCreator()){
			if(group.getType()==1)
				views.quitRow.setVisibility(View.GONE);
			else {
				
				views.quitText.setText("解散该群");
			}
			
		}
    	
    	LinearLayout secondLayout=(LinearLayout)findViewById(R.id.row_members);
    	secondLayout.removeAllViews();
    	GroupUserLayout userLayout=new GroupUserLayout(this,members,new MemberActionCallBack(this));
    	secondLayout.addView(userLayout);
    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	lp.weight=1;
    	userLayout.setLayoutParams(lp);
    	//群人数
    	int memberSize=countMembers();
    	views.memberCountText.setText(memberSize+"人");
    	
    	//群名称
    	String name=group.getName();
    	// If the group has no name, the member count is shown instead, for example "3人".
    	if(name==null)name=memberSize+"人";
    	views.groupNameText.setText(name);
    	if(creator!=null)
    	{
	    	views.creatorNameText.setText(creator.getName());
    	}
    	
    	
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE");
    	// Unregistering the previous receiver first keeps only one registered after repeated
    	// binds.
    	if(groupChangeReceiver!=null)
    		unregisterReceiver(groupChangeReceiver);
    	groupChangeReceiver=new GroupInfoChangeReceiver(this);
    	registerReceiver(groupChangeReceiver, intentFilter);
    }
    
    private BroadcastReceiver groupChangeReceiver;

    

    /**
     * Counts every entry whose ID is neither sentinel. A null list gives 0.
     */
    private int countMembers()
    {
    	int result=0;
    	if(members!=null)
    	{
    		for(User user:members)
    			 if( !user.getID().equals(DEL_ID)&&!user.getID().equals(ADD_ID))
    				result++;
    	}
    	return result;
    }
    // Opens the contact chooser with the given members preselected
    public static void openContactChooser(GroupInfoActivity act,ArrayList existMembers)
    {
    	// IDs are parsed with a default of 0, so a non-numeric ID becomes UserBO 0. Request code
    	// 100 is the one onActivityResult checks.
    	ArrayList<UserBO>list=new ArrayList<UserBO>();
    	if(existMembers!=null)
    	for(User user:(ArrayList<User>)existMembers)
    	{
    		list.add(new UserBO(TypeConvert.parseInt(user.getID(), 0)));
    	}
    	IMChatUtil.startChooseContact(act, 100, list);
    }

    
	@Override
	public void onClick(View v) {
		// Only the creator can rename. The dialog's edit box is kept in groupNameEdit so the
		// rename listeners can read it through getNameEditText.
		switch(v.getId())
		{ 
		case R.id.row_name:
			if(isCreator())
			{
				LayoutInflater inflater=LayoutInflater.from(this);
				View alertView=inflater.inflate(R.layout.alert_item_relabel, null);
				TextView label=(TextView)alertView.findViewById(R.id.label);
				groupNameEdit=(EditText)alertView.findViewById(R.id.value);
				label.setText("群名称:");	
				groupNameEdit.setText(views.groupNameText.getText());
				groupNameEdit.addTextChangedListener(nameWatcher);
				AlertDialog.Builder adb=new AlertDialog.Builder(this);
				adb.setTitle("修改群名称:").setView(alertView)
				.setPositiveButton(R.string.str_ok,new RenameConfirmListener(this)) 
				.setNegativeButton(
				R.string.str_cancle, new RenameCancelListener(this))
				.show();
			}
			break;
		case R.id.row_creator:
				if(creator!=null)
					this.openHumanDetail(creator.getID());
				break;
		case R.id.row_quit:
			if(this.isCreator())
			{
				// The creator gets the dissolve confirmation, which matches the label set in
				// bindViews; everyone else gets the quit confirmation.
				MessageBox.showMessage(this, "确定解散该群？",new DissolveGroupConfirm(this));
				
			}
			else MessageBox.showMessage(this,"确定退出该群？",new QuitGroupConfirm(this));
			break;
		
		}
		
	}
	
	public void openHumanDetail(String id)
	{
		Intent intent = new Intent(this, VolunteerDetailActivity.class);
		intent.putExtra("humanid", id);
		startActivity(intent);
	}

	@Override
    protected void onActivityResult(int req,int res,Intent data )
    {
    	// Results are handled only for request 100 with RESULT_OK. A null or empty selection does
    	// nothing.
    	if(res==RESULT_OK&&req ==100)
    	{
     		ArrayList selectMembers = (ArrayList) data
					.getSerializableExtra("ContactChooseResultPersonList");
			if (selectMembers == null || selectMembers.size() == 0)
				return;
			//filter exist list
			members.remove(this.addItem);
			List<User>filters=requestHelper.getFilterList(members, selectMembers);
			// An empty filtered list shows a "重复人员" toast and sends no add request.
			if(filters.size()==0)
			{
				this.makeToast("重复人员");
				return;
			}
		    //add new member
			requestHelper.addGroupMembers(group.getID(), filters);
    	}
    }
	

	
	

	@Override
	protected void onDestroy() {
		// Cancelling the helper and unregistering the receiver happen before super.onDestroy.
		requestHelper.cancel();
		requestHelper=null;
		if(groupChangeReceiver!=null)
   			unregisterReceiver(groupChangeReceiver);
		super.onDestroy();
	}


	/**
	 * This is false while creator is null. Otherwise it compares the logged-in user's ID from
	 * InfoPersonalDAO with the creator's ID.
	 */
	private boolean isCreator()
    {
    	return creator!=null&&InfoPersonalDAO.getIDStr().equals(creator.getID());
    }
	
}
