/*
 * Builds the rows of a pick-an-item list. Each row shows the icon and name of one IMAddItemBO from
 * the base adapter's dataList. A row is inflated once, and its views are cached in an
 * IMAddRowHolder stored as the view tag so recycled rows skip the lookups. A tap sends the item's
 * ID to the callback set through setItemClickCallBack.
 */
package cn.com.pelrara.publicinspectly.im.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseListAdapter;
import cn.com.pelrara.publicinspectly.IMAddRowHolder;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.itf.ICallBack;

/**
 * 新增事件适配器对象
 */
public class IMAddAdapter extends BaseListAdapter<IMAddItemBO>{
	
	/**
	 * 点击事件回调对象
	 */
	ICallBack<Integer> clickCallBack=null;
	
	// 构造方法
	public IMAddAdapter(Context context){
		super(context);
	}
	
	/**
	 * 设置事件点击监听
	 * 
	 * @param callBack
	 */
	public void setItemClickCallBack(ICallBack<Integer> callBack) {
		// A null callback is allowed; taps are then ignored.
		this.clickCallBack = callBack;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final IMAddItemBO bo=dataList.get(position);
		IMAddRowHolder rowViewHolder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once; otherwise the holder is taken back from the tag.
		if(convertView==null){
			 // 绑定布局
			convertView = LayoutInflater.from(context).inflate(R.layout.im_item_add_12, null);
			rowViewHolder = new IMAddRowHolder(this);
			rowViewHolder.icon = (ImageView) convertView.findViewById(R.id.im_main_icon);
			rowViewHolder.name = (TextView) convertView.findViewById(R.id.im_main_name);
			convertView.setTag(rowViewHolder);
		}else{
			rowViewHolder = (IMAddRowHolder) convertView.getTag();
		}
		// The icon resource ID is applied as the view's background, not as its image source.
		rowViewHolder.icon.setBackgroundResource(bo.getIconID());
		rowViewHolder.name.setText(bo.getName());
		// The listener is replaced on every bind, so a recycled row reports the item it now shows
		// rather than the item it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickCallBack!=null){
					// The item's ID is passed as the result; the second argument is always -1.
					clickCallBack.onResult(bo.getID(), -1);
				}
			}
		});
		return convertView;
	}

}
