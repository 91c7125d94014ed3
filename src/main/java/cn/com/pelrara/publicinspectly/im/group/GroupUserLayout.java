/*
 * Lays out group members as a TableLayout grid with ROW_COUNT cells per row. Each slot is an
 * inflated cell, and only slots with a user get a holder and a click listener. Entries with the
 * ADD_ID or DEL_ID sentinel become invite and delete cells; the others show the user's name.
 * Clicks are forwarded to GroupUserCallBack. The deleteMode flag, flipped by toggleMode, switches
 * member taps from opening details to deleting, shows the delete icons and hides the sentinel
 * cells. Tapping the table itself leaves delete mode.
 */
package cn.com.pelrara.publicinspectly.im.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.widget.RoundImageView;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;
import java.util.List;

public class GroupUserLayout extends LinearLayout {
	Context context;
	private List<User> users;
	/**
	 * Holds only the filled cells, which toggleMode walks.
	 */
	private  List <GroupUserViewHolder>holders =new ArrayList<GroupUserViewHolder>();
	public final static int ROW_COUNT=4;
	boolean deleteMode=false;
	GroupUserCallBack callback;
	public  GroupUserLayout(final Context context,List<User> users,GroupUserCallBack callback) {
		 super(context);
		 this.context=context;
		 this.users=users;
		 this.callback=callback;
		 holders.clear();
		
		 final TableLayout layout=new TableLayout(this.context);
	        this.addView(layout);	
	        layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	        layout.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					if(deleteMode)toggleMode();
				}});
	   
	        // Example: 6 entries give ceil(6/4) = 2 rows and 8 cells; the last 2 cells get weight
	        // 1 so columns stay even, but they get no holder or listener.
	        int rowCount=(int)Math.ceil(users.size()/(double)ROW_COUNT);
	      
	  		for (int i=0;i<rowCount;i++)
	  		{
	  			
	  			TableRow row=new TableRow(this.context);
	  			layout.addView(row);
	  			for(int j=0;j<ROW_COUNT;j++)
	  			{
	  				LayoutInflater inflater=
	  					LayoutInflater.from(this.context);
	  	            LinearLayout single=
	  	            	      (LinearLayout)inflater.inflate(R.layout.rowitem_member, null);
	  	            
	  	            row.addView(single);
	
	                TableRow.LayoutParams lp = new TableRow.LayoutParams(  
	                        TableRow.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT); 
	                lp.weight=1.0f;
	  				single.setLayoutParams(lp);
	  				// Slots are filled row by row. Row 1, column 2 maps to index 6.
	  				int index=(i*ROW_COUNT+j);
	  				if(index<users.size())  	{
	  				final   User  u=users.get(index);
	  					single.setVisibility(VISIBLE);
	  					final GroupUserViewHolder holder=new GroupUserViewHolder();
	  			    	holder.rootLayout=single;
	  					holder.headView=(RoundImageView)single.findViewById(R.id.Head);
	  					holder.nameView=(TextView)single.findViewById(R.id.NameText);
	  					holder.deleteView=(ImageView)single.findViewById(R.id.DeleteButton);
	  	  				holders.add(holder);
	  	  				//加入删除按钮
	  				    if(u.getID().equals(GroupInfoActivity.ADD_ID))
	  				    {
	  				    	 holder.headView.setImageResource(R.drawable.add_member);
	  				    	 holder.nameView.setText("邀请");
	  				    	holder.isAddDelItem=true;
	  				    	 holder.rootLayout.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View v) {
									if(GroupUserLayout.this.callback!=null)
										GroupUserLayout.this.callback.onAddNewMember();
								}});
	  				    }
	  				    else if(u.getID().equals(GroupInfoActivity.DEL_ID))
	  				    {
	  				    	 holder.headView.setImageResource(R.drawable.delete_member);
	  				    	 holder.nameView.setText("删除");
	  				    	 holder.isAddDelItem=true;
		  				  	 holder.rootLayout.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View v) {
									// The delete cell only enters delete mode. toggleMode then
									// hides it, so it cannot be tapped again until delete mode
									// ends.
									if(deleteMode) return;
									else toggleMode();
									
								}});
	  				    }
	  				    else {
	  				    	holder.nameView.setText(u.getName());
	  				    	holder.rootLayout.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View v) {
									// The captured user u decides the target: a delete request in
									// delete mode, otherwise detail.
									if(deleteMode)
									{
										if(GroupUserLayout.this.callback!=null)
											GroupUserLayout.this.callback.onDelMember(u);
									}
									else {
										if(GroupUserLayout.this.callback!=null)
											GroupUserLayout.this.callback.onOpenMemberDetail(u);	
									}
							  					
								}});
	  				    }
	  				}
	  			}
	  			
	  		}
	        
	       
	
	        
	}
	/**
	 * Sentinel cells become INVISIBLE rather than GONE, so the grid keeps its cell positions while
	 * the delete icons show.
	 */
	public void toggleMode()
	{
		deleteMode=!deleteMode;
	  for(GroupUserViewHolder holder:holders)
	  {
		  holder.deleteView.setVisibility(deleteMode?View.VISIBLE:View.INVISIBLE);
		  if(holder.isAddDelItem)
		  {
			  holder.rootLayout.setVisibility(deleteMode?View.INVISIBLE:View.VISIBLE);
		  }
	  }

	}
	  public void makeToast(String msg)
	    {
	    	Toast.makeText(this.context,msg,Toast.LENGTH_SHORT).show();
	    }


}
