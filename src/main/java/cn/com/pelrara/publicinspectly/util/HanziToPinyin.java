package cn.com.pelrara.publicinspectly.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：用系统ICU的"Han-Latin"转换，结果为去掉声调和空格的小写拼音，如"洛阳"转为"luoyang"
 */
public class HanziToPinyin {

	private static Transliterator transliterator;

	private HanziToPinyin() {
	}

	/**
	 * 取字符串的全拼（小写，无空格），非汉字的字母和数字原样保留（字母转小写）
	 */
	public static synchronized String getPinYin(String hanzi) {
		if (hanzi == null) {
			return "";
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return transliterator.transliterate(hanzi).replaceAll("[^a-z0-9]", "");
	}
}
