/*
 * Filters the city list as the user types. Only onTextChanged acts: it rebuilds the activity's
 * pending list from all cities and points the shared adapter at it. When there is nothing to
 * filter, it points the adapter at the unfiltered display list.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.util.HanziToPinyin;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 为城市列表过滤输入框设置监视器，城市列表可根据过滤输入框的字符串变动进行过滤变化
 */
public final class CityFilterTextWatcher implements TextWatcher {
	private final ChooseCityActivity activity;

	public CityFilterTextWatcher(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Empty text, or no loaded cities, restores the display list instead of filtering.
		if (s == null || s.toString().equals("")
				|| ChooseCityActivity.getAllCityList(activity) == null
				|| ChooseCityActivity.getAllCityList(activity).size() == 0) {
			ChooseCityActivity.getCityAdapter(activity).setMdata(ChooseCityActivity.getDisplayList(activity));
			ChooseCityActivity.getCityAdapter(activity).notifyDataSetChanged();
		} else {
			// Cleared first so that matches from the previous keystroke do not remain.
			ChooseCityActivity.getPendingList(activity).clear();
			String regex = "";
			if (s != null && s.length() != 0) {
				// 输入的每个字符之间允许夹杂任意小写字母，用于拼音模糊匹配
				StringBuilder sb = new StringBuilder();
				// Example: input "bj" yields [a-z]*\Qb\E[a-z]*\Qj\E[a-z]*, which the pinyin string
				// "beijing" matches. Quoting keeps typed characters such as "." literal.
				sb.append("[a-z]*");
				for (int i = 0; i <= s.length() - 1; i++) {
					sb.append(Pattern.quote(String.valueOf(s.charAt(i))));
					sb.append("[a-z]*");
				}
				regex = sb.toString();
			}
			for (ChooseCityActivity.CityBo cityBo : (List<ChooseCityActivity.CityBo>) ChooseCityActivity.getAllCityList(activity)) {
				// A city passes if its name contains the typed text or if its whole pinyin matches
				// the pattern, since matches() must cover the full string.
				if (cityBo.getCityName().contains(s)
						|| HanziToPinyin.getPinYin(cityBo.getCityName()).matches(regex)) {
					ChooseCityActivity.getPendingList(activity).add(cityBo);
				}
			}
			// notifyDataSetChanged follows each data swap so the list view redraws.
			ChooseCityActivity.getCityAdapter(activity).setMdata(ChooseCityActivity.getPendingList(activity));
			ChooseCityActivity.getCityAdapter(activity).notifyDataSetChanged();
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
