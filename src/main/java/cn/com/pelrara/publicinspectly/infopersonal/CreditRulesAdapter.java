/*
 * Adapter that shows name–value rules in rows borrowed from the autocomplete item layout, with
 * that layout's confirm button and sub-name hidden. It keeps a clone of the list passed to its
 * constructor or to setListData and builds a new row on every getView call.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.NameValueBO;

import java.util.ArrayList;

public class CreditRulesAdapter extends BaseAdapter {
	
	private static String TAG = "[CreditRulesAdapter]";
	private ArrayList<NameValueBO> rules = new ArrayList<NameValueBO>();
	private View.OnClickListener clickListener;
	private Context context;
	
	/**
	 * Leaves the context unset; getView inflates through the context, so rows need the
	 * two-argument constructor.
	 */
	public CreditRulesAdapter() {
		
	}

	public CreditRulesAdapter(Context context, ArrayList<NameValueBO> rules) {
		this.context = context;
		if(rules != null ){
			this.rules = (ArrayList<NameValueBO>) rules.clone();
		}
	}
	
	public void setListData(ArrayList<NameValueBO> rules){
		this.rules.clear();
		if(rules != null ){
			this.rules = (ArrayList<NameValueBO>) rules.clone();
		}
	}
	
	public void setOnClickListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;
	} 
	 
	@Override
	public int getCount() { 
		return rules.size();
	} 
 
	@Override
	public Object getItem(int position) { 
		return rules.get(position);
	}

	@Override
	public long getItemId(int position) { 
		// Item ids are just positions.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// convertView is not reused, so every call inflates a fresh row.
		RelativeLayout layout=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.autocomplete_item, null) ;
		TextView nameView=(TextView)layout.findViewById(R.id.autocomplete_item_name);
		TextView subNameView=(TextView)layout.findViewById(R.id.autocomplete_item_subname);
		TextView countView=(TextView)layout.findViewById(R.id.autocomplete_item_count);
		View okButton=layout.findViewById(R.id.autocomplete_item_ok);
		// INVISIBLE keeps the button's space in the row, while GONE on the sub-name removes its
		// space.
		okButton.setVisibility(View.INVISIBLE);
		subNameView.setVisibility(View.GONE);
		
		NameValueBO rule=rules.get(position);
		nameView.setText(rule.getName());				
		// A rule with value 5 shows as "+5分".
		countView.setText("+"+rule.getValue()+"分");
		
		return layout;
	}

	
}
