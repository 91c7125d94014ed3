package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.egovagallery.PelraraGalleryActivity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 图片文件过滤: 只接受jpg、jpeg和png文件
 */
public final class LatestImageFilter implements FilenameFilter {

	final PelraraGalleryActivity owner;

	public LatestImageFilter(PelraraGalleryActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
