/*
 * Tests the word-of-the-day widget through the shadow widget manager. Two widgets are placed
 * before each test. update sends the update broadcast for one widget id and idles the looper until
 * it is handled, and shows reads the widget's texts. Each widget keeps its own word index in the
 * "WOTDChinesePrefsFile" preferences under currentWordIndex followed by its id.
 */
package com.ellavan.wotdchinese;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayChineseTest {
	Application context = RuntimeEnvironment.getApplication();
	ShadowAppWidgetManager home;
	int[] widgets;

	@Before
	public void placeTwoWidgets() {
		home = shadowOf(AppWidgetManager.getInstance(context));
		// Both widgets use the main layout; the returned ids are the keys under which each
		// widget's index is stored.
		widgets = home.createWidgets(WordOfTheDayChinese.class, R.layout.main, 2);
	}

	/** Sends the daily update broadcast for a widget, as the home screen does. */
	void update(int widget) {
		// setClass makes the broadcast explicit, so it reaches the widget provider.
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, WordOfTheDayChinese.class);
		context.sendBroadcast(update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
		shadowOf(Looper.getMainLooper()).idle();
	}

	String shows(int widget) {
		return Launcher.text(home.getViewFor(widget));
	}

	@Test
	public void eachUpdateShowsTheNextWordAndPlayPlaysIt() {
		// A new widget shows word 0. An update moves only widgets[0] on, to word 1, while
		// widgets[1] stays on word 0.
		assertEquals("帮助\nhelp\n", shows(widgets[0]));
		update(widgets[0]);
		assertEquals("笨\nstupid\n", shows(widgets[0]));
		assertEquals("帮助\nhelp\n", shows(widgets[1]));
		List<DataSource> played = WOTDChineseActivityTest.played();
		home.getViewFor(widgets[0]).findViewById(R.id.PlayButton).performClick();
		home.getViewFor(widgets[1]).findViewById(R.id.PlayButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each play button plays its own widget's current word: ben for widgets[0] and bangzhu for
		// widgets[1].
		assertEquals(Arrays.asList(WOTDChineseActivityTest.rawSound(context, R.raw.ben), WOTDChineseActivityTest.rawSound(context, R.raw.bangzhu)), played);
	}

	@Test
	public void longWordsAreCutAndTheLastWordWrapsToTheFirst() {
		SharedPreferences settings = context.getSharedPreferences("WOTDChinesePrefsFile", Context.MODE_PRIVATE);
		// With haveDownloaded1 set, the widget counts package1's words as well, 62 in all.
		// Starting from index 58, the update shows the next word, and its English text is cut and
		// ends in "...".
		settings.edit().putBoolean("haveDownloaded1", true).putInt("currentWordIndex" + widgets[0], 58).commit();
		update(widgets[0]);
		assertEquals("不客气\nyou're welcom...\n", shows(widgets[0]));
		// Index 61 is the last word, so the next update wraps to word 0.
		settings.edit().putInt("currentWordIndex" + widgets[0], 61).commit();
		update(widgets[0]);
		assertEquals("帮助\nhelp\n", shows(widgets[0]));
	}
}
