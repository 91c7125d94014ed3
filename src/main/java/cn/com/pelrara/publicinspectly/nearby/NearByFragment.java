/*
 * Builds a nearby-services screen from fixed tables in the code. Parallel arrays of icons, labels
 * and URLs become grid items shown through NearByGridAdapter. Category names, icons and
 * subcategory names become MainTypeBO objects, and NearByListAdapter turns them into rows that are
 * stacked by hand in a LinearLayout. Everything, including the inflated root view, is created once
 * in onCreate, and onCreateView only hands that view back, so onCreate must run first.
 */
package cn.com.pelrara.publicinspectly.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.widget.XGridView;

import java.util.ArrayList;
import java.util.List;

public class NearByFragment extends BaseFragment
{
	private ViewGroup rootView = null;
	/**
	 * One grid cell: the label, the drawable resource id and the URL opened when the cell is
	 * tapped. As an inner class it can only be created from a fragment instance.
	 */
	public class NearByGridBO
	{
		private String itemName;
		private int itemDrawable;
		private String itemUrl;
		public String getItemName()
		{
			return itemName;
		}
		public void setItemName(String itemName)
		{
			this.itemName = itemName;
		}
		public int getItemDrawable()
		{
			return itemDrawable;
		}
		public void setItemDrawable(int itemDrawable)
		{
			this.itemDrawable = itemDrawable;
		}
		public String getItemUrl()
		{
			return itemUrl;
		}
		public void setItemUrl(String itemUrl)
		{
			this.itemUrl = itemUrl;
		}		
	}
	/**
	 * A category row holding its label, its icon and the ordered subcategories whose names fill
	 * the row's detail slots.
	 */
	public class MainTypeBO
    {
		private String typeName;
		private int  typeDrawable;
		private List<SubTypeBO> subTypes;
		public String getTypeName()
		{
			return typeName;
		}
		public void setTypeName(String typeName)
		{
			this.typeName = typeName;
		}
		public int getTypeDrawable()
		{
			return typeDrawable;
		}
		public void setTypeDrawable(int typeDrawable)
		{
			this.typeDrawable = typeDrawable;
		}
		public List<SubTypeBO> getSubTypes()
		{
			return subTypes;
		}
		public void setSubTypes(List<SubTypeBO> subTypes)
		{
			this.subTypes = subTypes;
		}
    }
    /**
     * A subcategory that keeps a reference back to the MainTypeBO that owns it; onCreate sets it
     * while building the list.
     */
    public class SubTypeBO
    {
		private String typeName;
		private MainTypeBO mainType;
		public String getTypeName()
		{
			return typeName;
		}
		public void setTypeName(String typeName)
		{
			this.typeName = typeName;
		}
		public MainTypeBO getMainType()
		{
			return mainType;
		}
		public void setMainType(MainTypeBO mainType)
		{
			this.mainType = mainType;
		}
    }
    
    /**
     * The grid tables are matched by index: gridIcons[i], gridNames[i] and gridUrls[i] together
     * form grid item i.
     */
    private int gridIcons[]={R.drawable.nearby_grid_groupbuy, R.drawable.nearby_grid_food, R.drawable.nearby_grid_hotel, R.drawable.nearby_grid_beauty, R.drawable.nearby_grid_bank, R.drawable.nearby_grid_coffee, R.drawable.nearby_grid_scenery, R.drawable.nearby_grid_shopping};
    private String gridNames[]={"团购", "美食", "订酒店", "丽人", "银行", "咖啡", "景点", "购物"};
    private String gridUrls[]={"http://m.dianping.com/tuan/nanchang/c/0_11326_10_-1_", "http://m.dianping.com/shoplist/134/r/11326/c/10/s/s_-1",
    		"http://m.dianping.com/shoplist/134/r/11326/c/60/s/s_-1", "http://m.dianping.com/shoplist/134/r/11326/c/50/s/s_-1",
    		"http://m.dianping.com/shoplist/134/r/11326/c/237/s/s_-1", "http://m.dianping.com/shoplist/134/r/11326/c/132/s/s_-1",
    		"http://m.dianping.com/shoplist/134/r/11326/c/139/s/s_-1", "http://m.dianping.com/shoplist/134/r/11326/c/20/s/s_-1"};
    /**
     * The list tables are also matched by index: mainTypeNames[i] pairs with mainTypeIcons[i] and
     * with row i of subTypeNames, which gives two categories of six subcategories each.
     */
    private String mainTypeNames[]={"美食", "酒店"};
    private int mainTypeIcons[]={R.drawable.nearby_list_food, R.drawable.nearby_list_hotel};
    private String subTypeNames[][]={{"中餐", "小吃快餐", "川菜", "西餐", "火锅", "肯德基"}, {"快捷酒店", "星级酒店", "青年旅社", "旅馆", "招待所", "特价酒店"}};
    
