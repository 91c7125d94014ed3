package cn.com.pelrara.publicinspectly.report.adapter;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;

/**
 * 服务端媒体路径串（逗号分隔）的预览网格适配器：按路径串生成上报的照片、录音、视频，显示同MediaAdapter
 */
public class ImageAdapter extends MediaAdapter {

	private PublicReportBO report;

	public ImageAdapter(BaseActivity activity, String mediaPathStr, int defaultRes) {
		this(activity, new PublicReportBO(false), mediaPathStr, defaultRes);
	}

	private ImageAdapter(BaseActivity activity, PublicReportBO report, String mediaPathStr, int defaultRes) {
		super(activity, report, defaultRes);
		report.setMediaPath(mediaPathStr);
		this.report = report;
	}

	/** 由路径串生成的上报，其媒体列表与网格的位置一一对应 */
	public PublicReportBO getPublicReportBO() {
		return report;
	}

	public void setSelectPos(int selectPos) {
		setSelectedPosition(selectPos);
	}
}
