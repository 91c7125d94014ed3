/*
 * Adapter that draws the activity's prepared city list with one of three layouts. Position 1 gets
 * the located-city layout, entries flagged as headers get the header layout, and every other entry
 * gets the plain row layout. setMdata must be called before the list is shown, because getCount
 * and getItem read cityList directly.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.CityViewHolder;
import cn.com.pelrara.publicinspectly.R;

import java.util.List;

public class ChooseCityActivity$ChooseCityAdaptor extends BaseAdapter{

	private List<ChooseCityActivity.CityBo> cityList;
	
	private Context context;
	
	public void setMdata(List<ChooseCityActivity.CityBo> list){
		this.cityList=list;
	}
	
	
	public ChooseCityActivity$ChooseCityAdaptor(Context context){
		this.context=context;
	}
	
	@Override
	public int getCount() {
		// cityList starts null, so this throws if setMdata has not been called.
		return cityList.size();
	}

	@Override
	public ChooseCityActivity.CityBo getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		ChooseCityActivity.CityBo bo=getItem(position);
		// Header rows, and rows whose code is the literal text "null", are disabled, so item
		// clicks reach only real city entries.
		return !bo.flag && !("null".equals(bo.getCityCode()));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v;
		ChooseCityActivity.CityBo cityBo=getItem(position);
		
		// buildCityList places the current-city row at index 1, just below the location header. A
		// code of "-1" means no city is known yet, so the divider is hidden and no name is set.
		if (position == 1) {
			// A fresh view is inflated on every call; the convertView argument is not reused.
			v = LayoutInflater.from(this.context).inflate(R.layout.choosecity_l, null);

			View line = v.findViewById(R.id.topLine);
			TextView cityNameView = (TextView) v.findViewById(R.id.tv_locateCity);

			if(cityBo.getCityCode() ==null || cityBo.getCityCode().equals("-1")){
				line.setVisibility(View.GONE);
			}else{
				line.setVisibility(View.VISIBLE);
				cityNameView.setText(cityBo.getCityName());
			}
		} else {
			// Header rows use their own layout and text view, and show the tag letter or section
			// title as their name.
			if(cityBo.flag){
				// 分类标题项
				v = LayoutInflater.from(this.context).inflate(R.layout.choosecity_hot_list_item, null);

				CityViewHolder holder = new CityViewHolder(this);
				holder.name = (TextView) v.findViewById(R.id.tv_listName_hot);

				holder.name.setText(ChooseCityActivity.CityBo.cityNameOf(cityBo));
			}else{
				v = LayoutInflater.from(this.context).inflate(R.layout.choosecity_list_item, null);

				CityViewHolder holder = new CityViewHolder(this);
				holder.name = (TextView) v.findViewById(R.id.tv_listName);
				holder.name.setText(ChooseCityActivity.CityBo.cityNameOf(cityBo));
			}
		}
		
		return v;
	}

}