    private List<NearByGridBO> gridItems;
    private List<MainTypeBO> mainTypes;
    private NearByGridAdapter gridAdapter;
    private XGridView gridView;
    private LinearLayout gridContainer;
    private LinearLayout listContainer;
    private NearByListAdapter listAdapter;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The view is inflated with no parent and kept, so onCreateView can return this same view
		// later without inflating again.
		rootView=(ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.nearby_fragment, null);
		gridContainer=(LinearLayout) rootView.findViewById(R.id.NEARBY_GRID_CONTAINER);
		gridView=(XGridView) rootView.findViewById(R.id.NEARBY_GRID_VIEW);
		listContainer=(LinearLayout) rootView.findViewById(R.id.NEARBY_LIST_CONTAINER);
		gridItems=new ArrayList<NearByFragment.NearByGridBO>();
		// the grid shows at most 8 entries
		int count=0;
		while (count<8)
		{
			// An index is used only when both the icon and name tables reach it. With eight of
			// each, the loop yields eight items; a names table of six would leave items 6 and 7
			// out.
			if (count<gridIcons.length&&count<gridNames.length)
			{
				NearByGridBO item=new NearByGridBO();
				item.setItemName(gridNames[count]);
				item.setItemDrawable(gridIcons[count]);
				item.setItemUrl(gridUrls[count]);
				gridItems.add(item);
			}
			count++;
		}
		gridAdapter=new NearByGridAdapter(this, gridItems);
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		mainTypes=new ArrayList<NearByFragment.MainTypeBO>();
		count=0;
		while (count<mainTypeNames.length)
		{
			// A category without a matching icon is skipped entirely, together with its
			// subcategories.
			if (count<mainTypeIcons.length)
			{
				MainTypeBO type=new MainTypeBO();
				type.setTypeName(mainTypeNames[count]);
				type.setTypeDrawable(mainTypeIcons[count]);
				List<SubTypeBO> subTypes=new ArrayList<NearByFragment.SubTypeBO>();
				int index=0;
				while (index<subTypeNames[count].length)
				{
					SubTypeBO subType=new SubTypeBO();
					subType.setMainType(type);
					subType.setTypeName(subTypeNames[count][index]);
					subTypes.add(subType);
					index++;
				}
				type.setSubTypes(subTypes);
				mainTypes.add(type);
			}
			count++;
		}
		listAdapter=new NearByListAdapter(this, mainTypes);
		// The container is not an adapter view, so rows are built by calling getView directly with
		// no recycled view. Existing children are cleared first so that rows are not doubled.
		listContainer.removeAllViews();
		for (int i=0;i<listAdapter.getCount();i++)
		{
			View v=listAdapter.getView(i, null, listContainer);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// LinearLayout margins are in pixels, so rows are 30 pixels apart on any screen
			// density; each row spans the full width and wraps its height.
			params.bottomMargin=30;
			listContainer.addView(v, params);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Returns the view built in onCreate; the inflater and container passed in are not used to
		// build anything new.
		return rootView;
	}
}
