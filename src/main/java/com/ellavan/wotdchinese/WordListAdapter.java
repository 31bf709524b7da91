/*
 * Adapts the merged word list for a ListView. The constructor sizes two parallel arrays with
 * WordOrganizer.getWordCount and fills them with getWordList, and getView shows each pair in a
 * two-line WordView, reusing a recycled row by resetting its text. The words are read only once,
 * so showing newly downloaded words needs a new adapter.
 */
package com.ellavan.wotdchinese;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WordListAdapter extends BaseAdapter {
	private Context mContext;
	
	protected String[] chineseWords;
	protected String[] translatedWords;
	
	public WordListAdapter(Context context) {
	    mContext = context;
	    
	    //Get sizes first
	    int size = WordOrganizer.getWordCount(context);
	    chineseWords = new String[size];
	    translatedWords = new String[size];
	    WordOrganizer.getWordList(context, chineseWords, translatedWords);
	}
	
	public int getCount() {
	    return chineseWords.length;
	}
	
	public Object getItem(int position) {
	    // Returns the position itself rather than the words; the position is the index into both
	    // arrays.
	    return position;
	}
	
	public long getItemId(int position) {
	    return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		WordView myView;
		// Recycled views are always WordViews, because this adapter creates no other kind, so the
		// cast holds.
		if (convertView == null) {
	        myView = new WordView(mContext, chineseWords[position], translatedWords[position]);
	    } else {
	        myView = (WordView) convertView;
	        myView.setTitle(chineseWords[position]);
	        myView.setDialogue(translatedWords[position]);
	    }
		
		return myView;
	}
	
	/**
	 * Vertical pair of text views: the Chinese word on top and its translation below, both drawn
	 * at the same size and color.
	 */
	private class WordView extends LinearLayout {
		private TextView mTitle;
		private TextView mDialogue;
		
		public WordView(Context context, String title, String words) {
			super(context);
	
	        this.setOrientation(VERTICAL);
	
	        mTitle = new TextView(context);
	        mTitle.setText(title);
	        
	        mTitle.setTextSize(24);
	        mTitle.setTextColor(getResources().getColorStateList(R.color.wordtextcolor));
	        mTitle.setPadding(10, 2, 0, 0);
	        addView(mTitle, new LinearLayout.LayoutParams(
		            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	
	        mDialogue = new TextView(context);
	        mDialogue.setText(words);
	        
	        mDialogue.setTextSize(24);
	        mDialogue.setTextColor(getResources().getColorStateList(R.color.wordtextcolor));
	        mDialogue.setPadding(10, 0, 0, 2);
	        addView(mDialogue, new LinearLayout.LayoutParams(
		            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
		
		public void setTitle (String title) {
			mTitle.setText(title);
		}
		
		public void setDialogue (String words) {
			mDialogue.setText(words);
		}
	}
}
