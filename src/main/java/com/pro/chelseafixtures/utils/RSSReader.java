package com.pro.chelseafixtures.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Reads an RSS 2.0 feed given as text. parsingComplete stays true until parseRSS has finished;
 * getContent is then the description (HTML) of the feed's first item, or "" when it has none.
 */
public class RSSReader {
	private final String xml;
	private String content = "";
	public volatile boolean parsingComplete = true;

	public RSSReader(String xml) {
		this.xml = xml;
	}

	public void parseRSS() {
		Document doc = Jsoup.parse(xml, "", Parser.xmlParser());
		Element description = doc.selectFirst("item > description");
		if (description != null) {
			content = description.wholeText();
		}
		parsingComplete = false;
	}

	public String getContent() {
		return content;
	}
}
