/*
 * Tests the full app's main activity and holds helpers that the other test classes share. launch
 * returns a fully set-up activity controller. played installs a recorder for every data source a
 * media player is given. rawSound builds the URI the app plays for a raw resource. startWebServer
 * serves the site files through an HTTP proxy, and chooseMenuItem picks an options menu item.
 */
package com.ellavan.wotdchinese;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webstub.WebServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WOTDChineseActivityTest {
	static ActivityController<WOTDChineseActivity> launch() {
		return Robolectric.buildActivity(WOTDChineseActivity.class).setup();
	}

	/** Sets the device's part of playing, and returns the sounds that get played. */
	static List<DataSource> played() {
		List<DataSource> played = new ArrayList<>();
		// Each call replaces the provider, so only the list from the latest call records sounds.
		// Each MediaInfo gives a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			played.add(dataSource);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		return played;
	}

	static DataSource rawSound(Context context, int id) {
		return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id);
	}

	/** Starts the web stand-in and points the app at it, as the README says. */
	static HttpServer startWebServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back from the server's address
		// for the proxy setting.
		HttpServer server = WebServer.start(0, new File("stubs/web/sites"));
		// These system properties send plain HTTP requests through the local server, which answers
		// from stubs/web/sites/HOST/PATH.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Chooses an item of the activity's options menu, as the window does. */
	static void chooseMenuItem(Activity activity, int id) {
		// Acts as the window does when an options item is tapped, so onOptionsItemSelected runs
		// without opening the menu.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
	}

	@Test
	public void launchListsTheBaseWordsInOrder() {
		WOTDChineseActivity activity = launch().get();
		ListView wordList = activity.findViewById(R.id.WordList);
		ListAdapter adapter = wordList.getAdapter();
		Resources resources = activity.getResources();
		String[] chinese = resources.getStringArray(R.array.words_zh);
		String[] english = resources.getStringArray(R.array.words_en);
		// Each of the 57 rows must show its Chinese word and then its English word, in resource
		// order.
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
		// The full app's help has the other-apps button and no market link; the lite help has the
		// market link.
		assertNotNull(help.findViewById(R.id.OtherAppsImageButton));
		assertNull(help.findViewById(R.id.MarketLinkImageButton));
		help.findViewById(R.id.DoneButton).performClick();
		assertFalse(help.isShowing());
		// A recreate, a second launch and a third launch show no help dialog, so only one dialog
		// is ever shown.
		first.recreate();
		first.pause().stop().destroy();
		launch().pause().stop().destroy();
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void tappedWordsPlayTheirOwnSounds() {
		List<DataSource> played = played();
		ListView wordList = launch().get().findViewById(R.id.WordList);
		// Rows 0 and 56 are the first and last base words, and each plays its own raw sound.
		wordList.performItemClick(null, 0, 0);
		wordList.performItemClick(null, 56, 56);
		assertEquals(Arrays.asList(rawSound(wordList.getContext(), R.raw.bangzhu), rawSound(wordList.getContext(), R.raw.zhuozi)), played);
	}

	@Test
	public void contactMailsTheFetchedPage() throws IOException {
		HttpServer server = startWebServer();
		WOTDChineseActivity activity = launch().get();
		chooseMenuItem(activity, R.id.contact);
		// The started activity is a chooser, and the send intent travels inside it as
		// EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Hello from the contact page stand-in.", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
		// Both recipient addresses are carried in EXTRA_EMAIL, in this order.
		assertArrayEquals(new String[] {"support@vocabapp.example", "notes.inbox@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// With the server stopped, contact still sends a mail, but with an empty body.
		server.stop(0);
		chooseMenuItem(activity, R.id.contact);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void helpWebsiteAndExitMenuItems() {
		WOTDChineseActivity activity = launch().get();
		// The first-launch help is closed first, so the latest dialog afterwards is the one the
		// help menu item opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.DoneButton).performClick();
		chooseMenuItem(activity, R.id.help);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.OtherAppsImageButton).performClick();
		assertEquals(Uri.parse("market://search?q=pub:vocabapp.example"), shadowOf(activity).getNextStartedActivity().getData());
		help.findViewById(R.id.DoneButton).performClick();
		assertFalse(help.isShowing());

		chooseMenuItem(activity, R.id.viewweb);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://www.vocabapp.example"), web.getData());

		chooseMenuItem(activity, R.id.exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void listKeepsItsPlaceAcrossPauseAndResume() {
		ActivityController<WOTDChineseActivity> controller = launch();
		ListView wordList = controller.get().findViewById(R.id.WordList);
		// Selecting row 30 and idling lays the list out there. A new launch after destroy must
		// scroll back to row 30, so the position outlives the activity.
		wordList.setSelection(30);
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
		wordList = launch().get().findViewById(R.id.WordList);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30, wordList.getFirstVisiblePosition());
	}
}
