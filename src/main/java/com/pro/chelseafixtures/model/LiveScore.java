/*
 * Plain holder of six strings, set and read one at a time through its setters and getters. No
 * field is checked or derived, and each stays null until it is set. Its time and tySo fields have
 * the same names as those of Fixtures, while its two team name fields and two image fields have
 * their own names.
 */
package com.pro.chelseafixtures.model;

public class LiveScore {
	private String tenDoiA;
	private String tenDoiB;
	private String time;
	private String imageDoiA;
	private String imageDoiB;
	private String tySo;

	public String getTenDoiA() {
		return tenDoiA;
	}

	public void setTenDoiA(String tenDoiA) {
		this.tenDoiA = tenDoiA;
	}

	public String getTenDoiB() {
		return tenDoiB;
	}

	public void setTenDoiB(String tenDoiB) {
		this.tenDoiB = tenDoiB;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImageDoiA() {
		return imageDoiA;
	}

	public void setImageDoiA(String imageDoiA) {
		this.imageDoiA = imageDoiA;
	}

	public String getImageDoiB() {
		return imageDoiB;
	}

	public void setImageDoiB(String imageDoiB) {
		this.imageDoiB = imageDoiB;
	}

	public String getTySo() {
		return tySo;
	}

	public void setTySo(String tySo) {
		this.tySo = tySo;
	}
}
