/*
 * Adapter that renders each ranked UserBO as a row with a masked name, a masked phone number and
 * points. Views are recycled through a UserItemHolder kept in the row's tag. The list passed in is
 * held by reference, so setmData followed by notifyDataSetChanged swaps what is shown.
 */
package cn.com.pelrara.publicinspectly.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.UserItemHolder;
import cn.com.pelrara.publicinspectly.util.RegularExpression;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.List;

public class UserListAdapter extends BaseAdapter
{

    protected Context context;

    private List<UserBO> data;

    public UserListAdapter(Context context, List<UserBO> data)
    {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount()
    {
        // data must be non-null here, or this throws.
        return data.size();
    }

    @Override
    public UserBO getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        UserItemHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_user_item, null);
            holder = new UserItemHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }
        else
        {
            holder = (UserItemHolder) convertView.getTag();
        }

        UserBO userBO = getItem(position);

        // Names of three or more characters keep the first character and add two stars, so a
        // three-letter name becomes its first letter plus "**". Shorter names get one star. A
        // missing name leaves only the rank, which is position plus one.
        if (userBO.userName != null && !userBO.userName.equals("")) {
			String userName = userBO.userName;
			if(userName.length()>=3) {
				userName = userBO.userName.substring(0, 1) + "**";
			} else {
				userName = userBO.userName.substring(0, 1) + "*";
			}
			
			holder.titleView.setText("第"+(position+1)+"名        " + userName);
		}else{
			holder.titleView.setText("第"+(position+1)+"名        ");
		}

        // cellPhone must be non-null. If isTeleNo accepts it, characters 0-2 and 7-10 are shown
        // around four stars, so 12345678901 becomes 123****8901; this needs at least 11
        // characters.
        String cellPhone = userBO.cellPhone.trim();
        if(!RegularExpression.isTeleNo(cellPhone)) {
			holder.timeView.setText("电话号码有误");
		} else {
		    // Shows current points by default, or the total when marks are ranked within the
		    // total.
		    int mark = userBO.getCurMark();
		    if(SysConfig.isMarkSortWithinTotal()){
		    	mark = userBO.getMark();
		    }
			holder.timeView.setText("手机号："+cellPhone.substring(0, 3)+"****"+cellPhone.substring(7, 11)+"    积分："+ mark);
		}
		
        return convertView;
    }

    public List<UserBO> getmData()
    {
        return this.data;
    }

    public void setmData(List<UserBO> mData)
    {
        this.data = mData;
    }

}
