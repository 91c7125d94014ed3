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

import java.util.ArrayList;

/**
 * 分类服务左栏: 每个分类显示图标、名称和说明, 选中的分类高亮
 */
public class ClassifyMainAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<FuncBo> categories;
	private int selectedIndex = -1;

	public ClassifyMainAdapter(Context context, ArrayList<FuncBo> categories)
	{
		this.context = context;
		this.categories = categories;
	}

	/**
	 * 记下选中的分类并重绘
	 */
	public void setSelectedFunc(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return categories.size();
	}

	@Override
	public Object getItem(int position)
	{
		return categories.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.mainfunclist_item, parent, false);
		}
		FuncBo category = categories.get(position);
		((ImageView) convertView.findViewById(R.id.funcIcon)).setBackgroundResource(category.getDrawableID());
		((TextView) convertView.findViewById(R.id.funcName)).setText(category.getFuncName());
		((TextView) convertView.findViewById(R.id.funcRemark)).setText(category.getFuncRemark());
		convertView.setBackgroundColor(position == selectedIndex ? Color.parseColor("#E3F2FD") : Color.WHITE);
		return convertView;
	}
}
