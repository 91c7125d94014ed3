package cn.com.pelrara.publicinspectly.emotion;

/**
 * 一个表情: 文字形式"[名称]"与assets中的图片; 删除键也作为一个表情
 */
public class EmotionBO
{
	private String patternString;
	private String assetPath;
	private boolean deleteEmotion = false;

	public EmotionBO(String patternString, String assetPath, boolean deleteEmotion)
	{
		this.patternString = patternString;
		this.assetPath = assetPath;
		this.deleteEmotion = deleteEmotion;
	}

	public String getPatternString()
	{
		return patternString;
	}

	public String getAssetPath()
	{
		return assetPath;
	}

	public boolean isDeleteEmotion()
	{
		return deleteEmotion;
	}
}
