/*
 * Shows the word list as the app's main screen. onCreate picks a layout by whether the package
 * name contains "lite", creates a SoundPlayer, fills the list through updateWordList and plays a
 * word's sound when its row is tapped. onPause and onResume carry the list's scroll position
 * across pauses through shared preferences. A help dialog appears on the first launch ever, or on
 * every fresh start of the lite package, and onCreateDialog builds it once per activity. The
 * options menu opens an email chooser, a web page, the help dialog or the download screen, and
 * returning from the download screen rebuilds the list.
 */
package com.ellavan.wotdchinese;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

/** 
 * Main Activity and entry point
 */
public class WOTDChineseActivity extends Activity {
	final String TAG = "WordOfTheDayChinese";
	private static final String PREFS_NAME = "WOTDChinesePrefsFile";
	private static final String HAVE_POPPED_PREF_NAME = "havePoppedHelpDialog";
	private static final String WORD_LIST_POSITION_PREF_NAME = "wordListPosition";
	private SoundPlayer mSoundPlayer = null;
	/**
	 * True once the help dialog has been shown by this activity; it is saved in the instance
	 * state, so a rotation or other recreation does not show it again.
	 */
	private boolean dialogHasPopped = false;
	
	static final int DIALOG_HELP_ID = 0;
	static final int DIALOG_ALERT_ID = 1;
	/**
	 * Request code for the download screen; onActivityResult checks it before rebuilding the list.
	 */
	protected final int DOWNLOAD = 1;
	
	private String dialogClearedKey = "DIALOG_CLEARED";
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handled = false;
    	
    	if(item.getItemId() == R.id.contact){
    		Intent sendIntent = new Intent(Intent.ACTION_SEND);
    	    sendIntent.setType("text/html");
    	    String mailBody = "Email HTML stuff";
    	    
    	    BufferedReader textIn = null;
    	    StringBuilder contentBuilder = new StringBuilder();
    		// Fetches a web page synchronously and joins its lines with no separators to form the
    		// mail body; on any failure the body holds whatever was read before it, possibly
    		// nothing.
    		try {
    			URL toContact = new URL("http://www.sonic.net/");
    			textIn = new BufferedReader(new InputStreamReader(toContact.openStream(), "UTF-8"));
    			String str;
    			while((str = textIn.readLine()) != null) {
    				contentBuilder.append(str);
    			}
    		} catch (UnsupportedEncodingException ex) {
    			ex.printStackTrace();
    		} catch (MalformedURLException ex) {
    			ex.printStackTrace();
    		} catch (IOException ex) {
    			ex.printStackTrace();
    		} finally {
    			if(textIn != null) {
    				try {
    					textIn.close();
    				} catch (IOException ex) {}
    			}
    		}

    	   mailBody = contentBuilder.toString(); 
    	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Email HTML stuff");
    	    // Html.fromHtml turns the fetched markup into styled text for the mail body.
    	    sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
    	    String[] emailAddresses = new String[] {"support@vocabapp.example", "notes.inbox@mail.example"};
    	    sendIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
    	    startActivity(Intent.createChooser(sendIntent, "Email:"));
    	   handled = true;
    	}
    	else if(item.getItemId() == R.id.viewweb){
    		Uri viewWebIntentUri = Uri.parse("http://www.vocabapp.example");
    		Intent viewWebIntent = new Intent(Intent.ACTION_VIEW, viewWebIntentUri);
    		startActivity(viewWebIntent);
    		handled = true;
    	}
    	else if(item.getItemId() == R.id.help){
    		showDialog(DIALOG_ALERT_ID);
    		handled = true;
    	}
    	else if(item.getItemId() == R.id.download){
    		//Go to download activity
    		Intent downloadActivity = new Intent();
    		downloadActivity.setClass(this, DownloadActivity.class);
    		startActivityForResult(downloadActivity, DOWNLOAD);
    		Log.d(TAG, "just callled start downloadActivity");
    		
    		handled = true;
    	}
    	else if(item.getItemId() == R.id.exit) {
    		finish();
    		
    		return false;
    	}
    	
