/*
 * Breaks a string into Token runs by walking it code point by code point and grouping neighbours
 * of the same class. Han runs get an upper-case romanization from an ICU Transliterator held by
 * one lazily created shared instance; getInstance is synchronized, so only one is ever made.
 */
package com.solravia.parkingpay.model;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into runs of Latin letters, Chinese characters (converted to upper-case pinyin) and
 * anything else.
 */
public class PinyinConverter {

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		public String source;
		public String target;
	}

	private static PinyinConverter instance;
	/**
	 * android.icu exists only from API level 24; Latin-ASCII after Han-Latin folds tone marks to
	 * plain letters.
	 */
	private final Transliterator hanToLatin = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");

	public static synchronized PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	private static int typeOf(int c) {
		if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
			return Token.PINYIN;
		}
		// Only ASCII letters count as LATIN; digits, spaces, punctuation and accented letters are
		// UNKNOWN.
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ? Token.LATIN : Token.UNKNOWN;
	}

	public ArrayList<Token> tokenize(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		// null gives an empty list, and so does empty input, since the loop never runs.
		if (input == null) {
			return tokens;
		}
		int start = 0;
		while (start < input.length()) {
			int type = typeOf(input.codePointAt(start));
			// Steps by charCount so a surrogate pair, such as a Han character outside the BMP, is
			// never split.
			int end = start + Character.charCount(input.codePointAt(start));
			while (end < input.length() && typeOf(input.codePointAt(end)) == type) {
				end += Character.charCount(input.codePointAt(end));
			}
			Token token = new Token();
			token.type = type;
			token.source = input.substring(start, end);
			// Example: "北京AB12" gives PINYIN "北京" with target "BEIJING" once the space between
			// syllables is removed, then LATIN "AB" and UNKNOWN "12".
			token.target = type == Token.PINYIN
					? hanToLatin.transliterate(token.source).replace(" ", "").toUpperCase()
					: token.source;
			tokens.add(token);
			start = end;
		}
		return tokens;
	}
}
