/*
 * Generic base adapter that holds a list of T, answers count, item and id queries from it, and
 * leaves getView to subclasses. Whenever a list is set, or notifyDataSetChanged runs, every
 * element implementing IIndex is given its 1-based position, so displayed numbering follows list
 * order.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.itf.IIndex;
import cn.com.pelrara.publicinspectly.util.CommonUtil;

import java.util.List;

/**
 * 资源模块的adapter基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	// 显示的数据集合
	protected List<T> dataList;
	// 容器
	protected Context context;
	public BaseListAdapter(){}
	//inflator
	protected LayoutInflater inflater;

	public BaseListAdapter(Context context) {
		this();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * this(context) has already set up the inflater, so only the list and the numbering remain.
	 */
	public BaseListAdapter(Context context, List<T> dataList) {
		this(context);
		this.context = context;
		this.dataList = dataList;
		updateIndexes();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no items.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// No null guard; the list only calls this for positions below getCount.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(List<T> list) {
		this.dataList = list;
		updateIndexes();
	}
	
	/**
	 * 如果泛型参数为IIndex类，则更新显示的索引号
	 */
	@SuppressWarnings("rawtypes")
	private void updateIndexes()
	{
		if(dataList != null)
		{
			// Non-IIndex elements are skipped but still take up a position. For example, [IIndex,
			// other, IIndex] gets indexes 1 and 3.
			for(int i=0; i<dataList.size(); i++)
			{
				T obj = dataList.get(i);
				if(obj instanceof IIndex)
				((IIndex)obj).setIndex(i+1);
			}
		}
	}
	
	public void notifyDataSetChanged()
	{
		// Numbering runs before super so views redrawn after the notification see the new indexes.
		updateIndexes();
		super.notifyDataSetChanged();
	}
	
	public List<T> getList() {
		return dataList;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	protected void setTextViewText(TextView textView, String text) {
		CommonUtil.setTextViewText(textView, text);
	}

}
