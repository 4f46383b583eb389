package com.calranex.find;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the title of each item of an RSS feed; makeHotKeys turns them into hot keywords.
 */
public class RSSHandler extends DefaultHandler {
	private List<String> titles = new ArrayList<String>();
	private List<String> hotKeys = new ArrayList<String>();
	private boolean inItem = false;
	private StringBuilder title = null;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Parsers fill the qualified or the local name depending on their namespace settings, so
		// whichever is set is used.
		String name = qName.length() > 0 ? qName : localName;
		if (name.equals("item")) {
			inItem = true;
		} else if (inItem && name.equals("title")) {
			title = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// CDATA sections arrive here as plain characters.
		if (title != null) {
			// One title may arrive in several calls, so the pieces are joined.
			title.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = qName.length() > 0 ? qName : localName;
		if (name.equals("title") && title != null) {
			titles.add(title.toString());
			// Clearing it stops text after the closing tag from being appended.
			title = null;
		} else if (name.equals("item")) {
			inItem = false;
		}
	}

	/**
	 * Trimmed titles in feed order; empty ones are left out.
	 */
	public void makeHotKeys() {
		// Rebuilt from all titles each call, so a second call adds no duplicates.
		hotKeys = new ArrayList<String>();
		for (String t : titles) {
			String key = t.trim();
			if (key.length() > 0) {
				hotKeys.add(key);
			}
		}
	}

	/**
	 * Empty until makeHotKeys runs; the returned list is replaced on its next call.
	 */
	public List<String> getHotKeys() {
		return hotKeys;
	}
}
