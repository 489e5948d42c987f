/*
 * Drives Collage through Robolectric before any encode. It checks which layout container and slot
 * placeholders a position shows, how a picked file or content Uri fills a slot, and how the
 * swatches tint the preview. It also checks what confirm says when slots are empty, and how cancel
 * and a pause and resume behave. Each test starts the screen with Videos.start or launch and fills
 * slots with Videos.pick, which taps a placeholder and answers the picker it opens. Slot placement
 * is measured against EncodeTest.TILES, so the preview and the encoded canvas must agree on where
 * each slot sits.
 */
package com.Zennorel.Video.FriendshipPhotosVodeoMaker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.launch;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.pick;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.placeholders;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collage screen before it encodes. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
	/**
	 * Container ids, indexed by position 0 to 8. assertOnlyContainer expects the one at the
	 * started position to be visible and every other one gone.
	 */
	static final int[] CONTAINERS = { R.id.layoutsingleimage, R.id.layouttwovimage, R.id.layouttwohimage,
			R.id.layoutthreehimage, R.id.layoutthreevimage, R.id.layoutthreetimage, R.id.layoutthreeuimage,
			R.id.layoutfourhimage, R.id.layoutfourvimage };
	/** What each swatch tints the preview with. */
	static final int[] PREVIEW = { 0xFF0000FF, 0xFFD2B48C, 0xFF008080, 0xFFD8BFD8, 0xFFFF6347, 0xFF40E0D0,
			0xFFEE82EE, 0xFFF5F5F5, 0xFFFFFF00, 0xFF9ACD32 };
	/**
	 * These tests only compare this path; they never read the file's contents.
	 */
	static final File VIDEO = new File("/sdcard/DCIM/a.mp4");

	static int colour(View view) {
		// A view with no background counts as transparent; any other background is read as a
		// ColorDrawable.
		return view.getBackground() == null ? Color.TRANSPARENT : ((ColorDrawable) view.getBackground()).getColor();
	}

	static void assertSelected(Collage collage, int swatch) {
		// Swatches are numbered from 1. For swatch 3, colorViews[2] must be white, the other nine
		// transparent, the preview 0xFF008080 and colorIndex 3.
		for (int i = 0; i < 10; i++) {
			assertEquals("swatch " + (i + 1), i == swatch - 1 ? Color.WHITE : Color.TRANSPARENT, colour(collage.colorViews[i]));
		}
		assertEquals(PREVIEW[swatch - 1], colour(collage.baseLayout));
		assertEquals(swatch, collage.colorIndex);
	}

	static void assertOnlyContainer(Collage collage, int position) {
		for (int i = 0; i < CONTAINERS.length; i++) {
			assertEquals("container " + i, i == position ? View.VISIBLE : View.GONE,
					collage.findViewById(CONTAINERS[i]).getVisibility());
		}
	}

	@Test
	public void opensInTheChosenLayoutWithSwatchOneSelected() {
		Collage collage = start(3);

		assertOnlyContainer(collage, 3);
		// Position 3 has three slots, each of which must be on screen.
		assertEquals(3, placeholders(collage).length);
		for (ImageView slot : placeholders(collage)) {
			assertTrue(slot.isShown());
		}
		assertSelected(collage, 1);
	}

	@Test
	public void eachLayoutShowsItsSlotsWhereTheEncoderPlacesThem() {
		for (int position = 0; position <= 8; position++) {
			Collage collage = start(position);
			// Idling the main looper lets layout run, so locations and widths are real before they
			// are measured.
			shadowOf(Looper.getMainLooper()).idle();
			assertOnlyContainer(collage, position);
			int[] base = new int[2];
			collage.baseLayout.getLocationInWindow(base);
			// Scales preview pixels to the 640-pixel canvas. A 320-pixel-wide preview gives 2.0,
			// so a slot centre 80 pixels in maps to 160.
			double scale = 640.0 / collage.baseLayout.getWidth();
			ImageView[] slots = placeholders(collage);
			assertEquals(EncodeTest.TILES[position].length, slots.length);
			for (int slot = 0; slot < slots.length; slot++) {
				int[] at = new int[2];
				slots[slot].getLocationInWindow(at);
				// The slot's centre is taken relative to the preview's top-left corner, in canvas
				// pixels. The same width-based scale serves both axes.
				int x = (int) ((at[0] - base[0] + slots[slot].getWidth() / 2.0) * scale);
				int y = (int) ((at[1] - base[1] + slots[slot].getHeight() / 2.0) * scale);
				String where = "layout " + position + " slot " + (slot + 1) + " at " + x + "," + y;
				// On each axis, the slot centre must lie less than 40 canvas pixels from the
				// encoder's tile centre.
				assertTrue(where, Math.abs(x - EncodeTest.TILES[position][slot][0]) < 40);
				assertTrue(where, Math.abs(y - EncodeTest.TILES[position][slot][1]) < 40);
			}
		}
	}

	@Test
	public void aPositionOutsideTheLayoutsShowsNoSlotsAndConfirmDoesNothing() {
		// -1 and 9 fall just outside positions 0 to 8. Neither matches a container index, so
		// assertOnlyContainer expects every container to be gone.
		for (int position : new int[] { -1, 9 }) {
			Collage collage = start(position);

			assertOnlyContainer(collage, position);
			// No slot views exist, so confirm must neither show a toast nor open the progress
			// dialog.
			assertNull(collage.videoViews);
			collage.findViewById(R.id.correct).performClick();
			assertNull(ShadowToast.getLatestToast());
			assertFalse(collage.progressDialog.isShowing());
		}
	}

	@Test
	public void aPickedVideoFillsTheTappedSlot() {
		Collage collage = start(0);

		pick(collage, collage.singleImageView, VIDEO);

		// The placeholder hides, and the slot's VideoView takes the picked path and starts
		// playing.
		assertEquals(View.GONE, collage.singleImageView.getVisibility());
		assertEquals(VIDEO.getPath(), shadowOf(collage.videoViews[0]).getVideoPath());
		assertTrue(collage.videoViews[0].isPlaying());
	}

	@Test
	public void onlyAPickForThisRequestChangesTheSlotAndAPickAgainReplacesIt() {
		Collage collage = start(2);
		ImageView[] slots = placeholders(collage);
		pick(collage, slots[1], VIDEO);
		assertEquals(View.VISIBLE, slots[0].getVisibility());
		assertEquals(View.GONE, slots[1].getVisibility());
		// Picking into slot 2 leaves slot 1's path unset.
		assertNull(collage.path1);

		slots[1].performClick();
		Intent picker = shadowOf(collage).getNextStartedActivity();
		// A cancelled picker result must leave slot 2 as it was.
		shadowOf(collage).receiveResult(picker, Activity.RESULT_CANCELED, null);
		// A RESULT_OK with a Uri under request code 1002, rather than the picker's 1001, must also
		// be ignored.
		collage.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///other.mp4")));
		assertEquals(VIDEO.getPath(), shadowOf(collage.videoViews[1]).getVideoPath());

		// A second pick for the same slot overwrites both its stored path and the path its
		// VideoView plays.
		pick(collage, slots[1], new File("/sdcard/DCIM/b.mp4"));
		assertEquals("/sdcard/DCIM/b.mp4", collage.path2);
		assertEquals("/sdcard/DCIM/b.mp4", shadowOf(collage.videoViews[1]).getVideoPath());
	}

	/** A content provider with a "_data" row for every Uri but ".../none" (no row) and ".../nocolumn". */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String name = uri.getLastPathSegment();
			// Every name except "nocolumn" gets the "_data" column; "nocolumn" gets a "title"
			// column instead, so no data path can be read from it.
			MatrixCursor cursor = new MatrixCursor(new String[] { name.equals("nocolumn") ? "title" : MediaStore.MediaColumns.DATA });
			// A Uri ending in "none" yields the column but no row.
			if (!name.equals("none")) {
				cursor.addRow(new Object[] { "/storage/movies/" + name + ".mp4" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aPickedUriGivesItsDataPathOrElseItsOwnPath() {
		Robolectric.setupContentProvider(MediaProvider.class, "media.test");
		Collage collage = start(0);
		VideoView video = collage.videoViews[0];

		pick(collage, collage.singleImageView, Uri.parse("content://media.test/video/7"));
		// video/7 has a row, so its stored path /storage/movies/7.mp4 is the one played.
		assertEquals("/storage/movies/7.mp4", shadowOf(video).getVideoPath());
		pick(collage, collage.singleImageView, Uri.parse("content://media.test/video/none"));
		// With no row, or with no data column, the Uri's own path is played instead: /video/none
		// here, /video/nocolumn below.
		assertEquals("/video/none", shadowOf(video).getVideoPath());
		pick(collage, collage.singleImageView, Uri.parse("content://media.test/video/nocolumn"));
		assertEquals("/video/nocolumn", shadowOf(video).getVideoPath());
	}

	@Test
	public void theTappedSwatchAloneIsSelectedAndTintsThePreview() {
		Collage collage = start(0);
		// Tapping from 10 down to 1 checks that each tap clears the swatch tapped before it, not
		// only the default swatch 1.
		for (int swatch = 10; swatch >= 1; swatch--) {
			collage.colorViews[swatch - 1].performClick();
			assertSelected(collage, swatch);
		}
	}

	@Test
	public void confirmWithTheSingleSlotEmptyAsksForAVideo() {
		Collage collage = start(0);

		// The single layout has its own message; larger layouts ask for "all" videos instead, as
		// the next test checks.
		collage.findViewById(R.id.correct).performClick();

		assertEquals("Select a video first!", ShadowToast.getTextOfLatestToast());
		assertFalse(collage.progressDialog.isShowing());
	}

	@Test
	public void confirmWithAnySlotOfALargerLayoutEmptyAsksForAllVideos() {
		for (int position = 1; position <= 8; position++) {
			Collage collage = start(position);
			ImageView[] slots = placeholders(collage);
			// The empty slot varies with the layout. Position 1 (two slots) leaves index 1 empty,
			// position 3 (three slots) index 0, and position 7 (four slots) index 3.
			int empty = position % slots.length;
			for (int slot = 0; slot < slots.length; slot++) {
				if (slot != empty) {
					pick(collage, slots[slot], VIDEO);
				}
			}

			collage.findViewById(R.id.correct).performClick();

			assertEquals("layout " + position, "Select all video first!", ShadowToast.getTextOfLatestToast());
			assertFalse(collage.progressDialog.isShowing());
			// The toast is reset so the next layout's check cannot pass on this layout's toast.
			ShadowToast.reset();
		}
	}

	@Test
	public void cancelClosesTheScreen() {
		Collage collage = start(0);

		collage.findViewById(R.id.cancel).performClick();

		assertTrue(collage.isFinishing());
	}

	@Test
	public void comingBackRestartsEveryFilledSlotThatIsNotPlaying() {
		ActivityController<Collage> controller = launch(3);
		Collage collage = controller.get();
		pick(collage, collage.imageViews[0], VIDEO);
		pick(collage, collage.imageViews[1], VIDEO);
		// Slot 1 is paused by hand so that resume has a slot to restart. Slot 3 is never filled
		// and must stay stopped.
		collage.videoViews[0].pause();

		// Pause and then resume run the activity's lifecycle callbacks in the order that leaving
		// the screen and coming back would.
		controller.pause().resume();

		assertTrue(collage.videoViews[0].isPlaying());
		assertTrue(collage.videoViews[1].isPlaying());
		assertFalse(collage.videoViews[2].isPlaying());
	}
}
