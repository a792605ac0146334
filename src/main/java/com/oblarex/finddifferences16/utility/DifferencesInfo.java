package com.oblarex.finddifferences16.utility;

import java.util.ArrayList;

/**
 * One level of the asset XML: its number, the asset names of its two pictures and its differences.
 */
public class DifferencesInfo {
	/**
	 * Read from the number attribute. PlayActivity loads by list position, so this must equal
	 * position + 1.
	 */
	public int nLevel;
	public String strPicture1;
	public String strPicture2;
	// Each difference: centre x, centre y and radius, in percent of the picture's size.
	public ArrayList<float[]> m_Differences = new ArrayList<float[]>();
	/**
	 * Parsing never sets this, so it starts false.
	 */
	private boolean m_bUnlocked;

	public boolean isUnlocked() {
		return m_bUnlocked;
	}

	public void setUnlocked(boolean unlocked) {
		m_bUnlocked = unlocked;
	}
}
