package cn.com.pelrara.publicinspectly;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 图片文件过滤: 只接受jpg、jpeg和png文件
 */
public final class ImageFileFilter implements FilenameFilter {

	final GalleryScanTask owner;

	public ImageFileFilter(GalleryScanTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
