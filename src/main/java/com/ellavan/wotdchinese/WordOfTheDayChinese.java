/*
 * Drives the home-screen widget. Each update advances every widget's own word index, stored in
 * shared preferences under "currentWordIndex" plus the widget id, shows that word and its
 * translation, and points the play button at a broadcast back to this provider. onReceive answers
 * that broadcast by reading the same stored index and playing its sound, and it handles widget
 * deletion itself. The word arrays are rebuilt from WordOrganizer on every update, so downloaded
 * packages appear on the next update.
 */
package com.ellavan.wotdchinese;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

/** 
 * Widget Provider Main Class!
 */

public class WordOfTheDayChinese extends AppWidgetProvider {
	final String TAG = "WordOfTheDayChinese";
	
	private static final String PREFS_NAME = "WOTDChinesePrefsFile";
	
	public static String ACTION_WIDGET_RECEIVER = "ActionReceiverWidget";
	public static int CURRENT_SOUND = R.raw.nihao;
    private SoundPlayer mSoundPlayer = null;
    
    public final int LIC_SUCCESS = 0;
    public final int LIC_FAILURE = 1;
    public final int LIC_ERROR = 2;
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	//Load list of words first
    	int size = WordOrganizer.getWordCount(context);
    	String[] myStringArray = new String[size];
    	String[] myTranslationStringArray = new String[size];
    	WordOrganizer.getWordList(context, myStringArray, myTranslationStringArray);

    	if(mSoundPlayer == null) mSoundPlayer = new SoundPlayer();
    	
    	boolean failedLicense = false;
    	
    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    	String[] audioFileNames = new String[size];
    	String[] dirNames = new String[size];
    	// Filled in the same order as the word lists, so one index picks both a word and its
    	// sound.
    	WordOrganizer.getSoundList(context, audioFileNames, dirNames);
    	
	    // Perform this loop procedure for each App Widget that belongs to this provider
	    for (int i=0; i<appWidgetIds.length; i++) {
	    	// Get the layout for the App Widget and attach an on-click listener
	        // to the button
	        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.main);
	    	
	    	// Advance this widget's word index, wrapping around at the end of the list
	    	int valToDisplay = settings.getInt("currentWordIndex"+appWidgetIds[i], -1);

	    	if(!failedLicense){
	    		Log.d(TAG, "Current Word Index = " + valToDisplay);
	        	SharedPreferences.Editor editor = settings.edit();
	        	// Wraps to 0 after the last word. Example with 5 words: a stored 4 becomes 0, and
	        	// a stored 2 becomes 3.
	        	if(valToDisplay < size - 1) valToDisplay++;
            	else valToDisplay = 0;
        
            	editor.putInt("currentWordIndex"+appWidgetIds[i], valToDisplay);
            	
		    	Log.d(TAG, "New Word Index = " + valToDisplay);
		        // Commit the edits!
		        editor.commit();
	    	}
	    	
	    	String myString = myStringArray[valToDisplay];
	    	String translationString = myTranslationStringArray[valToDisplay];
			
			// Strings longer than 13 characters are cut to 13 plus "...", so a 20-character
			// translation shows as 16 characters.
			int longStringLength = 13;
			if(myString.length() > longStringLength) myString = myString.subSequence(0, longStringLength) + "...";
			if(translationString.length() > longStringLength) translationString = translationString.subSequence(0, longStringLength) + "...";
			
			Log.d(TAG, "new word = " + myString);
			
			updateViews.setTextViewText(R.id.translationTV, translationString);
	    	updateViews.setTextViewText(R.id.myTV, myString);
	    	
	    	//Set up pending itent
	    	Intent actionIntent = new Intent(context, WordOfTheDayChinese.class);

	    	actionIntent.setAction(ACTION_WIDGET_RECEIVER);                  
	        actionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);

	        // Extras play no part in PendingIntent matching, so a different request code lets each
	        // widget's intent, and the widget id it carries, stay distinct. The code is drawn at
	        // random from 0 to 9999.
	        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, (int)(Math.random() * 10000), actionIntent, 0);

	        updateViews.setOnClickPendingIntent(R.id.PlayButton, actionPendingIntent);
	        
	        // Tell the AppWidgetManager to perform an update on the current app widget
	        appWidgetManager.updateAppWidget(appWidgetIds[i], updateViews);
	        Log.d(TAG, "Leaving onUpdate for widget: " + appWidgetIds[i]);
	    }
	    super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
		    // Deletion is dispatched here directly, and super.onReceive is not called on this
		    // branch, so onDeleted runs once.
		    final int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
		    if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
		        this.onDeleted(context, new int[] { appWidgetId });
		    }
		} else {

    	
	    	// The index read back is the one the last update displayed, so the sound matches the
	    	// word on screen; it reads as -1 when no update has stored one.
	    	if (intent.getAction().equals(ACTION_WIDGET_RECEIVER)) {
	
		    	// Get values of the current word_index
		    	int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		        
		        Log.d(TAG, "Received intent for widget: " + appWidgetId);
		        
		        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		    	int wordIndex = settings.getInt("currentWordIndex" + appWidgetId, -1);
		    	// A broadcast may reach a fresh provider instance, so the player is created on
		    	// demand.
		    	if(mSoundPlayer == null) mSoundPlayer = new SoundPlayer();
		    	mSoundPlayer.playSound(context, wordIndex);
		    	Log.d(TAG, "Playing sound for word index: " + wordIndex);
		    }
		    // super.onReceive dispatches the standard widget actions, including updates to
		    // onUpdate.
		    super.onReceive(context, intent);
		}
    }
}
