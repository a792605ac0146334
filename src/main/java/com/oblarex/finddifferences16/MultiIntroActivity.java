/*
 * Intro screen for a multi-challenge mode that shows a message with the configured number of
 * challenges. Its start button picks a random starting level, clears the multi-mode preferences,
 * stores that level and opens PlayMultiActivity. The level count is found by parsing the same XML
 * asset used for the level list, once on each tap. Back opens HomeActivity and closes this screen.
 */
package com.oblarex.finddifferences16;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblarex.finddifferences16.utility.DifferencesXMLHandler;
import com.oblarex.finddifferences16.utility.Prefs;

import java.io.InputStream;
import java.text.MessageFormat;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MultiIntroActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_intro);
		// MessageFormat fills the string resource's first placeholder with the challenge count.
		String text = MessageFormat.format(getString(R.string.multi_intro), getResources().getInteger(R.integer.numberofchallenges));
		TextView txt = findViewById(R.id.textView1);
		txt.setText(text);
		Button startBtn = findViewById(R.id.btnStart);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The starting level falls in 1..N-C, where N is the parsed level count and C is
				// the challenge count. Example: with N = 100 and C = 10, Math.random() * 90
				// truncates to 0..89, so rand is 1..90.
				int rand = 1 + (int) (Math.random()* (levelNumber(getResources().getString(R.string.imageLocation))-getResources().getInteger(R.integer.numberofchallenges))); 
				// Multi-mode preferences are cleared before the new start level is stored, so the
				// clear does not wipe it.
				Prefs.clearMultiPref(getApplicationContext());
				Prefs.setStageMultiPref(getApplicationContext(),rand);
				Intent play = new Intent(MultiIntroActivity.this,PlayMultiActivity.class);
				startActivity(play);
			}
		});
	}

	 private int levelNumber(String strXMLFileName) {
		    // Get Asset manager
		    AssetManager assetMngr = getBaseContext().getAssets();
		    // Stays 0 if the asset cannot be opened or parsed.
		    int nCount = 0;
		    try {
		      // Read xml file
		      InputStream is = assetMngr.open(strXMLFileName);
		      SAXParserFactory factory = SAXParserFactory.newInstance();
		      SAXParser parser        = factory.newSAXParser();
		      XMLReader xmlreader     = parser.getXMLReader();
				  DifferencesXMLHandler xmlHandler = new DifferencesXMLHandler();
				  xmlreader.setContentHandler(xmlHandler);
				  InputSource inputSrc = new InputSource(is);
				  xmlreader.parse(inputSrc);
				  nCount = xmlHandler.getDiffList().size();
				  is.close();
		    } catch(Exception e) {
		      e.getStackTrace();
		    }
		    return nCount;
	 }
	 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first back event (repeat count 0) is handled. It opens home explicitly,
			// finishes this screen and consumes the event.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				Intent open = new Intent(this, HomeActivity.class);
				startActivity(open);
				this.finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
}
