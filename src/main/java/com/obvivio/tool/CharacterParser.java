package com.obvivio.tool;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音: spells Chinese text in lower-case pinyin without tones or spaces ("北京市" gives
 * "beijingshi"), the form the city lists sort and index by.
 */
public class CharacterParser {
	private static CharacterParser characterParser;
	private Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	public String getSelling(String chs) {
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
