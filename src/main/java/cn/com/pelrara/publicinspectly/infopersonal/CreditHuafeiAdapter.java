/*
 * Shows each CreditGuiZeBO rule as a list row with a price-style unit name, its needed marks and a
 * convert button whose state depends on the current user's marks. The constructor and setListData
 * both copy the given list and reload the current InfoPersonalBO, so getView compares each rule's
 * needed marks against a fresh mark total. setIsCanClick(false) hides the button on rows bound
 * afterwards, and a non-null listener from setOnClickListener is what lets affordable buttons be
 * clicked.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.CreditHuafeiViewHolder;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;

public class CreditHuafeiAdapter extends BaseAdapter{ 
	
	private static String TAG="[CreditHuafeiAdapter]";
	/**
	 * Holds a shallow clone of the caller's list, so adding or removing entries in the caller's
	 * list later does not change this adapter.
	 */
	private ArrayList<CreditGuiZeBO> guiZes = new ArrayList<CreditGuiZeBO>();
	Context context;
	private InfoPersonalBO infoPersonal;
	private View.OnClickListener onClickListener;
	private boolean clickable=true;
	/**
	 * Three row backgrounds, cycled by position in getView.
	 */
	private int itemBackgrounds[];
	
	
	public CreditHuafeiAdapter(Context context, ArrayList<CreditGuiZeBO> guizes) {
		itemBackgrounds=new int[]{R.drawable.credit_convert_item_background_0, R.drawable.credit_convert_item_background_1, R.drawable.credit_convert_item_background_2};
		this.context = context;
		if(guizes != null ){
			this.guiZes = (ArrayList<CreditGuiZeBO>) guizes.clone();
		}
		// Must be non-null while clicks are enabled, since getView reads its current mark.
		infoPersonal=InfoPersonalDAO.queryCurinfoPersonal();
	}
	
	public void setListData(ArrayList<CreditGuiZeBO> guizes){
		// Empties the adapter's own list before swapping in a clone of the new one; a null
		// argument leaves the adapter with no rows.
		this.guiZes.clear();
		if(guizes != null ){
			this.guiZes = (ArrayList<CreditGuiZeBO>) guizes.clone();
		}
		infoPersonal=InfoPersonalDAO.queryCurinfoPersonal();
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	} 
	
	public void setIsCanClick(boolean clickable){
		this.clickable=clickable;
	}

	@Override
	public int getCount() { 
		return guiZes.size();
	} 
 
	@Override
	public Object getItem(int position) { 
		return guiZes.get(position);
	}

	@Override
	public long getItemId(int position) { 
		// Returns the rule's own id, or 0 for a position past the end instead of throwing.
		return guiZes.size() > position ? guiZes.get(position).getGuiZeId() : 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreditHuafeiViewHolder holder;
		// Inflates the row and looks up its four child views only for a fresh row; a recycled row
		// reuses the holder stored as its tag.
		if (convertView == null) { 
			holder = new CreditHuafeiViewHolder(this, (byte) 0);
			convertView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.credit_convert_list_item, null);			
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.credit_convert_list_item_layout);
			holder.unitNameView = (TextView)convertView.findViewById(R.id.credit_convert_list_item_value);
			holder.markView = (TextView)convertView.findViewById(R.id.credit_convert_list_item_markview);
			holder.convertButton = (Button)convertView.findViewById(R.id.credit_convert_list_item_convert_button);      
			convertView.setTag(holder);
		} else {
			holder = (CreditHuafeiViewHolder)convertView.getTag();
		}
		
		final CreditGuiZeBO guiZe=guiZes.get(position);
		// Picks the background by position modulo 3, so positions 0, 1, 2, 3, 4 get backgrounds 0,
		// 1, 2, 0, 1.
		int brCount=position%3;
		Drawable itemDrawable= context.getResources().getDrawable(itemBackgrounds[brCount]);
		holder.itemLayout.setBackground(itemDrawable);

		holder.unitNameView.setText("￥"+guiZe.getUnitName());
		holder.markView.setText(""+guiZe.getNeedMark());
		
		// Three outcomes: hidden when clicks are disabled; active when the rule's needed marks do
		// not exceed the user's current mark (needs 500, has 500 is enough); otherwise the
		// not-enough-marks label on a light blue button that cannot be clicked.
		if(!this.clickable){
			holder.convertButton.setVisibility(View.INVISIBLE);
		}else if((guiZe.getNeedMark()<=infoPersonal.getCurMark())&&this.clickable){
			holder.convertButton.setText("兑换") ;
			holder.convertButton.setVisibility(View.VISIBLE) ;
			holder.convertButton.setBackgroundColor(context.getResources().getColor(R.color.credit_huafei_msg));
			// The stored listener acts only as a gate; the handler attached below is its own and
			// builds a CreditConvertAsynTask for this row's rule with the context.
			if(onClickListener != null && this.clickable){
				holder.convertButton.setClickable(true);
				holder.convertButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// guiZe is final so the handler keeps the rule this row was bound to.
						new CreditConvertAsynTask(context, 1, guiZe);
						
					}
				});
				
			}else{
				holder.convertButton.setClickable(false);
			}
			
		}else{ 
			holder.convertButton.setText("积分不足") ;
			holder.convertButton.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
			holder.convertButton.setClickable(false);
		}
		
		return convertView;
	} 
}
