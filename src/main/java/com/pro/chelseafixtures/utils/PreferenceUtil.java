/*
 * Every call looks up the default shared preferences for the given context and reads or writes one
 * key. A read returns the default when the key is absent, and reading a key that was stored with
 * the other type throws ClassCastException. Writes use apply, so they show in memory at once and
 * reach disk later.
 */
package com.pro.chelseafixtures.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings in the default shared preferences: getPreference/setPreference hold ints,
 * getPreference2/setPreference2 hold strings.
 */
public class PreferenceUtil {

	/**
	 * Every caller goes through this one store, so ints and strings share a single key space:
	 * using one key for both types breaks the reads.
	 */
	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getPreference(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void setPreference(Context context, String key, int value) {
		// apply does not report disk errors; the value is visible to the next get right away, even
		// before it is written out.
		prefs(context).edit().putInt(key, value).apply();
	}

	public static String getPreference2(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void setPreference2(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}
}
