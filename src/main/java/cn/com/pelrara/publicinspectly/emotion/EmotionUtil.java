package cn.com.pelrara.publicinspectly.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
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
	/** 每页表情数, 另加一个删除键 */
	private static final int PAGE_SIZE = 20;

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

	/**
	 * 在文字末尾追加一个表情, 显示为小图
	 */
	public static void appendThambnailEmotionText(Context context, EditText editText, String pattern)
	{
		String text = editText.getText().toString() + pattern;
		setThambnailEmotionText(context, editText, text);
		editText.setSelection(editText.getText().length());
	}

	/**
	 * 显示已带样式的文字, 其中的表情显示为小图
	 */
	public static void setEmotionText(Context context, TextView textView, CharSequence text)
	{
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		int size = (int) textView.getTextSize();
		Matcher matcher = EMOTION_PATTERN.matcher(text);
		while (matcher.find())
		{
			String asset = emotions.get(matcher.group());
			Bitmap bitmap = asset == null || size <= 0 ? null : loadEmotion(context, asset, size);
			if (bitmap != null)
			{
				spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(spannable);
	}

	public static int getEmotionPagerCount()
	{
		return (emotions.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	/**
	 * 表情页: 每页PAGE_SIZE个表情和一个删除键, 点击时回调
	 */
	public static List<View> getEmotionPagerChildView(final Context context, final OnSelectEmotion onSelect)
	{
		init(context);
		List<EmotionBO> all = new ArrayList<EmotionBO>();
		for (Map.Entry<String, String> e : emotions.entrySet())
		{
			all.add(new EmotionBO(e.getKey(), e.getValue(), false));
		}
		List<View> pages = new ArrayList<View>();
		for (int page = 0; page < getEmotionPagerCount(); page++)
		{
			final List<EmotionBO> items = new ArrayList<EmotionBO>(all.subList(page * PAGE_SIZE, Math.min(all.size(), (page + 1) * PAGE_SIZE)));
			items.add(new EmotionBO("", null, true));
			GridView grid = new GridView(context);
			grid.setNumColumns(7);
			grid.setAdapter(new ArrayAdapter<EmotionBO>(context, 0, items)
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					ImageView iv = convertView == null ? new ImageView(context) : (ImageView) convertView;
					EmotionBO bo = items.get(position);
					Bitmap bitmap = bo.isDeleteEmotion() ? null : loadEmotion(context, bo.getAssetPath(), PublicInspectApp.dip2px(28));
					if (bitmap != null)
					{
						iv.setImageBitmap(bitmap);
					}
					else
					{
						iv.setImageResource(android.R.drawable.ic_input_delete);
					}
					return iv;
				}
			});
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					onSelect.onSelect(items.get(position));
				}
			});
			pages.add(grid);
		}
		return pages;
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
