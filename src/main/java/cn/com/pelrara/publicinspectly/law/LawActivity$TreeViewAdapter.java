package cn.com.pelrara.publicinspectly.law;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.LawTreeViewHolder;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws displayList as an indented tree. Expanding a row inserts its children below it, and
 * collapsing removes them.
 */
public class LawActivity$TreeViewAdapter extends ArrayAdapter<LawItemBO>
{
	private LayoutInflater inflater;
	private List<LawItemBO> items;
	private Bitmap expandedIcon;
	private Bitmap collapsedIcon;
	final LawActivity activity;

	public LawActivity$TreeViewAdapter(LawActivity laywandws, Context context, int textViewResourceId, List<LawItemBO> objects)
	{
		super(context, textViewResourceId, objects);
		activity = laywandws;
		inflater = LayoutInflater.from(context);
		this.items = objects;
		collapsedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.forward_btn_collapsed_0);
		expandedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.forward_btn_expanded_0);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public LawItemBO getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// Ids must be numeric strings. Anything else throws NumberFormatException.
		return Long.parseLong(items.get(i).getId());
	}
	
	public void setDisplayStyle(LawTreeViewHolder holder, LawItemBO item){
		int level = item.getLevel();  
		// Deeper levels get smaller text, e.g. level 1 is 20 and level 3 is 16.
		holder.title.setTextSize(22 - level * 2);  
		holder.title.setTextColor(activity.getResources().getColor(R.color.black));
	    if(level == 1){
	    	holder.title.setBackgroundResource(R.drawable.law_type_bg_01);
	    }else{
	    	holder.title.setBackgroundResource(R.drawable.law_type_bg_02);
	    }
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated every time, so listeners bound below never carry over to a
		// recycled row.
		convertView = inflater.inflate(R.layout.law_view_treenode, null);
		final LawTreeViewHolder holder = new LawTreeViewHolder(this);
		holder.title = (TextView) convertView.findViewById(R.id.law_text);
		holder.icon = (ImageView) convertView.findViewById(R.id.law_indent);
		holder.container = (LinearLayout) convertView.findViewById(R.id.law_listLayout);
		convertView.setTag(holder);
		
		final LawItemBO item = items.get(position);	
		
		setDisplayStyle(holder, item);
		
		holder.title.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (item.isLeaf())
				{
					String name = item.getName();
					Intent intent = new Intent(activity, LawViewActivity.class);
					intent.putExtra(LawActivity.LAW_NAME, name);
					activity.startActivity(intent);
				}
				else
				{
					try
					{
						// A non-leaf title click reuses the icon's expand and collapse logic.
						// Exceptions are ignored.
						holder.icon.performClick();
					}
					catch (Exception e)
					{
					}
				}
			}
		});

		holder.icon.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (!item.isLeaf())
				{
					if (item.isExpanded())
					{
						// Marks every following deeper entry in the master list as collapsed, so
						// reopening shows only direct children.
						int index = LawActivity.mLawDicTypeList.indexOf(item);
						item.setExpanded(false);
						for (int i = index + 1; i < LawActivity.mLawDicTypeList.size() && item.getLevel() < LawActivity.mLawDicTypeList.get(i).getLevel(); i++)
						{
							LawActivity.mLawDicTypeList.get(i).setExpanded(false);
						}

						ArrayList<LawItemBO> remove = new ArrayList<LawItemBO>();
						// Visible descendants are the consecutive deeper rows right after this
						// position.
						for (int i = position + 1; i < activity.displayList.size() && item.getLevel() < activity.displayList.get(i).getLevel(); i++)
						{
							remove.add(activity.displayList.get(i));
						}
						activity.displayList.removeAll(remove);
					}
					else
					{
						item.setExpanded(true);
						int level = item.getLevel();
						int index = LawActivity.mLawDicTypeList.indexOf(item);
						int p = position + 1;
						// Below level 4, direct children (level + 1) come from the master list,
						// stopping at the next entry of the same or higher level. At level 4 and
						// deeper, children come from the DAO.
						if (level < 4)
						{
							for (int i = index + 1; i < LawActivity.mLawDicTypeList.size(); i++)
							{
								if (LawActivity.mLawDicTypeList.get(i).getLevel() == (level + 1))
								{
								    activity.displayList.add(p++, LawActivity.mLawDicTypeList.get(i));
								}
								else if (LawActivity.mLawDicTypeList.get(i).getLevel() <= level)
								{
									break;
								}
								
							}
						}
						else
						{
							ArrayList<LawItemBO> lst = activity.localDao.getLawDicItemList(item);
							activity.displayList.addAll(position + 1, lst);
						}
					}
					// Refreshes through the activity's adapter, which wraps the same displayList.
					LawActivity.getTreeAdapter(activity).notifyDataSetChanged();
				}
			}
		});

		int level = item.getLevel();
		// Indents 60 px per level below 1, e.g. level 3 gets 120.
		int leftPadding = (level - 1) * 60;

		holder.title.setPadding(leftPadding, holder.icon.getPaddingTop(), 0, holder.icon.getPaddingBottom());
		holder.title.setText(item.getName());

		// Leaf rows keep whatever icon the layout sets.
		if (!item.isLeaf() && !item.isExpanded())
		{
			holder.icon.setImageBitmap(collapsedIcon);
		}
		else if (!item.isLeaf() && item.isExpanded())
		{
			holder.icon.setImageBitmap(expandedIcon);
		}
		else if (item.isLeaf())
		{
		}
		
		return convertView;
	}
}
