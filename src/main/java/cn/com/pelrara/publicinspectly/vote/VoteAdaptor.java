package cn.com.pelrara.publicinspectly.vote;

import cn.com.pelrara.publicinspectly.PublicInspectApp;

public class VoteAdaptor {
	/**
	 * Starts at 80% of screen width; adapters overwrite it after measuring a row.
	 */
	public static int orginal_bg_width = (int)(PublicInspectApp.getScreenWidth() * 0.8);
}
