/*
 * Supplies rows for the sub-function list, showing each FuncBo's name and icon. A row view is
 * inflated once and rebound by position when it is recycled. The list it reads is the caller's own
 * object, so the caller can refill it in place and call notifyDataSetChanged for the rows to
 * follow.
 */
package cn.com.pelrara.publicinspectly.classification;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.FuncBo;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SubItemViewHolder;

import java.util.ArrayList;

public class ClassifySubAdapter extends BaseAdapter
{

	private Context context;  //运行上下文  
	/**
	 * Kept by reference, not copied; the fragment clears and refills this same list when the
	 * category changes.
	 */
	private ArrayList<FuncBo> funcs;

	public ClassifySubAdapter(Context context, ArrayList<FuncBo> funcs)
	{
		this.context = context;
		this.funcs = funcs;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, and getItem then returns null.
		return funcs == null ? 0 : funcs.size();
	}

	@Override
	public Object getItem(int position)
	{
		return funcs == null ? null : (FuncBo) funcs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are list positions, not FuncBo ids.
		return position;
	}

	private boolean showLast = false;

	/**
	 * Stores both values and redraws the list.
	 */
	public void setShowLast(boolean show, int position)
	{
		showLast = show;
		this.selectedIndex = position;
		ClassifySubAdapter.this.notifyDataSetChanged();
	}

	private int selectedIndex = -1;

	/**
	 * Records the highlighted row and redraws; the fragment calls it with 0 on a category change
	 * and with the clicked position on a sub-item click.
	 */
	public void setSelectedFunc(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		ClassifySubAdapter.this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView iconView = null;
		TextView funcView = null;
		ViewGroup layout;
		SubItemViewHolder holder;
		// A recycled row carries its holder in the tag, so view lookups run only when a row is
		// first inflated; inflating with the parent but not attaching lets the list add the row
		// itself.
		if (convertView == null)
		{
			holder = new SubItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.subfunclist_item, parent, false);
			funcView = (TextView) convertView.findViewById(R.id.funcName);
			iconView = (ImageView) convertView.findViewById(R.id.funcIcon);
			layout = (ViewGroup) convertView.findViewById(R.id.sub_item_layout);
			holder.funcName = funcView;
			holder.funcIcon = iconView;
			holder.itemLayout = layout;
			convertView.setTag(holder);
		}
		else
		{
			holder = (SubItemViewHolder) convertView.getTag();
		}

		// Every bind sets the entry's name, its icon as background, and black text, whether the
		// row is new or recycled.
		FuncBo func = funcs.get(position);
		holder.funcName.setText(func.getFuncName());
		holder.funcIcon.setBackgroundResource(func.getDrawableID());

		holder.funcName.setTextColor(Color.BLACK);

		return convertView;
	}

}
