package com.ellavan.wotdchinese;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WOTDChineseActivityTest {
	static ActivityController<WOTDChineseActivity> launch() {
		return Robolectric.buildActivity(WOTDChineseActivity.class).setup();
	}

	@Test
	public void launchListsTheBaseWordsInOrder() {
		WOTDChineseActivity activity = launch().get();
		ListView wordList = activity.findViewById(R.id.WordList);
		ListAdapter adapter = wordList.getAdapter();
		Resources resources = activity.getResources();
		String[] chinese = resources.getStringArray(R.array.words_zh);
		String[] english = resources.getStringArray(R.array.words_en);
		assertEquals(57, adapter.getCount());
		for (int i = 0; i < chinese.length; i++) {
			assertEquals(chinese[i] + "\n" + english[i] + "\n", Launcher.text(adapter.getView(i, null, wordList)));
		}
	}

	@Test
	public void helpDialogShowsOnTheFirstLaunchOnly() {
		ActivityController<WOTDChineseActivity> first = launch();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertNotNull(help.findViewById(R.id.OtherAppsImageButton));
		assertNull(help.findViewById(R.id.MarketLinkImageButton));
		help.findViewById(R.id.DoneButton).performClick();
		assertFalse(help.isShowing());
		first.recreate();
		first.pause().stop().destroy();
		launch().pause().stop().destroy();
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
