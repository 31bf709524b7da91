/*
 * Merges the base word arrays with each downloaded package into parallel arrays that callers
 * allocate. getWordCount returns the total, and getWordList and getSoundList fill arrays of that
 * size in the same order: base words first, then each package from 1 upward whose "haveDownloaded"
 * flag plus the package number is set. Callers must size their arrays with getWordCount under the
 * same preferences, or the fill runs past the end.
 */
package com.ellavan.wotdchinese;

import android.content.Context;
import android.content.SharedPreferences;

public class WordOrganizer {
	private static final String PREFS_NAME = "WOTDChinesePrefsFile";
	private static final String HAVE_DOWNLOADED_PREF_NAME = "haveDownloaded";
	
	public static int getWordCount(Context context) {
		String[] packages = context.getResources().getStringArray(R.array.packages);
		int numPackages = packages.length;
		
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
    	String[] baseChineseWords = context.getResources().getStringArray(R.array.words_zh);
    	int size = baseChineseWords.length;
    	
    	// Load other words
    	for(int i = 1; i < numPackages; ++i){
    		boolean haveDownloaded = settings.getBoolean(HAVE_DOWNLOADED_PREF_NAME+i, false);
    		if(haveDownloaded) {
    			String[] extraWords = null;
    			int resID = context.getResources().getIdentifier("words_zh_"+i, "array", context.getPackageName());
    		    extraWords = context.getResources().getStringArray(resID);
    		    size += extraWords.length;
    		}
    	}
    	
    	return size;
	}
	
	public static void getSoundList(Context context, String[] myFilenameArray, String[] myDirectoryArray) {
		String[] packages = context.getResources().getStringArray(R.array.packages);
		int numPackages = packages.length;
		
		String[] baseAudioFileNames = context.getResources().getStringArray(R.array.audio_filenames);
		
		int currentWord = 0;
		
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		for(int i = 0; i < baseAudioFileNames.length; ++i) { 
			myFilenameArray[currentWord] = baseAudioFileNames[i];
			// An empty directory marks a base sound, which takes its name from the base audio file
			// names.
			myDirectoryArray[currentWord++] = "";
		}
		
		// default has already been added
		for(int i = 1; i < numPackages; ++i){
			boolean haveDownloaded = settings.getBoolean(HAVE_DOWNLOADED_PREF_NAME+i, false);
			if(haveDownloaded) {
				String[] extraSoundLabels = null;
				int resID = context.getResources()
						.getIdentifier("words_zh_"+i, "array", context.getPackageName());
				extraSoundLabels = context.getResources().getStringArray(resID);
				// Downloaded sounds are named by position from 1, and their count comes from the
				// package's Chinese word array. Example: three words in package 2 give directory
				// "package2" with word1.ogg to word3.ogg.
				for(int j = 1; j <= extraSoundLabels.length; ++j) {
					myDirectoryArray[currentWord] =  "package"+ i;
				    myFilenameArray[currentWord++] = "word" + j + ".ogg";
				}
			}
		}
	}
	
	public static void getWordList(Context context, String[] myStringArray, String[] myTranslationStringArray) {
		String[] packages = context.getResources().getStringArray(R.array.packages);
		int numPackages = packages.length;
		
		String[] baseChineseWords = context.getResources().getStringArray(R.array.words_zh);
		String[] baseTranslatedWords = context.getResources().getStringArray(R.array.words_en);
		
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		int currentWord = 0;
		
		for(int i = 0; i < baseChineseWords.length; ++i) { 
			myStringArray[currentWord] = baseChineseWords[i];
			myTranslationStringArray[currentWord++] = baseTranslatedWords[i];
		}
		
		// default has already been added
		for(int i = 1; i < numPackages; ++i){
			boolean haveDownloaded = settings.getBoolean(HAVE_DOWNLOADED_PREF_NAME+i, false);
			if(haveDownloaded) {
				String[] extraChineseWords = null;
				String[] extraTranslatedWords = null;
				int resID = context.getResources()
						.getIdentifier("words_zh_"+i, "array", context.getPackageName());
				int resID2 = context.getResources()
						.getIdentifier("words_en_"+i, "array", context.getPackageName());
				extraChineseWords = context.getResources().getStringArray(resID);
				extraTranslatedWords = context.getResources().getStringArray(resID2);
				// Translations are read at the same index as the Chinese words, so each words_en_
				// array must be at least as long as its matching words_zh_ array.
				for(int j = 0; j < extraChineseWords.length; ++j) {
					myStringArray[currentWord] = extraChineseWords[j];
					myTranslationStringArray[currentWord++] = extraTranslatedWords[j];
				}
			}
		}
	}
}
