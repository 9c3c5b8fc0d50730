/*
 * Plain holder of seven strings for one fixtures or results row, filled field by field through
 * setters and read back through getters. Nothing is parsed, checked or derived, so every value is
 * kept as given and any field left unset stays null. An empty imageA is a case the results list
 * handles: such a row shows no crest.
 */
package com.pro.chelseafixtures.model;

public class Fixtures {
	private String time;
	private String nameA;
	private String nameB;
	private String imageA;
	private String imageB;
	private String tySo;
	private String giaiDau;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNameA() {
		return nameA;
	}

	public void setNameA(String nameA) {
		this.nameA = nameA;
	}

	public String getNameB() {
		return nameB;
	}

	public void setNameB(String nameB) {
		this.nameB = nameB;
	}

	public String getImageA() {
		return imageA;
	}

	public void setImageA(String imageA) {
		this.imageA = imageA;
	}

	public String getImageB() {
		return imageB;
	}

	public void setImageB(String imageB) {
		this.imageB = imageB;
	}

	public String getTySo() {
		return tySo;
	}

	public void setTySo(String tySo) {
		this.tySo = tySo;
	}

	public String getGiaiDau() {
		return giaiDau;
	}

	public void setGiaiDau(String giaiDau) {
		this.giaiDau = giaiDau;
	}
}
