/*
 * Maps a theme index to its resources. Row i of themeArr gives the background, top and bottom
 * drawable ids of theme i, and row i of themeColorArr gives its title and light colour ids. Both
 * are plain public static arrays indexed by the same theme number, so a caller looks up the same
 * row in each array for one theme.
 */
package cn.com.pelrara.publicinspectly.util.config;

import cn.com.pelrara.publicinspectly.R;

/**
 * themeArr has 19 rows (themes 0 to 18) and themeColorArr has 20 (themes 0 to 19), so an index is
 * valid for both arrays only in 0..18. Any index outside an array's range throws
 * ArrayIndexOutOfBoundsException. In rows 9, 10 and 11 of themeColorArr, both slots hold the title
 * colour id, so those themes use one colour for both roles. The arrays are mutable and shared by
 * every caller.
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
			{ R.color.theme0_title, R.color.theme0_light },
			{ R.color.theme1_title, R.color.theme1_light },
			{ R.color.theme2_title, R.color.theme2_light },
			{ R.color.theme3_title, R.color.theme3_light },
			{ R.color.theme4_title, R.color.theme4_light },
			{ R.color.theme5_title, R.color.theme5_light },
			{ R.color.theme6_title, R.color.theme6_light },
			{ R.color.theme7_title, R.color.theme7_light },
			{ R.color.theme8_title, R.color.theme8_light },
			{ R.color.theme9_title, R.color.theme9_title },
			{ R.color.theme10_title, R.color.theme10_title },
			{ R.color.theme11_title, R.color.theme11_title },
			{ R.color.theme12_title, R.color.theme12_light },
			{ R.color.theme13_title, R.color.theme13_light },
			{ R.color.theme14_title, R.color.theme14_light },
			{ R.color.theme15_title, R.color.theme15_light },
			{ R.color.theme16_title, R.color.theme16_light },
			{ R.color.theme17_title, R.color.theme17_light },
			{ R.color.theme18_title, R.color.theme18_light },
			{ R.color.theme19_title, R.color.theme19_light }
	};
}
