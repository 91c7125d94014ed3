package cn.com.pelrara.publicinspectly.share;

import java.io.Serializable;
import java.util.List;

/**
 * 分享内容: 图片本地路径和网络路径(按下标一一对应)、分享文字、标题和链接
 */
public class ShareBO implements Serializable
{
	private static final long serialVersionUID = 1L;

	public final List<String> picList;
	public final List<String> picHttpList;
	public final String content;
	public final String title;
	public final String url;

	public ShareBO(List<String> picList, List<String> picHttpList, String content, String title, String url)
	{
		this.picList = picList;
		this.picHttpList = picHttpList;
		this.content = content;
		this.title = title;
		this.url = url;
	}

	public List<String> getPicList()
	{
		return picList;
	}
}
