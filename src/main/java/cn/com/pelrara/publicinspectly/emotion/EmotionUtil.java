package cn.com.pelrara.publicinspectly.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情: 消息文字中的表情以"[名称]"表示, 图片为assets/emotion/名称.png
 */
public class EmotionUtil
{
	private static final String LOG_TAG = "[EmotionUtil]";
	private static final String EMOTION_DIR = "emotion";
	private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
	/** 表情文字 -> assets中的图片路径 */
	private static final Map<String, String> emotions = new LinkedHashMap<String, String>();

	/**
	 * 读取表情列表, 只需执行一次
	 */
	public static void init(Context context)
	{
		if (!emotions.isEmpty())
		{
			return;
		}
		try
		{
			String[] files = context.getAssets().list(EMOTION_DIR);
			if (files != null)
			{
				for (String file : files)
				{
					if (file.endsWith(".png"))
					{
						emotions.put("[" + file.substring(0, file.length() - 4) + "]", EMOTION_DIR + "/" + file);
					}
				}
			}
		}
		catch (IOException e)
		{
			Logger.error(LOG_TAG, "读取表情列表异常", e);
		}
	}

	/**
	 * 显示文字, 其中的表情显示为与文字同高的小图
	 */
	public static void setThambnailEmotionText(Context context, TextView textView, String text)
	{
		if (text == null)
		{
			text = "";
		}
		SpannableString spannable = new SpannableString(text);
		int size = (int) textView.getTextSize();
		Matcher matcher = EMOTION_PATTERN.matcher(text);
		while (matcher.find())
		{
			String asset = emotions.get(matcher.group());
			if (asset == null || size <= 0)
			{
				continue;
			}
			Bitmap bitmap = loadEmotion(context, asset, size);
			if (bitmap != null)
			{
				spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(spannable);
	}

	private static Bitmap loadEmotion(Context context, String asset, int size)
	{
		InputStream in = null;
		try
		{
			in = context.getAssets().open(asset);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
		}
		catch (IOException e)
		{
			Logger.error(LOG_TAG, "读取表情图片异常:" + asset, e);
			return null;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					Logger.error(LOG_TAG, "关闭表情图片异常", e);
				}
			}
		}
	}
}