    	return handled;
    }
	
	@Override
	public void onPause(){
		super.onPause();
		
		//Get list position
		ListView wordList = (ListView)findViewById(R.id.WordList);
		// Only the first visible row is kept, not its pixel offset, so onResume brings that row
		// back to the top.
		int wordListPosition = wordList.getFirstVisiblePosition();
		
		// We need an Editor object to make preference changes.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(WORD_LIST_POSITION_PREF_NAME, wordListPosition);
		
		// Commit the edits!
		editor.commit();
		Log.d(TAG, "Pausing!!!");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     // Any result code, including a cancel, triggers the rebuild, so the list always reflects the
     // current download flags in preferences.
     if (requestCode == DOWNLOAD) {
    	 Log.d(TAG,"onActivityResult called");
    	   // Refresh the list whatever the download screen returned
    	   updateWordList();
     }
	}
	
	/**
	 * Builds a new adapter, which rereads every base and downloaded word, then calls
	 * invalidateSoundList on the player. mSoundPlayer must already exist, which is why onCreate
	 * creates it before its first call here.
	 */
	protected void updateWordList(){
		ListView wordList = (ListView)findViewById(R.id.WordList);
    	
    	//Load list of words
    	Log.d(TAG,"in updateWordList()");
    	wordList.setAdapter(new WordListAdapter(this));
    	mSoundPlayer.invalidateSoundList();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(dialogClearedKey, dialogHasPopped);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null) {
			// Restoring the flag before the check below keeps a recreated activity from showing
			// the dialog twice.
			dialogHasPopped = savedInstanceState.getBoolean(dialogClearedKey);
		}
		
		// Check if this is lite or to be ad included
		if(this.getPackageName().toLowerCase().contains("lite"))
			setContentView(R.layout.activitymainfree);
		else
			setContentView(R.layout.activitymain);
		
		mSoundPlayer = new SoundPlayer();
		
		ListView wordList = (ListView)findViewById(R.id.WordList);

		// havePoppedDialog records the first launch as seen whenever it runs, and short-circuiting
		// runs it only when this instance has not shown the dialog. Example: the full package
		// shows the dialog on the first launch only; the lite package shows it on every fresh
		// start, but not after a rotation.
		if(!dialogHasPopped && (!this.havePoppedDialog() || this.getPackageName().toLowerCase().contains("lite"))){
			showDialog(DIALOG_ALERT_ID);
			dialogHasPopped = true;
		}
		
	    // Volume keys then adjust the music stream while this screen is in front.
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    
    	updateWordList();
		
		wordList.setBackgroundColor(Color.CYAN);
		wordList.setCacheColorHint(Color.CYAN);
		
		wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					  int position, long id) {
				// The tapped row's position is passed to the player as the word index.
				mSoundPlayer.playSound(adapterView.getContext(), position);
			}
		});
		
		// Load ad only for free version
		if(this.getPackageName().toLowerCase().contains("lite")){
			AdView adView = (AdView)findViewById(R.id.activityad);
			AdRequest adRequest = new AdRequest();
	        adView.loadAd(adRequest);
		}
	}
	
	public void onDestroy() {
		AdView adView = (AdView)findViewById(R.id.activityad);
        // findViewById returns null when the current layout has no ad view, hence the check.
        if(adView != null) adView.stopLoading();
        mSoundPlayer.release();
        super.onDestroy();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		ListView wordList = (ListView)findViewById(R.id.WordList);
		
		// Restore preferences
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	// Defaults to the top row when no position has been saved.
    	int wordListPosition = settings.getInt(WORD_LIST_POSITION_PREF_NAME, 0);
    	
    	// Set the list postion
    	wordList.setSelection(wordListPosition);
	}

	/**
	 * Returns whether the help dialog was shown on an earlier launch and, as a side effect,
	 * records that it now has been, so only the first call ever returns false.
	 */
	protected boolean havePoppedDialog(){
		//Restore
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	boolean havePopped = settings.getBoolean(HAVE_POPPED_PREF_NAME, false);
    	if(!havePopped) {
	    	SharedPreferences.Editor editor = settings.edit();
			//Save
			editor.putBoolean(HAVE_POPPED_PREF_NAME, true);
			// Commit the edits!
			editor.commit();
    	}
    	
    	return havePopped;
	}
    
    @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;
		// Only DIALOG_ALERT_ID builds a dialog; DIALOG_HELP_ID and any other id give null.
		// showDialog caches the result, so this runs once per activity instance.
		switch(id) {
		case DIALOG_ALERT_ID:
			builder = new AlertDialog.Builder(this);
	    	LayoutInflater inflater = (LayoutInflater) this
	        .getSystemService(LAYOUT_INFLATER_SERVICE);
	    	int dialogLayoutValue = R.layout.helpdialogfull;
	    	if(this.getPackageName().toLowerCase().contains("lite"))
				dialogLayoutValue = R.layout.helpdialog;
	    	View layout = inflater.inflate(dialogLayoutValue,
	        (ViewGroup) findViewById(R.id.helpDialogRoot));
	    	
	    	// Only the lite help layout's market button is wired; it opens the store page for this
	    	// package.
	    	if(this.getPackageName().toLowerCase().contains("lite")){
		    	ImageButton wotdButton = (ImageButton)layout.findViewById(R.id.MarketLinkImageButton);
		    	wotdButton.setOnClickListener(new View.OnClickListener() {
				        public void onClick(View v) {
				        	Uri launchMarketUrl = Uri.parse("market://details?id=com.ellavan.wotdchinese");
				        	Intent searchJSAPPS = new Intent(Intent.ACTION_VIEW, launchMarketUrl);
				        	startActivity(searchJSAPPS);
				        }
			    });
	    	}
	    	
	    	ImageButton jsappsButton = (ImageButton)layout.findViewById(R.id.OtherAppsImageButton);
	    	jsappsButton.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			        	Uri launchMarketUrl = Uri.parse("market://search?q=pub:vocabapp.example");
			        	Intent searchJSAPPS = new Intent(Intent.ACTION_VIEW, launchMarketUrl);
			        	startActivity(searchJSAPPS);
			        }
		    });
	    	
	    	Button doneButton = (Button)layout.findViewById(R.id.DoneButton);
	    	doneButton.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			        	// Dismissing rather than removing keeps the cached dialog for the next
			        	// showDialog call.
			        	dismissDialog(DIALOG_ALERT_ID);
			    	}
			});
	    	
	    	builder.setView(layout);
	    	
	    	dialog = builder.create();
	    	break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}
}
