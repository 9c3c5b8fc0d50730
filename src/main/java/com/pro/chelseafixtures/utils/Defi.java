package com.pro.chelseafixtures.utils;

/**
 * Fixed values: the ad unit ids of the banner and the full-screen ad, and the page of the
 * maker's other apps that the settings row "More apps" opens.
 */
public class Defi {
	public static final String qc_banner = "ca-app-pub-0000000000000000/0000000001";
	public static final String qc_full = "ca-app-pub-0000000000000000/0000000002";
	public static final String appGroup = "https://more-apps.example/";
}
