package cn.com.pelrara.publicinspectly.emotion;

/**
 * 表情选中回调
 */
public interface OnSelectEmotion
{
	void onSelect(EmotionBO bo);
}
