package com.Zennorel.Video.FriendshipPhotosVodeoMaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts Collage, picks files into its slots, encodes, and reads videos back. */
final class Videos {
	private static File folder;

	/** A one-second 160x120 video of one colour, made by ffmpeg once per test run. */
	static synchronized File make(String colour) throws Exception {
		// The folder is made once and shared by all tests in the JVM; synchronized keeps two
		// callers from racing here.
		if (folder == null) {
			folder = Files.createTempDirectory("inputs").toFile();
		}
		File video = new File(folder, colour + ".mp4");
		// An existing file is reused, so each colour is encoded once per run.
		if (!video.exists()) {
			// 10 frames per second for 1 second gives 10 frames of 160x120 in yuv420p.
			run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=" + colour + ":s=160x120:r=10:d=1",
					"-pix_fmt", "yuv420p", video.getPath());
		}
		return video;
	}

	/** Collage started as the app starts it, from an intent with the extra "position". */
	static ActivityController<Collage> launch(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Collage.class).putExtra("position", position);
		return Robolectric.buildActivity(Collage.class, intent).setup();
	}

	static Collage start(int position) {
		return launch(position).get();
	}

	/** The placeholders of the started layout's slots, slot 1 first. */
	static ImageView[] placeholders(Collage collage) {
		// Layout 0 has one slot, layouts 1 and 2 use twoImageViews, and 3 to 8 use imageViews.
		if (collage.layoutType == 0) {
			return new ImageView[] { collage.singleImageView };
		}
		return collage.layoutType <= 2 ? collage.twoImageViews : collage.imageViews;
	}

	/** Taps a slot's placeholder and answers the picker it opens with uri. */
	static void pick(Collage collage, View placeholder, Uri uri) {
		placeholder.performClick();
		ShadowActivity shadow = shadowOf(collage);
		ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
		// The picker intent is also in the plain started queue; removing it keeps later
		// getNextStartedActivity calls for the result screen.
		shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals("video/*", picker.intent.getType());
		// Collage only accepts results for request code 1001.
		assertEquals(1001, picker.requestCode);
		shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	static void pick(Collage collage, View placeholder, File file) {
		pick(collage, placeholder, Uri.fromFile(file));
	}

	/** Taps confirm and waits until the encode has ended and its progress dialog is gone. */
	static void confirm(Collage collage) throws InterruptedException {
		collage.findViewById(R.id.correct).performClick();
		assertTrue("no encode started", collage.progressDialog.isShowing());
		// The encode gets at most two minutes.
		long end = System.currentTimeMillis() + 120_000;
		while (collage.progressDialog.isShowing()) {
			if (System.currentTimeMillis() > end) {
				fail("the encode did not end");
			}
			// Sleeping lets the encode progress off the main looper, and idling runs what it posts
			// back, including the dialog's dismissal.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Confirms, lets the ad dialog's 2 seconds pass, and returns the result screen's intent. */
	static Intent encode(Collage collage) throws InterruptedException {
		confirm(collage);
		// Two seconds covers the ad dialog; without an ad, the result has already started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(collage).getNextStartedActivity();
	}

	/** The first frame of a 640x640 video as rgb24 bytes. */
	static byte[] frame(File video) throws Exception {
		// assertColour indexes rows 640 pixels wide, so the size is checked first.
		assertEquals("640,640", new String(run("ffprobe", "-v", "error", "-select_streams", "v:0",
				"-show_entries", "stream=width,height", "-of", "csv=p=0", video.getPath())).trim());
		return run("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo",
				"-pix_fmt", "rgb24", "-");
	}

	static void assertColour(String what, int rgb, byte[] frame, int x, int y) {
		// rgb24 uses 3 bytes per pixel: (638,638) starts at (638*640+638)*3 = 1226874.
		int at = (y * 640 + x) * 3;
		for (int channel = 0; channel < 3; channel++) {
			// Channel 0 is red from bits 16 to 23: 0xD2B48C gives D2, B4, 8C.
			int expected = (rgb >> (16 - 8 * channel)) & 0xFF;
			int actual = frame[at + channel] & 0xFF;
			// The ±16 tolerance absorbs the losses of yuv420p encoding and conversion back to RGB.
			assertTrue(what + " at " + x + "," + y + String.format(": %06X", rgb) + " wanted, channel "
					+ channel + " is " + actual, Math.abs(expected - actual) <= 16);
		}
	}

	static byte[] run(String... command) throws Exception {
		// Standard input is /dev/null so the tool never waits for input; errors go to the test's
		// own stderr.
		Process process = new ProcessBuilder(command).redirectInput(new File("/dev/null"))
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is read fully before waitFor, so a full pipe cannot stall the process.
		try (InputStream in = process.getInputStream()) {
			in.transferTo(out);
		}
		// A nonzero exit fails the test, with the command line as the message.
		assertEquals(String.join(" ", command), 0, process.waitFor());
		return out.toByteArray();
	}
}
