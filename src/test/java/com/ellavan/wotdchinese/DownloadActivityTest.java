/*
 * Tests the download screen from the main activity onward. Each test starts the local web server
 * and routes HTTP through it, makes played files comparable by their bytes, and opens the main
 * activity. It then picks Download from the menu and builds DownloadActivity from the intent that
 * menu item started. choose drives a package's context menu and waits for the toast that ends the
 * action. backOnTheMainScreen hands the main activity a cancelled result, after which its word
 * list includes downloaded words: 57 base words, or 62 with package1.
 */
package com.ellavan.wotdchinese;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
	/**
	 * DOWNLOAD and DELETE are item positions in the context menu dialog, as clickOnItem counts
	 * them.
	 */
	static final int DOWNLOAD = 0;
	static final int DELETE = 1;

	HttpServer server;
	WOTDChineseActivity main;
	Intent downloadIntent;
	DownloadActivity screen;

	@Before
	public void openDownloadScreen() throws IOException {
		// A played file is known by its content.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			try {
				// ISO-8859-1 turns each byte into exactly one char, so this string equals the one
				// the tests build from the same file's bytes, and the two data sources compare
				// equal; the offset is not used.
				return new String(new FileInputStream(fd).readAllBytes(), StandardCharsets.ISO_8859_1);
			} catch (IOException e) {
				// The transform is a lambda that cannot throw the checked IOException, so it is
				// wrapped.
				throw new UncheckedIOException(e);
			}
		});
		// startWebServer also sets the proxy properties, so the screen's downloads are answered
		// from the local site files.
		server = WOTDChineseActivityTest.startWebServer();
		main = WOTDChineseActivityTest.launch().get();
		WOTDChineseActivityTest.chooseMenuItem(main, R.id.download);
		// The same intent is used to build the screen and, later, to deliver its result back to
		// the main activity.
		downloadIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		screen = Robolectric.buildActivity(DownloadActivity.class, downloadIntent).setup().get();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Long-presses a package, chooses Download or Delete from its menu and returns what the app then says. */
	String choose(int position, int item) throws InterruptedException {
		// Clearing earlier toasts keeps a previous action's message from ending the wait at once.
		ShadowToast.reset();
		ListView packageList = screen.findViewById(R.id.PackageList);
		// The list must be laid out before getChildAt can return the row to long-press.
		shadowOf(Looper.getMainLooper()).idle();
		packageList.showContextMenuForChild(packageList.getChildAt(position));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		// The action finishes off the main thread, so this polls up to 200 times at 50 ms (about
		// 10 s). It idles the looper each time so that posted toasts are shown.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	ListView backOnTheMainScreen() {
		// A cancelled result with no data is enough for the main list to pick up what was
		// downloaded or deleted.
		shadowOf(main).receiveResult(downloadIntent, Activity.RESULT_CANCELED, null);
		return main.findViewById(R.id.WordList);
	}

	@Test
	public void downloadedWordsAreListedAndPlayed() throws Exception {
		List<DataSource> played = WOTDChineseActivityTest.played();
		ListView wordList = main.findViewById(R.id.WordList);
		// Tapping a base word first puts its sound at played.get(0), so the downloaded word's
		// sound is checked at index 1.
		wordList.performItemClick(null, 0, 0);
		assertEquals(screen.getString(R.string.finished_download), choose(1, DOWNLOAD));
		assertFalse(screen.mProgressDialog.isShowing());
		File packageDir = screen.getDir("package1", Context.MODE_PRIVATE);
		assertEquals(5, packageDir.list().length);
		// Downloading a package that is already present reports already_downloaded instead of
		// fetching it again.
		assertEquals(screen.getString(R.string.already_downloaded), choose(1, DOWNLOAD));

		backOnTheMainScreen();
		// 57 base words plus the 5 in package1 give 62 rows, and the last of them is row 61.
		assertEquals(62, wordList.getAdapter().getCount());
		assertEquals("再见\ngoodbye\n", Launcher.text(wordList.getAdapter().getView(61, null, wordList)));
		wordList.performItemClick(null, 61, 61);
		byte[] goodbye = Files.readAllBytes(new File(packageDir, "word5.ogg").toPath());
		assertEquals(DataSource.toDataSource(new String(goodbye, StandardCharsets.ISO_8859_1)), played.get(1));
	}

	@Test
	public void missingAndUnreadableSoundsPlayNothing() throws Exception {
		List<DataSource> played = WOTDChineseActivityTest.played();
		// As on a device, a player that is not prepared may not be started or stopped.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		choose(1, DOWNLOAD);
		File packageDir = screen.getDir("package1", Context.MODE_PRIVATE);
		// Row 61 (word5) now has no file, and row 60 (word4) has bytes whose prepare throws. Only
		// row 59 (word3) can be played.
		new File(packageDir, "word5.ogg").delete();
		Files.write(new File(packageDir, "word4.ogg").toPath(), "not a sound".getBytes(StandardCharsets.ISO_8859_1));
		ShadowMediaPlayer.addException(DataSource.toDataSource("not a sound"), new IOException("Prepare failed"));

		ListView wordList = backOnTheMainScreen();
		wordList.performItemClick(null, 61, 61);
		wordList.performItemClick(null, 60, 60);
		wordList.performItemClick(null, 59, 59);
		byte[] three = Files.readAllBytes(new File(packageDir, "word3.ogg").toPath());
		assertEquals(Collections.singletonList(DataSource.toDataSource(new String(three, StandardCharsets.ISO_8859_1))), played);
	}

	@Test
	public void deleteRemovesThePackageAndItsWords() throws Exception {
		choose(1, DOWNLOAD);
		assertEquals(screen.getString(R.string.finished_delete), choose(1, DELETE));
		// Deleting empties the package directory; getDir still returns the directory itself.
		assertEquals(0, screen.getDir("package1", Context.MODE_PRIVATE).list().length);
		// A second delete finds nothing and reports not_downloaded.
		assertEquals(screen.getString(R.string.not_downloaded), choose(1, DELETE));
		assertEquals(57, backOnTheMainScreen().getAdapter().getCount());
	}

	@Test
	public void baseEntryAndFailedDownload() throws Exception {
		// Position 0 is the base entry that ships with the app, so it counts as downloaded and
		// cannot be deleted.
		assertEquals(screen.getString(R.string.already_downloaded), choose(0, DOWNLOAD));
		assertEquals(screen.getString(R.string.cannot_delete), choose(0, DELETE));
		// With the server stopped, downloading package 2 fails; the progress dialog must still
		// close and the word count stays at 57.
		server.stop(0);
		assertEquals(screen.getString(R.string.error_downloading), choose(2, DOWNLOAD));
		assertFalse(screen.mProgressDialog.isShowing());
		assertEquals(57, backOnTheMainScreen().getAdapter().getCount());
	}
}
