/*
 * Feeds a list of ServerTypeBO rows to a ListView, inflating each row once and reusing it through
 * a ServerTypeViewHolder stored in the view's tag. The list reference is kept as given, not
 * copied, so the caller's later changes show after notifyDataSetChanged.
 */
package cn.com.pelrara.publicinspectly.serverprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ServerTypeViewHolder;

import java.util.List;

public class ServerTypeListAdapter extends BaseAdapter{
	private Context context;
	private List<ServerTypeBO> items;
	/**
	 * The no-argument and context-only constructors leave items null, so setData must be called
	 * before getCount or getItem is used.
	 */
	public ServerTypeListAdapter() {
    }
	
	
	public ServerTypeListAdapter(Context context) {  
        this.context = context;  
    } 
	public ServerTypeListAdapter(Context context, List<ServerTypeBO> items) {  
        this.context = context;  
        this.items=items;
    }  


	@Override
	public int getCount() {
		return items.size();  
	}

	@Override
	public ServerTypeBO getItem(int position) {
		return items.get(position);  
	}

	public void setData(List<ServerTypeBO> items){
		this.items=items;
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id passed to item-click handlers cannot tell rows apart.
		return 0;
	}
	
	@Override  
    public View getView(int position, View convertView, ViewGroup parent) { 
		ServerTypeViewHolder holder;
        
        // A row is inflated and its text views looked up only when no recycled view is offered;
        // recycled rows get their holder back from the tag.
        if (convertView == null) {  
        	convertView = LayoutInflater.from(context).inflate(R.layout.serverlist_row, null); 
        	holder = new ServerTypeViewHolder(this);
        	holder.nameText=(TextView) convertView.findViewById(R.id.serverlist_row_name);
        	holder.descriptionText=(TextView) convertView.findViewById(R.id.serverlist_row_description);
        	holder.countText=(TextView) convertView.findViewById(R.id.serverlist_row_countText);
            convertView.setTag(holder);  
        }else{
        	holder = (ServerTypeViewHolder) convertView.getTag();//直接获取 
        }  
        
        ServerTypeBO type=this.getItem(position);
        // MAINTYPE rows show the main type name and any other typeID shows the sub type name; only
        // the name view is filled here.
        if(type.getTypeID()==ServerTypeBO.MAINTYPE)
       	    holder.nameText.setText(type.getMainTypeName());
        else
        	holder.nameText.setText(type.getSubTypeName());
        
        return convertView;  
	}
}
