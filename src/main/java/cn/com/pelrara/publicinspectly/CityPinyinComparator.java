/*
 * Orders CityBo objects by the first letter of each city name's pinyin. That letter is cached on
 * the city as its tag, so later comparisons skip the conversion; compare therefore writes to the
 * objects it is comparing.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.util.HanziToPinyin;

import java.util.Comparator;

/**
 * 城市按拼音排序
 */
public final class CityPinyinComparator implements Comparator {
	private final ChooseCityActivity activity;

	public CityPinyinComparator(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		int result = 0;
		ChooseCityActivity.CityBo city1 = (ChooseCityActivity.CityBo) o1;
		ChooseCityActivity.CityBo city2 = (ChooseCityActivity.CityBo) o2;
		// A tag of 0, the char default, means no letter has been cached yet.
		char city1Tag = city1.getTag();
		char city2Tag = city2.getTag();
		
		// 尚未设置首字母标签时，取拼音首字母并缓存
		if (city1Tag == 0) {		
			city1Tag = HanziToPinyin.getPinYin(ChooseCityActivity.CityBo.cityNameOf(city1)).charAt(0);
			city1.setTag(city1Tag);
		}

		if (city2Tag == 0) {	
			city2Tag  = HanziToPinyin.getPinYin(ChooseCityActivity.CityBo.cityNameOf(city2)).charAt(0);
			city2.setTag(city2Tag);
		}
		// Only the first letters count. 'b' against 's' gives -1, and two cities both tagged 'b'
		// compare as 0, keeping their input order under a stable sort such as Collections.sort.
		if (city1Tag < city2Tag) {
			result = -1;
		} else if (city1Tag > city2Tag) {
			result = 1;
		}
		return result;
	}
}
