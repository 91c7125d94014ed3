package cn.com.pelrara.publicinspectly.util.config;

import cn.com.pelrara.publicinspectly.R;

/**
 * Lookup tables indexed by theme number. Each themeArr row lists the background, top and bottom
 * drawables, in that order. themeColorArr rows hold two color resource ids written as literal
 * numbers, which are valid only for the R class they were generated from. themeArr has 19 rows and
 * themeColorArr 20, so check an index against the length of each table.
 */
public class ThemeUtils
{
	// 每种主题对应的图片id
	public static int[][] themeArr = {
			{ R.drawable.theme0_bg, R.drawable.theme0_up, R.drawable.theme0_bottom },
			{ R.drawable.theme1_bg, R.drawable.theme1_up, R.drawable.theme1_bottom },
			{ R.drawable.theme2_bg, R.drawable.theme2_up, R.drawable.theme2_bottom },
			{ R.drawable.theme3_bg, R.drawable.theme3_up, R.drawable.theme3_bottom },
			{ R.drawable.theme4_bg, R.drawable.theme4_up, R.drawable.theme4_bottom },
			{ R.drawable.theme5_bg, R.drawable.theme5_up, R.drawable.theme5_bottom },
			{ R.drawable.theme6_bg, R.drawable.theme6_up, R.drawable.theme6_bottom },
			{ R.drawable.theme7_bg, R.drawable.theme7_up, R.drawable.theme7_bottom },
			{ R.drawable.theme8_bg, R.drawable.theme8_up, R.drawable.theme8_bottom },
			{ R.drawable.theme9_bg, R.drawable.theme9_up, R.drawable.theme9_bottom },
			{ R.drawable.theme10_bg, R.drawable.theme10_up, R.drawable.theme10_bottom },
			{ R.drawable.theme11_bg, R.drawable.theme11_up, R.drawable.theme11_bottom },
			{ R.drawable.theme12_bg, R.drawable.theme12_up, R.drawable.theme12_bottom },
			{ R.drawable.theme13_bg, R.drawable.theme13_up, R.drawable.theme13_bottom },
			{ R.drawable.theme14_bg, R.drawable.theme14_up, R.drawable.theme14_bottom },
			{ R.drawable.theme15_bg, R.drawable.theme15_up, R.drawable.theme15_bottom },
			{ R.drawable.theme16_bg, R.drawable.theme16_up, R.drawable.theme16_bottom },
			{ R.drawable.theme17_bg, R.drawable.theme17_up, R.drawable.theme17_bottom },
			{ R.drawable.theme18_bg, R.drawable.theme18_up, R.drawable.theme18_bottom }
	};

	// 每种主题对应的颜色资源id
	public static int[][] themeColorArr = {
			{ 2131099963, 2131099964 },
			{ 2131099744, 2131099746 },
			{ 2131099758, 2131099760 },
			{ 2131099772, 2131099774 },
			{ 2131099786, 2131099788 },
			{ 2131099800, 2131099802 },
			{ 2131099814, 2131099816 },
			{ 2131099828, 2131099830 },
			{ 2131099842, 2131099844 },
			{ 2131099856, 2131099856 },
			{ 2131099870, 2131099870 },
			{ 2131099884, 2131099884 },
			{ 2131099898, 2131099900 },
			{ 2131099912, 2131099914 },
			{ 2131099926, 2131099928 },
			{ 2131099940, 2131099942 },
			{ 2131099954, 2131099956 },
			{ 2131099970, 2131099972 },
			{ 2131099980, 2131099982 },
			{ 2131099990, 2131099992 }
	};
}
