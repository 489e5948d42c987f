/*
 * Runs the full encode through Collage, then checks the video it writes and the result screen that
 * plays it. Each slot gets a one-colour input made by ffmpeg. Confirm starts the encode, and
 * Videos.encode returns the intent of the screen started after the ad's two seconds. The first
 * frame of the output is sampled at two canvas corners and at each slot's tile centre from TILES,
 * the same table CollageTest uses to check the preview.
 */
package com.Zennorel.Video.FriendshipPhotosVodeoMaker;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.assertColour;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.encode;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.frame;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.make;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.pick;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.placeholders;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collage that ffmpeg makes, and the result screen that plays it. */
@RunWith(RobolectricTestRunner.class)
public class EncodeTest {
	/** Input colours for slots 1 to 4. */
	static final String[] INPUTS = { "red", "lime", "blue", "black" };
	/**
	 * INPUTS as packed 0xRRGGBB, in the same order. assertColour accepts each channel within 16
	 * levels of these.
	 */
	static final int[] INPUT_RGB = { 0xFF0000, 0x00FF00, 0x0000FF, 0x000000 };
	/** The canvas colour that the encoder draws for swatch N at index N-1. */
	static final int[] CANVAS_RGB = { 0xADD8E6, 0xD2B48C, 0x008080, 0xD8BFD8, 0xFF6347, 0x40E0D0, 0xEE82EE,
			0xF5F5F5, 0xFFFF00, 0x9ACD32 };
	/** Per layout, the centre of each slot's tile on the 640x640 canvas, from the encoder's comments. */
	static final int[][][] TILES = {
			{ { 320, 320 } },
			{ { 160, 320 }, { 472, 320 } },
			{ { 320, 158 }, { 320, 470 } },
			{ { 320, 108 }, { 320, 318 }, { 320, 532 } },
			{ { 108, 320 }, { 318, 320 }, { 532, 320 } },
			{ { 320, 160 }, { 160, 478 }, { 478, 478 } },
			{ { 160, 320 }, { 478, 160 }, { 478, 478 } },
			{ { 160, 160 }, { 477, 160 }, { 160, 477 }, { 477, 477 } },
			{ { 320, 160 }, { 106, 478 }, { 318, 478 }, { 529, 478 } } };

	/** Fills every slot of the started layout with its input colour, in slot order. */
	static Collage filled(int position) throws Exception {
		Collage collage = start(position);
		ImageView[] slots = placeholders(collage);
		for (int slot = 0; slot < slots.length; slot++) {
			// make creates each colour's file only once per run, so tests share the same inputs.
			// The asserts confirm each pick took effect before the next slot is filled.
			pick(collage, slots[slot], make(INPUTS[slot]));
			assertEquals(View.GONE, slots[slot].getVisibility());
			assertEquals(make(INPUTS[slot]).getPath(), shadowOf(collage.videoViews[slot]).getVideoPath());
		}
		return collage;
	}

	static void assertCollage(int position, int swatch, File video) throws Exception {
		byte[] frame = frame(video);
		// Two opposite corners are sampled for the canvas colour, which CANVAS_RGB indexes from
		// swatch 1.
		assertColour("canvas", CANVAS_RGB[swatch - 1], frame, 0, 0);
		assertColour("canvas", CANVAS_RGB[swatch - 1], frame, 638, 638);
		for (int slot = 0; slot < TILES[position].length; slot++) {
			// Slot N's tile centre must show INPUT_RGB[N-1]. For layout 7, slot 2, that is pixel
			// (477,160) in lime, 0x00FF00.
			assertColour("slot " + (slot + 1), INPUT_RGB[slot], frame, TILES[position][slot][0], TILES[position][slot][1]);
		}
	}

	@Test
	public void confirmWithEverySlotFilledMakesTheCollageAndOpensTheResult() throws Exception {
		Collage collage = filled(7);
		// colorViews[4] is swatch 5, so the canvas must be CANVAS_RGB[4], 0xFF6347.
		collage.colorViews[4].performClick();

		Intent result = encode(collage);

		assertEquals(CollageActivity.class.getName(), result.getComponent().getClassName());
		File video = new File(result.getStringExtra("path"));
		// The output goes to a VideoCollage folder on external storage, named VideoCollage
		// followed by digits and .mp4.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoCollage"), video.getParentFile());
		assertTrue(video.getName(), video.getName().matches("VideoCollage\\d+\\.mp4"));
		assertCollage(7, 5, video);
	}

	@Test
	public void eachLayoutPlacesItsVideosOnTheChosenColour() throws Exception {
		for (int position = 0; position <= 8; position++) {
			Collage collage = filled(position);
			// Each layout also gets a different swatch. Position p taps colorViews[p+1], which is
			// swatch p+2, so position 0 uses swatch 2 and position 8 uses swatch 10.
			collage.colorViews[position + 1].performClick();
			assertCollage(position, position + 2, new File(encode(collage).getStringExtra("path")));
		}
	}

	@Test
	public void theResultScreenPlaysTheCollage() throws Exception {
		Intent result = encode(filled(0));

		// The result screen is built from the very intent Collage started, so its "path" extra is
		// what the player receives.
		CollageActivity screen = Robolectric.buildActivity(CollageActivity.class, result).setup().get();

		VideoView player = (VideoView) screen.findViewById(R.id.collagevideoview);
		assertEquals(result.getStringExtra("path"), shadowOf(player).getVideoPath());
		assertTrue(player.isPlaying());
	}

	@Test
	public void anEncodeThatFfmpegRefusesIsLoggedAndTheResultDoesNotOpen() throws Exception {
		// The temp file has an .mp4 name but no video in it, so ffmpeg exits with a non-zero
		// status and LoadJNI throws CommandException.
		File notAVideo = File.createTempFile("notavideo", ".mp4");
		// Layout 0 lets the failure reach startEncoding; the others catch it in their encode method.
		for (int position = 0; position <= 1; position++) {
			ShadowLog.clear();
			Collage collage = start(position);
			ImageView[] slots = placeholders(collage);
			for (ImageView slot : slots) {
				pick(collage, slot, notAVideo);
			}

			// Null means no screen was started after the failed encode. Meanwhile, the exception
			// went to the ExceptionLogger tag and a toast was shown.
			assertNull(encode(collage));
			assertFalse(ShadowLog.getLogsForTag("ExceptionLogger").isEmpty());
			assertEquals("Video collage could not be created!", ShadowToast.getTextOfLatestToast());

			// Once the slots hold videos, a second confirm makes the collage and opens the result.
			for (int slot = 0; slot < slots.length; slot++) {
				pick(collage, slots[slot], make(INPUTS[slot]));
			}
			// No swatch is tapped, so the default swatch 1 sets the canvas colour. The earlier
			// failure must not stop this encode.
			assertCollage(position, 1, new File(encode(collage).getStringExtra("path")));
		}
	}
}
