/*
 * Plain holder of five strings for one row, set and read through its setters and getters. Nothing
 * is parsed, checked or derived, so every value is kept exactly as text and any field left unset
 * stays null.
 */
package com.pro.chelseafixtures.model;

public class Standing {
	private String vitri;
	private String tendoi;
	private String sotran;
	private String diem;
	private String gd;

	public String getVitri() {
		return vitri;
	}

	public void setVitri(String vitri) {
		this.vitri = vitri;
	}

	public String getTendoi() {
		return tendoi;
	}

	public void setTendoi(String tendoi) {
		this.tendoi = tendoi;
	}

	public String getSotran() {
		return sotran;
	}

	public void setSotran(String sotran) {
		this.sotran = sotran;
	}

	public String getDiem() {
		return diem;
	}

	public void setDiem(String diem) {
		this.diem = diem;
	}

	public String getGd() {
		return gd;
	}

	public void setGd(String gd) {
		this.gd = gd;
	}
}
