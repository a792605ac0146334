package com.oblarex.finddifferences16;

import android.content.Intent;

import com.oblarex.finddifferences16.utility.Prefs;

/**
 * Multi challenge: plays numberofchallenges levels in a row from the stored start level, then goes
 * home.
 */
public class PlayMultiActivity extends PlayActivity {
	private int m_nWon = 0;

	@Override
	protected int getStage() {
		return Prefs.getStageMultiPref(this);
	}

	@Override
	protected void onLevelWon() {
		// m_nWon counts wins in this activity only. It goes home once it reaches
		// numberofchallenges.
		if (++m_nWon == getResources().getInteger(R.integer.numberofchallenges)) {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		} else {
			// The next level is stored before it loads, so the stored stage always names the level
			// being played.
			Prefs.setStageMultiPref(this, m_Level.nLevel + 1);
			loadLevel(m_Level.nLevel + 1);
		}
	}
}
