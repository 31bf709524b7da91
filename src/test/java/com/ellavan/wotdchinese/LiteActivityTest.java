package com.ellavan.wotdchinese;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(LiteRunner.class)
public class LiteActivityTest {
	@Test
	public void launchRequestsAnAdAndStopsItOnDestroy() {
		ActivityController<WOTDChineseActivity> controller = WOTDChineseActivityTest.launch();
		AdView adView = controller.get().findViewById(R.id.activityad);
		assertNotNull(controller.get().findViewById(R.id.WordList));
		assertEquals("Ad", adView.getText().toString());
		controller.pause().stop().destroy();
		assertEquals("", adView.getText().toString());
	}

	@Test
	public void liteHelpDialogShowsOnEachFreshLaunch() {
		WOTDChineseActivityTest.launch().pause().stop().destroy();
		WOTDChineseActivityTest.launch();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.MarketLinkImageButton));
	}
}
