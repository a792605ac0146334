/*
 * Shows a grid of game levels read from an XML asset, marks each as locked or unlocked from a lock
 * database, and starts the play screen for an unlocked level. onCreate first parses the level
 * list, then syncs unlock states from the database, then builds the grid adapter. The adapter
 * reads the shared level list directly. Tapping an unlocked level stores its number through Prefs
 * and opens PlayActivity for a result, possibly behind an interstitial ad. When PlayActivity
 * returns, unlock states are read again and the grid is refreshed. The reset button rewrites every
 * lock row so only the first entry stays open, then calls Prefs.clearPref.
 */
package com.oblarex.finddifferences16;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.oblarex.finddifferences16.db.LockInfoDB;
import com.oblarex.finddifferences16.utility.DifferencesInfo;
import com.oblarex.finddifferences16.utility.DifferencesXMLHandler;
import com.oblarex.finddifferences16.utility.Prefs;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LevelActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
  private GridView m_GridView = null;
  private GridViewAdapter m_GridAdapter = null;
  private Button m_BtnReset = null;
  /**
   * Filled by parseXML and shared with the adapter, the reset handler and the item click handler;
   * grid positions are indexes into this list.
   */
  private ArrayList<DifferencesInfo> m_LevelList;
  private RecyclerView mRecyclerView;
  
  private ArrayList<int[]> appImages;
	private ArrayList<String> appNames;
	private LinearLayoutManager mLayoutManager;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_level);
    
    // The first interstitial is requested while the screen loads, so it may be ready by the first
    // level tap.
    mInterstitialAd = new InterstitialAd(this);
	mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitials));
	AdRequest adRequest = new AdRequest.Builder()
			.build();
	mInterstitialAd.loadAd(adRequest);
    
    // Parse XML file
	parseXML(getResources().getString(R.string.imageLocation));
	// Must run after parseXML, because it walks m_LevelList.
	readUnlockList();
	
    m_BtnReset = findViewById(R.id.btnReset);
    m_BtnReset.setOnClickListener(this);
    m_GridView = findViewById(R.id.gridViewLevel);
    m_GridView.setOnItemClickListener(this);
    m_GridAdapter = new GridViewAdapter(this);
    m_GridView.setAdapter(m_GridAdapter);
  }
  
  /**
   * Runs when PlayActivity returns (request code 0). Request code, result code and data are all
   * ignored; lock states are read again from the database, so lock changes made while playing show
   * up in the grid.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    readUnlockList();
    m_GridAdapter.notifyDataSetChanged();
  }
  
  public void onClick(View v) {
    if (v.equals(m_BtnReset)) {
      try {
        // Reset database
        LockInfoDB lockDB = new LockInfoDB(this);
        lockDB.open();
        // Each level ends up with a stored row: existing rows are updated and missing ones are
        // created. The lock value is 0 for list index 0 and 1 for every other index, which matches
        // readUnlockList's rule that 1 means locked.
        for (int i = 0; i < m_LevelList.size(); i++) {
          DifferencesInfo info = m_LevelList.get(i);
          Cursor cursorLockInfo = lockDB.getLockInfoByLevel(info.nLevel);
          if (cursorLockInfo != null) {
            if (cursorLockInfo.getCount() > 0) {
              // Reset leaves only the first list entry unlocked, in memory and in the database.
              m_LevelList.get(i).setUnlocked(i == 0);
              lockDB.updateLockInfo(info.nLevel - 1, info.nLevel, i == 0 ? 0 : 1);
            } else {
              lockDB.createLockInfo(info.nLevel - 1, info.nLevel, i == 0 ? 0 : 1);
              m_LevelList.get(i).setUnlocked(i == 0);
            }
            cursorLockInfo.close();
          } else {
            lockDB.createLockInfo(info.nLevel - 1, info.nLevel, i == 0 ? 0 : 1);
            m_LevelList.get(i).setUnlocked(i == 0);
          }
        }
        
        // Close database
        lockDB.close();
        // After the loop, the grid is redrawn from the updated in-memory flags.
        Prefs.clearPref(this.getApplicationContext());
        m_GridAdapter.notifyDataSetChanged();
      } catch (Exception e) {
      }
    }
  }
  
  // *******************************************************************
  // Manage xml document
  //   * Parse xml document
  //   * Read unlock level
  // *******************************************************************
  private void parseXML(String strXMLFileName) {
    // Get Asset manager
    AssetManager assetMngr = getBaseContext().getAssets();
    // DifferencesXMLHandler collects the entries during the SAX parse. m_LevelList is replaced
    // only after the whole parse succeeds; if opening or parsing throws, it keeps its previous
    // value.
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
		  m_LevelList = xmlHandler.getDiffList();
		  is.close();
    } catch(Exception e) {
      e.getStackTrace();
    }
  }
  
  // *****************************************
  // Read unlock information from Database
  // *****************************************
  private void readUnlockList() {
    try {
      // Read unlock info from Database
      LockInfoDB lockDB = new LockInfoDB(this);
      lockDB.open();
      // Each level is matched to its stored row by nLevel.
      for (int i = 0; i < m_LevelList.size(); i++) {
        DifferencesInfo info = m_LevelList.get(i);
        Cursor cursorLockInfo = lockDB.getLockInfoByLevel(info.nLevel);
        if (cursorLockInfo != null) {
          if (cursorLockInfo.getCount() > 0) {
            int nLevelLocked = cursorLockInfo.getInt(cursorLockInfo.getColumnIndex("locked"));
            // Only a stored value of exactly 1 locks the level; any other value unlocks it.
            m_LevelList.get(i).setUnlocked(nLevelLocked == 1 ? false : true);
          } else {
            // A level with no row gets one stored as locked (1), but the first list entry is
            // stored and shown open (0).
            lockDB.createLockInfo(info.nLevel - 1, info.nLevel, i == 0 ? 0 : 1);
            m_LevelList.get(i).setUnlocked(i == 0);
          }
          cursorLockInfo.close();
        } else {
          // A null cursor is handled the same way as an empty one.
          lockDB.createLockInfo(info.nLevel - 1, info.nLevel, i == 0 ? 0 : 1);
          m_LevelList.get(i).setUnlocked(i == 0);
        }
      }
      
      // Close database
      lockDB.close();
    } catch (Exception e) {
    }
  }
  
  private InterstitialAd mInterstitialAd;
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    // pos indexes m_LevelList directly, the same indexing the adapter uses.
    DifferencesInfo info = m_LevelList.get(pos);
    // Taps on locked levels do nothing.
    if (!info.isUnlocked()) {
      return;
    }

    // The chosen level number reaches PlayActivity through preferences, not through the intent.
    Prefs.setStagePref(this.getApplicationContext(), info.nLevel);
	// The listener is replaced on every tap. Closing the ad loads the next ad and then opens the
	// level, so PlayActivity starts only after the ad is dismissed.
	mInterstitialAd.setAdListener(new AdListener() {
		@Override
	    public void onAdClosed() {
	      requestNewInterstitial();
		  Intent j = new Intent(LevelActivity.this, PlayActivity.class);
		  startActivityForResult(j, 0);
	    }
	});
	// With no ad loaded, the level opens at once. Both paths use request code 0, so
	// onActivityResult refreshes the grid either way.
	if (mInterstitialAd.isLoaded()) {
	    mInterstitialAd.show();
	} else {
		Intent j = new Intent(this, PlayActivity.class);
		startActivityForResult(j, 0);
	}
  }

/**
 * Loads the next interstitial after one has been closed, so a later level tap can show an ad
 * again.
 */
