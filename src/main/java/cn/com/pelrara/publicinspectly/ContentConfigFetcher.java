package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取城市的内容配置（getContentConfig），按导航id分组后替换MainActivity.ContentConfig。
 * 获取失败时为空配置（各处按无配置处理）。
 */
final class ContentConfigFetcher extends Thread {
	private final String cityCode;

	ContentConfigFetcher(String threadName, String cityCode) {
		super(threadName);
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		String packetIN = "<?xml version='1.0' encoding='gb2312'?><request><function name='getContentConfig'/>"
				+ "<params><city>" + cityCode + "</city></params></request>";
		CommonResult result = DataAccessFacade.getInstance().requestServer(packetIN);
		HashMap<String, ArrayList<ContentBO>> config = new HashMap<String, ArrayList<ContentBO>>();
		List<?> contents = null;
		if (result == null || result.getErrorCode() != 0) {
			Logger.error("[MainFunctionDAO]", "获取内容配置失败，城市编码为" + cityCode);
		} else {
			contents = result.getBoList("ContentConfig");
		}
		for (int i = 0; contents != null && i < contents.size(); i++) {
			ContentBO content = (ContentBO) contents.get(i);
			ArrayList<ContentBO> navContents = config.get(content.getNavid());
			if (navContents == null) {
				navContents = new ArrayList<ContentBO>();
				config.put(content.getNavid(), navContents);
			}
			navContents.add(content);
		}
		MainActivity.ContentConfig = config;
	}
}
