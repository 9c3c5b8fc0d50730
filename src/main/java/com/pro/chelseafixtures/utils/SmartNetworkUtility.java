/*
 * True only when an active network exists and reports itself connected; having no active network
 * at all counts as offline.
 */
package com.pro.chelseafixtures.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SmartNetworkUtility {

	/** True when the device has a network connection. */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
