package com.ellavan.wotdchinese;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the full app, under Robolectric as its host: opens WOTDChineseActivity as the
 * launcher does, prints each row of the list and the help dialog's text when it is up, writes a
 * screenshot to target/, then places the widget as a home screen would and prints what it shows.
 * mvn test -Dtest=Launcher (LiteLauncher for the lite app)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void launch() throws IOException {
		WOTDChineseActivity activity = Robolectric.buildActivity(WOTDChineseActivity.class).setup().get();

		System.out.println("== " + activity.getPackageName() + ": word list");
		ListView wordList = activity.findViewById(R.id.WordList);
		ListAdapter adapter = wordList.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			System.out.println(text(adapter.getView(i, null, wordList)).trim().replace("\n", "  "));
		}
		// This is null when no dialog has been shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== help dialog\n" + text(dialog.getWindow().getDecorView()));
		}

		View screen = activity.getWindow().getDecorView();
		// The decor view has a size only because setup() laid it out. NATIVE graphics mode makes
		// draw give real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// target/ must already exist, as after a Maven build, or FileOutputStream throws.
		String screenshot = "target/" + activity.getPackageName() + ".png";
		try (FileOutputStream out = new FileOutputStream(screenshot)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + screenshot);

		// Creating the widget runs the provider's update, so getViewFor shows its first word.
		int widgetId = shadowOf(AppWidgetManager.getInstance(activity))
				.createWidget(WordOfTheDayChinese.class, R.layout.main);
		System.out.println("== widget\n" + text(shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(widgetId)));
	}

	/** The texts that a view and its children show, one to a line. */
	static String text(View view) {
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Each non-empty text ends in a newline, so a word row gives "再见\ngoodbye\n". Empty
			// texts add nothing.
			return text.length() > 0 ? text + "\n" : "";
		}
		// A view that is neither a TextView nor a ViewGroup adds nothing.
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
