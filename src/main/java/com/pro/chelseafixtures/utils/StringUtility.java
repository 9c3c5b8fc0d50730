package com.pro.chelseafixtures.utils;

public class StringUtility {

	/** True for null and for a string of blanks only. */
	public static boolean isEmptyString(String str) {
		return str == null || str.trim().length() == 0;
	}
}
