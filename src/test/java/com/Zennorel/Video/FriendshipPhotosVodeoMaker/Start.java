package com.Zennorel.Video.FriendshipPhotosVodeoMaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of starting the app. It launches the manifest's launcher
 * activity with the "position" extra given as -Dposition (none when none is given), draws its
 * window into target/screen-POSITION.png and prints that path. Run it with
 * mvn test -Dtest=Start -Dposition=3
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This is the manifest's launcher activity for the package.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		String position = System.getProperty("position");
		if (position != null) {
			// A -Dposition that is not a whole number fails here with NumberFormatException.
			launch.putExtra("position", Integer.parseInt(position));
		}
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling runs posted work and layout, so the window has its size and content before it is
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the window must already be laid out.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// This path is relative to the working directory, and "target" must already exist.
		File file = new File("target", "screen-" + (position == null ? "default" : position) + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file.getAbsolutePath());
	}
}
