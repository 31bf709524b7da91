/*
 * Runs under LiteRunner, so the lite build's manifest and resources are used while the helpers
 * from WOTDChineseActivityTest are reused. The tests check the ad view's lifecycle, the help
 * dialog shown on every launch with its market link, and sound playback from the list.
 */
package com.ellavan.wotdchinese;

import android.net.Uri;
import android.widget.ListView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(LiteRunner.class)
public class LiteActivityTest {
	@Test
	public void launchRequestsAnAdAndStopsItOnDestroy() {
		ActivityController<WOTDChineseActivity> controller = WOTDChineseActivityTest.launch();
		AdView adView = controller.get().findViewById(R.id.activityad);
		assertNotNull(controller.get().findViewById(R.id.WordList));
		// The AdView here shows "Ad" after loadAd, and stopLoading clears the text, so the text
		// tells whether an ad was requested.
		assertEquals("Ad", adView.getText().toString());
		controller.pause().stop().destroy();
		assertEquals("", adView.getText().toString());
	}

	@Test
	public void liteHelpDialogShowsOnEachFreshLaunch() {
		WOTDChineseActivityTest.launch().pause().stop().destroy();
		WOTDChineseActivity activity = WOTDChineseActivityTest.launch().get();
		// Two launches give two shown dialogs, one per launch; the full app shows the dialog once.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().findViewById(R.id.MarketLinkImageButton).performClick();
		assertEquals(Uri.parse("market://details?id=com.ellavan.wotdchinese"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void tappedWordPlaysItsSound() {
		List<DataSource> played = WOTDChineseActivityTest.played();
		ListView wordList = WOTDChineseActivityTest.launch().get().findViewById(R.id.WordList);
		// Row 56 is the last of the 57 base words.
		wordList.performItemClick(null, 56, 56);
		assertEquals(Arrays.asList(WOTDChineseActivityTest.rawSound(wordList.getContext(), R.raw.zhuozi)), played);
	}
}
