/*
 * Runs one spot-the-difference level: the level list is parsed from an XML asset on create, the
 * level numbered by getStage() is loaded, and taps on either picture are checked against that
 * level's differences. Both pictures share one list of differences in percent coordinates, so a
 * tap counts the same on either picture. Subclasses change which level is loaded and what a win
 * does by overriding getStage and onLevelWon.
 */
package com.oblarex.finddifferences16;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarex.finddifferences16.db.LockInfoDB;
import com.oblarex.finddifferences16.utility.DifferencesInfo;
import com.oblarex.finddifferences16.utility.DifferencesXMLHandler;
import com.oblarex.finddifferences16.utility.Prefs;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Plays the stored level: a tap on either picture inside a difference not yet found finds it, any
 * other tap is a miss. All found wins the level; the third miss loses the game.
 */
public class PlayActivity extends Activity implements View.OnTouchListener {
	private static final int MAX_MISSES = 3;
	private ArrayList<DifferencesInfo> m_LevelList;
	protected DifferencesInfo m_Level;
	private boolean[] m_Found;
	private int m_nFound;
	/**
	 * loadLevel never resets this, so misses carry over when a subclass loads another level in the
	 * same activity.
	 */
	private int m_nMisses;
	private TextView m_TxtFound;
	private ImageView m_Picture1;
	private ImageView m_Picture2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		m_TxtFound = findViewById(R.id.txtFound);
		m_Picture1 = findViewById(R.id.imgPicture1);
		m_Picture2 = findViewById(R.id.imgPicture2);
		m_Picture1.setOnTouchListener(this);
		m_Picture2.setOnTouchListener(this);
		DifferencesXMLHandler xmlHandler = new DifferencesXMLHandler();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(getAssets().open(getString(R.string.imageLocation)), xmlHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_LevelList = xmlHandler.getDiffList();
		loadLevel(getStage());
	}

	/** The level to play. */
	protected int getStage() {
		return Prefs.getStagePref(this);
	}

	/** Levels are numbered from 1 in file order. */
	protected void loadLevel(int nLevel) {
		// Level 1 is index 0; a number past the list size throws IndexOutOfBoundsException.
		m_Level = m_LevelList.get(nLevel - 1);
		m_Found = new boolean[m_Level.m_Differences.size()];
		m_nFound = 0;
		m_TxtFound.setText("Found 0 of " + m_Found.length);
		try {
			m_Picture1.setImageDrawable(Drawable.createFromStream(getAssets().open(m_Level.strPicture1), null));
			m_Picture2.setImageDrawable(Drawable.createFromStream(getAssets().open(m_Level.strPicture2), null));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Opens the next level in the lock table and returns to the level grid. */
	protected void onLevelWon() {
		LockInfoDB lockDB = new LockInfoDB(this);
		lockDB.open();
		lockDB.updateLockInfo(m_Level.nLevel, m_Level.nLevel + 1, 0);
		lockDB.close();
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Converts the touch to percent of the view's size so one difference table fits any
			// picture size: x 150 on a 300-pixel-wide view becomes 50.
			checkTap(event.getX() * 100 / v.getWidth(), event.getY() * 100 / v.getHeight());
		}
		return true;
	}

	private void checkTap(float x, float y) {
		for (int i = 0; i < m_Found.length; i++) {
			float[] diff = m_Level.m_Differences.get(i);
			// A tap inside two unfound circles marks only the first in list order; a tap on an
			// already found difference that hits no other one falls through and counts as a miss.
			if (!m_Found[i] && Math.hypot(x - diff[0], y - diff[1]) <= diff[2]) {
				m_Found[i] = true;
				m_TxtFound.setText("Found " + ++m_nFound + " of " + m_Found.length);
				if (m_nFound == m_Found.length) {
					onLevelWon();
				}
				return;
			}
		}
		// Pre-increment: the third miss gives 3 and ends the game.
		if (++m_nMisses == MAX_MISSES) {
			startActivity(new Intent(this, LostActivity.class));
			finish();
		}
	}
}
