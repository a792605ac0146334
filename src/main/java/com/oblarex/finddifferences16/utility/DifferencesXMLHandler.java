/*
 * Builds the level list from SAX events: each level element starts a new level from its number and
 * picture attributes, and each diff element adds an x, y, r triple to the latest level. Elements
 * are matched by qualified name, and any other element is ignored.
 */
package com.oblarex.finddifferences16.utility;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the level list: one level element per level, one diff element per difference.
 */
public class DifferencesXMLHandler extends DefaultHandler {
	private ArrayList<DifferencesInfo> m_DiffList = new ArrayList<DifferencesInfo>();

	public ArrayList<DifferencesInfo> getDiffList() {
		return m_DiffList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("level")) {
			DifferencesInfo info = new DifferencesInfo();
			info.nLevel = Integer.parseInt(attributes.getValue("number"));
			info.strPicture1 = attributes.getValue("picture1");
			info.strPicture2 = attributes.getValue("picture2");
			m_DiffList.add(info);
		} else if (qName.equals("diff")) {
			// A diff must come after a level element; otherwise get(-1) throws.
			m_DiffList.get(m_DiffList.size() - 1).m_Differences.add(new float[] {
					Float.parseFloat(attributes.getValue("x")), Float.parseFloat(attributes.getValue("y")),
					Float.parseFloat(attributes.getValue("r")) });
		}
	}
}
