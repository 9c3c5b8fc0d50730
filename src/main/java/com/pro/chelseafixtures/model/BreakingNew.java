/*
 * One row of the news list: content is the text shown; link is null for day headings and set for
 * items.
 */
package com.pro.chelseafixtures.model;

public class BreakingNew {
	private String content;
	private String link;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
