package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.List;

/**
 * 获取城市的字符串配置（getStringConfig），按名称改写StringConfigDAO.ShouYeCanstant中的同名字段；
 * 没有对应字段的名称忽略，获取失败时保留默认文字。
 */
final class StringConfigFetcher extends Thread {
	private final String cityCode;

	StringConfigFetcher(String threadName, String cityCode) {
		super(threadName);
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		String packetIN = "<?xml version='1.0' encoding='gb2312'?><request><function name='getStringConfig'/>"
				+ "<params><city>" + cityCode + "</city></params></request>";
		CommonResult result = DataAccessFacade.getInstance().requestServer(packetIN);
		if (result == null || result.getErrorCode() != 0) {
			Logger.error("[MainFunctionDAO]", "获取字符串配置失败，城市编码为" + cityCode);
			return;
		}
		List<?> items = result.getBoList("StringConfig");
		for (int i = 0; items != null && i < items.size(); i++) {
			NameValueBO item = (NameValueBO) items.get(i);
			try {
				StringConfigDAO.ShouYeCanstant.class.getField(item.getName()).set(null, item.getValue());
			} catch (Exception e) {
				Logger.warn("[MainFunctionDAO]", "未知的字符串配置:" + item.getName());
			}
		}
	}
}
