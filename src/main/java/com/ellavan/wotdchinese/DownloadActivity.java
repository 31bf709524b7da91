/*
 * Lists word packages and lets the user download or delete one through a long-press context menu,
 * keeping a per-package downloaded flag in shared preferences. A download runs in a background
 * task: it streams the package jar over HTTP into a private directory, extracts each word's .ogg
 * file into a directory named "package" plus the id, deletes the jar and sets the flag. The
 * progress dialog field is shared by the activity, which creates and shows it, and the task, which
 * updates and dismisses it. Deleting removes the extracted files and clears the flag. Package id 0
 * is the base set and cannot be downloaded or deleted.
 */
package com.ellavan.wotdchinese;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class DownloadActivity extends Activity {
	
	private static final String PREFS_NAME = "WOTDChinesePrefsFile";
	/**
	 * Prefix of the per-package flag key; the id is appended, so package 3 is stored under
	 * "haveDownloaded3".
	 */
	private static final String HAVE_DOWNLOADED_PREF_NAME = "haveDownloaded";
	
	public final String TAG = "WOTD.DownloadActivity";
	
	 /**
	  * Replaced by a new dialog for each download and read by the task's callbacks on the UI
	  * thread.
	  */
	 ProgressDialog mProgressDialog;
	 MediaPlayer mMediaPlayer = null;
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		View packageListView = findViewById(R.id.PackageList);
			
		MenuInflater inflater = getMenuInflater();
		if (v.equals(packageListView)) {
			inflater.inflate(R.menu.download_menu, menu);
		}
	}

   @Override
	public boolean onContextItemSelected(MenuItem item) {
	   boolean ret;
		
		// With an ArrayAdapter the row id equals the list position, so info.id is the package's
		// index in R.array.packages.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		if(item.getItemId() == R.id.download_menu_item) {
			if (info.id != 0) { // Don't allow user to download base files
				if (haveDownloaded(info.id)) {
					String alreadyDownloaded = getResources().getString(R.string.already_downloaded);
					Toast toast = Toast.makeText(this,alreadyDownloaded,Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// The dialog must exist before execute, because the task's progress and
					// completion callbacks use it.
					mProgressDialog = new ProgressDialog(this);
					mProgressDialog.setMessage("Downloading Package");
					mProgressDialog.setIndeterminate(false);
					mProgressDialog.setMax(100);
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mProgressDialog.show();
			
					DownloadFile downloadFile = new DownloadFile();
					downloadFile.setPackageName(getPackageName());
					downloadFile.setContext(this);
					downloadFile.execute(info.id);
				}
			} else {
				String alreadyDownloaded = getResources().getString(R.string.already_downloaded);
				Toast toast = Toast.makeText(this,alreadyDownloaded,Toast.LENGTH_SHORT);
				toast.show();
			}
			ret=true;
		}
		else if(item.getItemId() == R.id.delete_menu_item) {
			if (info.id != 0) { // Don't allow user to delete base files
				deletePackage(info.id);
			} else {
				String cannotDelete = getResources().getString(R.string.cannot_delete);
				Toast toast = Toast.makeText(this,cannotDelete,Toast.LENGTH_SHORT);
				toast.show();
			}
			ret=true;
		} else {
			ret=super.onContextItemSelected(item);
		}
		
		return ret;
	}
	
	/**
	 * Ids never downloaded have no key, so the default of false applies.
	 */
	protected boolean haveDownloaded(long packageId) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		boolean downloaded = settings.getBoolean(HAVE_DOWNLOADED_PREF_NAME + packageId, false);
		return downloaded;
	}
	
	protected void setDownloaded(long packageId) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HAVE_DOWNLOADED_PREF_NAME + packageId, true);		
		// commit writes synchronously, so a following haveDownloaded call sees the new value.
		editor.commit();
	}
	
	protected void setDeleted(long packageId) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(HAVE_DOWNLOADED_PREF_NAME + packageId, false);		
		editor.commit();
	}
	
	protected void deletePackage(long packageId) {
		
		if(!haveDownloaded(packageId)) {
			String notDownloaded = getResources().getString(R.string.not_downloaded);
			Toast toast = Toast.makeText(this,notDownloaded,Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// getDir creates the directory if it is missing. Only its direct children are deleted,
			// and the directory itself can only be removed once empty.
			File subDir = getDir("package" + packageId, MODE_PRIVATE);
			if(subDir.isDirectory()) {
		        String[] children = subDir.list();
		        for (int i=0; i<children.length; i++) {
		            new File(subDir, children[i]).delete();
		        }
			}
			subDir.delete();
			String finishedDelete = getResources().getString(R.string.finished_delete);
			Toast toast = Toast.makeText(this,finishedDelete,Toast.LENGTH_SHORT);
			toast.show();
			// The flag is cleared whatever the File.delete calls return.
			setDeleted(packageId);
		}
	}
	
	/**
	 * Background task taking one package id, reporting integer percentages and returning the
	 * message to toast. It calls the outer activity's getDir, getResources and setDownloaded.
	 */
	private class DownloadFile extends AsyncTask<Long, Integer, String> {

		protected Context mContext;
		protected String mPackageName;
		
		public void setPackageName(String pName) {
			mPackageName = pName;
		}
		
		public void setContext(Context c) {
			mContext = c;
		}
		
		/**
		 * Returns the localized success message, or the error message if any exception occurs; in
		 * the error case the downloaded flag is left unchanged.
		 */
		protected String downloadPackage(long packageId) {
			String fileName = "package" + packageId + ".jar";
			int count;
			try {
				URL url = new URL("http://downloads.example/wotd/zh/" + fileName);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoOutput(false);
				connection.connect();
				
				File root = getDir(getPackageName(), MODE_PRIVATE);
				FileOutputStream fileOut = new FileOutputStream(new File(root,fileName));
				
				InputStream in = connection.getInputStream();
				int lenghtOfFile = connection.getContentLength();
				byte data[] = new byte[1024];
				long total = 0;
				while((count=in.read(data))!=-1) {
					total+=count;
					
					fileOut.write(data,0,count);
					
					// total is a long, so total*100 does not overflow; for example, 512000 of
					// 1024000 bytes gives 50.
					publishProgress((int)(total*100/lenghtOfFile));
					Log.d(TAG, "Wrote " + count + " bytes");
				}
				in.close();
				fileOut.close();
				
				// Extract the word sound files from the jar
				JarFile jFile = new JarFile(new File(root,fileName));
				
				File subDir = getDir("package" + packageId, MODE_PRIVATE);
				
				// The words_zh_<id> string array gives the word count N, and entries word1.ogg
				// through wordN.ogg are extracted; 20 words means word1.ogg to word20.ogg.
				int wordsId = getResources().getIdentifier("words_zh_" + packageId, "array",mPackageName);
				String[] wordList = getResources().getStringArray(wordsId);
				int wordCount = wordList.length;
				for (int i=1;i<(1+wordCount);i++) {
					// A missing entry makes getEntry return null, so getName throws and the outer
					// catch returns the error message.
					ZipEntry entry = jFile.getEntry("word" + i + ".ogg");
            		File efile = new File(subDir, entry.getName());
	        		
            		InputStream eis = jFile.getInputStream(entry);
            		FileOutputStream fos = new FileOutputStream(efile);
	        		byte[] entryBuffer = new byte[2048];
	        		int ebytes;
        			while((ebytes = eis.read(entryBuffer)) > 0) {
        				fos.write(entryBuffer,0,ebytes);
        			}
	        		fos.flush();
					fos.close();
					
					eis.close();
            	}
				jFile.close();
				
				// Delete the jar-file when done
				(new File(root,fileName)).delete();
				
				String completedDownloadString = getResources().getString(R.string.finished_download);
				// Sending 100 makes onProgressUpdate dismiss the dialog before the flag is
				// written.
				publishProgress(100);
				setDownloaded(packageId);
				return completedDownloadString;
			} catch(Exception e) {
				String packageDownloadError = getResources().getString(R.string.error_downloading);
				e.printStackTrace();
				return packageDownloadError;
			}
		}
		
		protected String doInBackground(Long... packageId) {
			// Only the first id passed to execute is used.
			return downloadPackage(packageId[0]);
		}
		
		protected void onPostExecute(String result) {
			// Runs on the UI thread after the background work, whether it succeeded or failed.
			mProgressDialog.dismiss();
			Toast toast = Toast.makeText(mContext,result,Toast.LENGTH_SHORT);
			toast.show();
		}
		
		public void onProgressUpdate(Integer... progress) {
			// Values below 100 move the bar; 100 closes the dialog.
			if(progress[0]<100) {
				mProgressDialog.setProgress(progress[0]);
			} else {
				mProgressDialog.dismiss();
			}
		}
	}
	
	public void playSound(Context context, int wordId, String fileName) {
		if(mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		
		// Words map to package directories by adding one, so wordId 2 reads from "package3".
		int packageId = wordId + 1;
		
		File subDir = getDir("package" + packageId, MODE_PRIVATE);
		File file = new File(subDir, fileName);
		
		mMediaPlayer = new MediaPlayer();
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Releasing and nulling the player keeps the next call from stopping a released one.
			mMediaPlayer.release();
			mMediaPlayer = null;
			return;
		}
		boolean prepared = false;
		try {
			mMediaPlayer.setDataSource(fis.getFD());
			mMediaPlayer.prepare();
			prepared = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not preparation succeeded.
			try {
				fis.close();
			} catch (IOException e) {}
		}
		if (!prepared) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			return;
		}
		
		mMediaPlayer.start();
	}

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadmanager);
        
        // List of downloadable word packages
		ListView listView = (ListView) this.findViewById(R.id.PackageList);

		// Long-pressing a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(listView);
		
		String[] words = getResources().getStringArray(R.array.packages);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.download_list_item, words);
		listView.setAdapter(adapter);
		listView.setBackgroundColor(Color.GREEN);
		// Setting the cache color hint to the background color keeps scrolling rows from drawing a
		// different color.
		listView.setCacheColorHint(Color.GREEN); // Same green as the background
        
    }
	
}
