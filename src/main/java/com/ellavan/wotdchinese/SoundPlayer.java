/*
 * Plays a word's sound, either from a bundled raw resource for base words or from a file stored in
 * an app-private directory. Arrays of file and directory names are built lazily from WordOrganizer
 * and kept until invalidateSoundList marks them stale. Only one MediaPlayer is held: each play
 * stops and releases the previous one, and release() frees it.
 */
package com.ellavan.wotdchinese;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SoundPlayer {
	
	private MediaPlayer mMediaPlayer = null;
	private boolean needToUpdateSoundList = true;
	
	String[] soundFileNames = null;
	String[] soundDirNames = null;
	String currentFileName = null;
	String currentDirName = null;
	
	/**
	 * Returns the raw resource id for a base word, or -1 for any other word. With 10 base names,
	 * wordId 3 looks up the name at index 3, while wordId 12 returns -1 and records
	 * soundFileNames[12].
	 */
	private int getCurrentSound(Context context, int wordId) {
		
		if (needToUpdateSoundList) {
			int wordCount = WordOrganizer.getWordCount(context);
			soundFileNames = new String[wordCount];
			soundDirNames = new String[wordCount];
			WordOrganizer.getSoundList(context, soundFileNames, soundDirNames);
			needToUpdateSoundList = false;
		}
		
		String packageName = context.getPackageName().toLowerCase();
		// Any package name containing "lite" is replaced with the fixed lite name for resource
		// lookups.
		if(context.getPackageName().toLowerCase().contains("lite")) {
			packageName = "com.ellavan.wotdchinese.lite";
		}
		int soundId = -1;
		String[] baseSoundFileNames = context.getResources().getStringArray(R.array.audio_filenames);
		if (wordId < baseSoundFileNames.length) {

			// getIdentifier returns 0, not -1, when no resource matches.
			soundId = context.getResources().getIdentifier(baseSoundFileNames[wordId], "raw", packageName);
			
		} else {
			currentFileName = soundFileNames[wordId];
			currentDirName = soundDirNames[wordId];
		}

		return soundId;
	}
	
	public void invalidateSoundList() {
		// The next getCurrentSound call rebuilds both arrays from the current word count.
		needToUpdateSoundList = true;
	}

	public void release() {
		if(mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public void playSound(Context context, int wordId) {
		if(mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		
		int mySound = getCurrentSound(context, wordId);
		
		if (mySound != -1) {			
		
			// MediaPlayer.create returns an already prepared player, so no prepare call is needed
			// here.
			mMediaPlayer = MediaPlayer.create(context, mySound);
		
		} else {
			
			String fileName = soundFileNames[wordId];
			String dirName = soundDirNames[wordId];
			
			File subDir = context.getDir(dirName, Context.MODE_PRIVATE);
			File file = new File(subDir, fileName);

			mMediaPlayer = new MediaPlayer();
			
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// release() also nulls the field, so the next playSound skips stopping it.
				release();
				return;
			}
			boolean prepared = false;
			try {
				mMediaPlayer.setDataSource(fis.getFD());
				mMediaPlayer.prepare();
				prepared = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (IOException e) {}
			}
			if (!prepared) {
				release();
				return;
			}
		}
		
		mMediaPlayer.start();
	}
}
