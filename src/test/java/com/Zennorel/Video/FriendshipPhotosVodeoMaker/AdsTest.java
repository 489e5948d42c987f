/*
 * Checks the banner and the full-screen ad around an encode, both with and without a network,
 * through Robolectric. Each test launches Collage, fills its one slot with a generated red video
 * and confirms. It then reads which screen was started and what the ad classes logged, in order,
 * under their class names. With a network, the ad dialog holds the result screen back for two
 * seconds. Without one, the banner row is hidden and the result starts at once.
 */
package com.Zennorel.Video.FriendshipPhotosVodeoMaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import lal.adhish.gifprogressbar.GifView;

import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.confirm;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.launch;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.make;
import static com.Zennorel.Video.FriendshipPhotosVodeoMaker.Videos.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner, and the interstitial that comes between an encode and its result. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** What an ad stand-in has done, in order. */
	static List<String> done(String tag) {
		// Only the message text is kept, so the result compares directly with a list such as
		// [loaded, destroyed].
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	static String startedScreen(Collage collage) {
		Intent started = shadowOf(collage).getNextStartedActivity();
		// Null means no activity has been started since the last read, because each call takes one
		// started intent off the queue.
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void withANetworkTheAdShowsForTwoSecondsThenTheResultAndTheInterstitial() throws Exception {
		ActivityController<Collage> controller = launch(0);
		Collage collage = controller.get();
		assertEquals(View.VISIBLE, collage.bannerBottom.getVisibility());
		assertTrue(((ViewGroup) collage.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
		// The banner loads once, during setup, before any slot is picked.
		assertEquals(List.of("loaded"), done("AdView"));
		pick(collage, collage.singleImageView, make("red"));

		confirm(collage);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		GifView gif = (GifView) ad.findViewById(R.id.gifView);
		assertEquals(R.mipmap.ad, shadowOf(gif.getDrawable()).getCreatedFromResId());
		// 1900 ms is just short of the ad dialog's two seconds, so the result screen must not have
		// started yet. The next 100 ms reaches 2000 ms and lets it through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(startedScreen(collage));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		assertFalse(ad.isShowing());
		assertEquals(CollageActivity.class.getName(), startedScreen(collage));
		// The interstitial loads at start, is displayed and dismissed during the two seconds, and
		// then loads once more after the dismissal.
		assertEquals(List.of("loaded", "displayed", "dismissed", "loaded"), done("InterstitialAd"));

		// Destroying the activity must destroy both ads, so each log gains "destroyed" after what
		// it already held.
		controller.destroy();
		assertEquals(List.of("loaded", "destroyed"), done("AdView"));
		assertEquals(List.of("loaded", "displayed", "dismissed", "loaded", "destroyed"), done("InterstitialAd"));
	}

	@Test
	public void withoutANetworkTheBannerRowIsHiddenAndTheResultOpensAtOnce() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes AdView.load report a network error, for the banner and the
		// interstitial alike.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<Collage> controller = launch(0);
		Collage collage = controller.get();
		assertEquals(View.GONE, collage.bannerBottom.getVisibility());
		assertEquals(0, ((ViewGroup) collage.findViewById(R.id.banner_container)).getChildCount());
		pick(collage, collage.singleImageView, make("red"));

		confirm(collage);

		// The looper is never idled before this check, so the result must start straight from
		// confirm, with no ad delay.
		assertEquals(CollageActivity.class.getName(), startedScreen(collage));
		// Only the failed load is logged, so the interstitial was never displayed.
		assertEquals(List.of("not loaded: no network"), done("InterstitialAd"));
		controller.destroy();
		assertEquals(List.of("not loaded: no network", "destroyed"), done("InterstitialAd"));
	}
}