private void requestNewInterstitial() {
	AdRequest adRequest = new AdRequest.Builder()
	.addTestDevice("YOUR_TEST_DEVICE_ID")
	.build();

	mInterstitialAd.loadAd(adRequest);
}
  
  // ***************************************************
  // Class display
  // ***************************************************
  class GridViewAdapter extends BaseAdapter {
    private Context m_Context = null;
    public GridViewAdapter(Context context) {
      m_Context = context;
    }
    
    @Override
    public int getCount() {
      // Count and items come straight from m_LevelList, so notifyDataSetChanged is enough after
      // its flags change.
      return m_LevelList.size();
    }
    
    @Override
    public Object getItem(int position) {
      return m_LevelList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      GridItemView view;
      if (convertView == null) {
        view = new GridItemView(m_Context);
      } else {
        // Views reaching here were created by this adapter, so the cast to GridItemView matches.
        view = (GridItemView)convertView;
      }
      DifferencesInfo info = m_LevelList.get(position);
      // The unlock flag is inverted because setLevelStatus takes a locked flag.
      view.setLevelStatus(info.nLevel, !info.isUnlocked());
      
      return view;
    }
  }
  
  // **********************************************
  // Grid Item View
  // **********************************************
  class GridItemView extends LinearLayout {
    TextView m_Level;
    public GridItemView(Context context) {
      super(context);
      LayoutInflater inflator = LayoutInflater.from(context);
      // The layout is inflated with a null parent, so its layout params are set explicitly before
      // it is added to this wrapper.
      LinearLayout layout = (LinearLayout)inflator.inflate(R.layout.grid_item_view, null);
      layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      addView(layout);
      m_Level = layout.findViewById(R.id.txtLevel);
    }
    
    public void setLevelStatus(int nLevel, boolean locked) {
      m_Level.setText(String.valueOf(nLevel));
      // Lock state is shown only through the background drawable; the level number is shown either
      // way.
      m_Level.setBackgroundResource(locked ? R.drawable.level_lock : R.drawable.level_unlock); 
    }
  }
}
