/*
 * Turns each MainTypeBO into a category row. The title and icon come from the type, and the names
 * of its subcategories fill a fixed set of six detail text views in order. NearByFragment uses
 * this adapter by calling getCount and getView directly and adding each returned row to a
 * LinearLayout itself.
 */
package cn.com.pelrara.publicinspectly.nearby;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.DetailViewHolder;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.nearby.NearByFragment.MainTypeBO;
import cn.com.pelrara.publicinspectly.nearby.NearByFragment.SubTypeBO;

import java.util.List;

public class NearByListAdapter extends BaseAdapter
{
    private final String tag="[NearByListAdapter]";
    private BaseFragment fragment;
    private LayoutInflater inflater;
    private List<MainTypeBO> types;
    
    public NearByListAdapter(BaseFragment fragment, List<MainTypeBO> types)
    {
    	this.fragment=fragment;
    	this.types=types;
		// The inflater comes from the fragment's main activity, so the fragment must be attached
		// when this adapter is constructed.
		this.inflater=LayoutInflater.from(this.fragment.getMainActivity());
    }

	@Override
	public int getCount()
	{
		return types.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position rather than the MainTypeBO.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final MainTypeBO type=types.get(position);
	    // Slot i in this array receives subcategory i, one detail view per subcategory. The
	    // fragment's data supplies six subcategories per type, which equals the six slots.
	    final int[] detailRes={R.id.NEARBY_LIST_DETAIL_1, R.id.NEARBY_LIST_DETAIL_2, R.id.NEARBY_LIST_DETAIL_3,
	    		R.id.NEARBY_LIST_DETAIL_4, R.id.NEARBY_LIST_DETAIL_5, R.id.NEARBY_LIST_DETAIL_6,};
		// A new row is inflated with no parent on every call, and convertView is not reused.
		View view = inflater.inflate(R.layout.nearby_list_item, null);
		DetailViewHolder holder=new DetailViewHolder();
		holder.titleView=(TextView) view.findViewById(R.id.NEARBY_LIST_TITLE);
		holder.iconView=(ImageView) view.findViewById(R.id.NEARBY_LIST_ICON);
		holder.arrowView=(ImageView) view.findViewById(R.id.NEARBY_LIST_ARROW_RIGHT);
		holder.detailViews=new TextView[detailRes.length];
		for (int i=0;i<detailRes.length;i++)
		{
			holder.detailViews[i]=(TextView) view.findViewById(detailRes[i]);
		}
		holder.titleView.setText(type.getTypeName());
		holder.iconView.setImageResource(type.getTypeDrawable());
		List<SubTypeBO> subTypes=type.getSubTypes();
		// When a type has no subcategory list, the detail views keep whatever text the layout
		// gives them.
		if (subTypes!=null)
		{
			for (int i=0;i<subTypes.size();i++)
			{
				SubTypeBO subType=subTypes.get(i);
				holder.detailViews[i].setText(subType.getTypeName());
			}
		}
		return view;
	}
}
