/*
 * Lets the user choose a background color and pick one to four videos for a collage layout,
 * previews them on screen, then encodes them into a single 640x640 MP4 with ffmpeg and opens that
 * file in CollageActivity. The launching intent's "position" extra sets layoutType, which picks
 * the view group to show, how many paths must be filled, and which encoder method builds the
 * ffmpeg command. Slot clicks record selectedSlot and open the system video picker.
 * onActivityResult then stores the chosen path in path1..path4 and starts playback in that slot.
 * The confirm button runs CreateVideoTask, which encodes on a worker thread and reports failure
 * through the shared encodeFailed flag. Facebook banner and interstitial ads are loaded alongside,
 * and the interstitial may be shown just after the preview screen opens.
 */
package com.Zennorel.Video.FriendshipPhotosVodeoMaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.InputStream;

import lal.adhish.gifprogressbar.GifView;

import unnamed.CommandException;
import unnamed.ExceptionLogger;

/**
 * Silences lint's WrongConstant check for the whole activity, not for single calls, so
 * constant-argument warnings in any method here are hidden.
 */
@SuppressLint("WrongConstant")
public class Collage extends Activity {
	/**
	 * Container of the on-screen preview. Its background follows the selected swatch. The encoded
	 * video takes its background only from colorIndex, never from this view.
	 */
	RelativeLayout baseLayout;
	/**
	 * Banner row. It is made visible only when a network connection existed in onCreate; otherwise
	 * it is GONE and takes no space.
	 */
	LinearLayout bannerBottom;
	/**
	 * Video views for the current layout, allocated by its setup method with exactly one entry per
	 * slot (1, 2, 3 or 4). Entry i plays the path of slot i+1. It stays null if layoutType is
	 * outside 0..8.
	 */
	VideoView[] videoViews;
	HorizontalScrollView horizontalScroll;
	/**
	 * Created once in onCreate and reused by every CreateVideoTask: shown in onPreExecute and
	 * dismissed in openPreview.
	 */
	ProgressDialog progressDialog;
	/**
	 * One instance shared by all encode methods. Each of them hands it a complete ffmpeg argument
	 * array plus the work folder.
	 */
	LoadJNI ffmpegLoader;
	/**
	 * Replaced by createOutputFile with a new timestamped file for each encode run. openPreview
	 * passes its path to CollageActivity, so it must be set before the task finishes.
	 */
	File outputFile;
	/**
	 * Set on the worker thread when an encode method catches a failure, and read in openPreview.
	 */
	boolean encodeFailed;
	/**
	 * Placeholder for layout 0. It is hidden once a video is picked, which uncovers the video view
	 * behind it.
	 */
	ImageView singleImageView;
	VideoView[] twoVideoViews = new VideoView[2];
	/**
	 * Placeholders for layouts 1 and 2, which have exactly two slots. Layouts 3 to 8 use
	 * imageViews instead.
	 */
	ImageView[] twoImageViews = new ImageView[2];
	/**
	 * Placeholders for layouts 3 to 8, allocated with three or four entries by the matching setup
	 * method.
	 */
	ImageView[] imageViews;
	/**
	 * File paths of the picked videos by slot number. A path stays null until its slot is filled.
	 * Validation and resumeVideos treat a non-empty path as "slot filled", and the encoders pass
	 * the paths as ffmpeg inputs 0..3 in this order.
	 */
	String path1, path2, path3, path4;
	/**
	 * 1-based slot number, written by a placeholder's click listener just before the picker opens.
	 * onActivityResult reads it to choose which path and views to fill. Its initial 0 matches no
	 * slot.
	 */
	int selectedSlot = 0;
	/**
	 * Selected background, 1..10. Only the ten swatch listeners write it, and the initial 1
	 * matches the swatch highlighted in onCreate. Each encoder turns it into an ffmpeg color name,
	 * so one branch per value is needed there.
	 */
	int colorIndex = 1;
	/**
	 * The ten color swatches. The selected swatch gets a white background and all others are
	 * transparent; resetColorSelection keeps that rule.
	 */
	RelativeLayout[] colorViews = new RelativeLayout[10];
	/**
	 * Read from the intent's "position" extra. The same number chooses the setup method, the
	 * validation group in CorrectClickListener and the encoder in startEncoding, so all three
	 * chains must stay in step.
	 */
	int layoutType;	// 0 -->single, 1-->twoV, 2-->twoH, 3-->threeH, 4-->threeV, 5-->threeT, 6-->threeU, 7-->fourH, 8-->fourV
	boolean ready=true;
	/**
	 * Loaded once in onCreate and loaded again after each dismissal. openPreview shows it only
	 * when isAdLoaded() reports true.
	 */
	private InterstitialAd interstitialAd;
	private AdView adView;
	/**
	 * Set by showAdDialog. The delayed runnable in openPreview dismisses it, so showAdDialog must
	 * run before that runnable is posted.
	 */
	AlertDialog adDialog;
	
	/**
	 * Sets up the screen in one pass: ads, swatches and default color, the layout named by the
	 * intent, then the button and swatch listeners. The layout setup has to come before any click
	 * or picker result, because those handlers index the arrays it allocates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.collagepreview);


		// The banner is requested only when a connection exists at creation time. Without one, the
		// row is collapsed and loadBannerAd never runs, so adView stays null and onDestroy skips
		// it.
		bannerBottom=(LinearLayout)findViewById(R.id.baannnerbottom);
		if(isNetworkAvailable()){
			loadBannerAd();
			bannerBottom.setVisibility(View.VISIBLE);
		}else{
			bannerBottom.setVisibility(View.GONE);
		}
		
		// The interstitial is requested whatever the network state. If loading fails, isAdLoaded()
		// stays false and openPreview goes straight to the preview without the ad dialog.
		loadInterstitialAd();
		
		Intent mIntent = getIntent();
		
		horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontal);
		colorViews[0]=(RelativeLayout)findViewById(R.id.color1);
		colorViews[1]=(RelativeLayout)findViewById(R.id.color2);
		colorViews[2]=(RelativeLayout)findViewById(R.id.color3);
		colorViews[3]=(RelativeLayout)findViewById(R.id.color4);
		colorViews[4]=(RelativeLayout)findViewById(R.id.color5);
		colorViews[5]=(RelativeLayout)findViewById(R.id.color6);
		colorViews[6]=(RelativeLayout)findViewById(R.id.color7);
		colorViews[7]=(RelativeLayout)findViewById(R.id.color8);
		colorViews[8]=(RelativeLayout)findViewById(R.id.color9);
		colorViews[9]=(RelativeLayout)findViewById(R.id.color10);
		baseLayout = (RelativeLayout)findViewById(R.id.relativebase);
		// Default selection: the first swatch is highlighted, colorIndex is 1 and the preview
		// background is blue, so a user who never taps a swatch encodes with the index-1 color.
		colorViews[0].setBackgroundColor(getResources().getColor(R.color.white));
		colorIndex=1;
		baseLayout.setBackgroundColor(getResources().getColor(R.color.blue));
		// A missing "position" extra falls back to 0, the single-video layout.
		layoutType = mIntent.getIntExtra("position",0);
		Log.d("hello",String.valueOf(layoutType));
		// Created here rather than in the task, so every encode run shares the same dialog
		// instance.
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		ffmpegLoader = new LoadJNI();
		
		
		// Exactly one setup method runs for 0..8. Any other value runs none, which leaves
		// videoViews and every placeholder array unset.
		if(layoutType == 0){
			setupSingleLayout();
		}else if(layoutType == 1){
			setupTwoVerticalLayout();
		}else if(layoutType == 2){
			setupTwoHorizontalLayout();
		}else if(layoutType == 3){
			setupThreeHorizontalLayout();
		}else if(layoutType == 4){
			setupThreeVerticalLayout();
		}else if(layoutType == 5){
			setupThreeTLayout();
		}else if(layoutType == 6){
			setupThreeULayout();
		}else if(layoutType == 7){
			setupFourHorizontalLayout();
		}else if(layoutType == 8){
			setupFourVerticalLayout();
		}

		// Cancel closes the screen without encoding anything.
		ImageView Cancel_button = (ImageView) findViewById(R.id.cancel);
		Cancel_button.setOnClickListener(new CancelClickListener());
		
		// Confirm checks that every slot of the layout is filled before starting an encode.
		ImageView Correct_button = (ImageView) findViewById(R.id.correct);
		Correct_button.setOnClickListener(new CorrectClickListener());
		
		// Swatches 1 to 7 use named listener classes and swatches 8 to 10 use anonymous ones. Both
		// kinds take the same three steps: clear every highlight, highlight the tapped swatch,
		// then set colorIndex and the preview background.
		colorViews[0].setOnClickListener(new FirstColorListener());
		colorViews[1].setOnClickListener(new SecondColorListener());
		colorViews[2].setOnClickListener(new ThirdColorListener());
		colorViews[3].setOnClickListener(new FourthColorListener());
		colorViews[4].setOnClickListener(new FifthColorListener());
		colorViews[5].setOnClickListener(new SixthColorListener());
		colorViews[6].setOnClickListener(new SeventhColorListener());
		
		// Swatch 8 sets colorIndex 8, which the encoders turn into whitesmoke. The preview uses
		// R.color.whitesmoke.
		colorViews[7].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetColorSelection();
				colorViews[7].setBackgroundColor(getResources().getColor(R.color.white));
				colorIndex=8;
				baseLayout.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
			}
		});
		
		// Swatch 9 sets colorIndex 9, which the encoders turn into yellow. The preview uses
		// R.color.yellow.
		colorViews[8].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetColorSelection();
				colorViews[8].setBackgroundColor(getResources().getColor(R.color.white));
				colorIndex=9;
				baseLayout.setBackgroundColor(getResources().getColor(R.color.yellow));
			}
		});
		
		// Swatch 10 sets colorIndex 10, which the encoders turn into yellowgreen. The preview uses
		// R.color.yellowgreen.
		colorViews[9].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetColorSelection();
				colorViews[9].setBackgroundColor(getResources().getColor(R.color.white));
				colorIndex=10;
				baseLayout.setBackgroundColor(getResources().getColor(R.color.yellowgreen));
			}
		});
		
	}
	
	/**
	 * Returning from the video picker delivers onActivityResult before onResume, so resumeVideos
	 * here also sees a slot filled just now. On the first resume after onCreate no path is set
	 * yet, so nothing starts.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resumeVideos();
	}

	/**
	 * Clears the highlight on all ten swatches. Each swatch listener calls it before highlighting
	 * its own swatch, so only one swatch is white at a time.
	 */
	private void resetColorSelection() {
		
		colorViews[0].setBackgroundColor(getResources().getColor(R.color.transparent));
		colorViews[1].setBackgroundColor(getResources().getColor(R.color.transparent));
		colorViews[2].setBackgroundColor(getResources().getColor(R.color.transparent));
		colorViews[3].setBackgroundColor(getResources().getColor(R.color.transparent));
		colorViews[4].setBackgroundColor(getResources().getColor(R.color.transparent));
		colorViews[5].setBackgroundColor(getResources().getColor(R.color.transparent));
		colorViews[6].setBackgroundColor(getResources().getColor(R.color.transparent));
		
		colorViews[7].setBackgroundColor(getResources().getColor(R.color.transparent));
		colorViews[8].setBackgroundColor(getResources().getColor(R.color.transparent));
		colorViews[9].setBackgroundColor(getResources().getColor(R.color.transparent));

	}
	
	/**
	 * Layout 0 has one slot. Tapping the placeholder sets selectedSlot to 1 before the picker
	 * opens, although onActivityResult ignores selectedSlot for this layout.
	 */
	private void setupSingleLayout() {
		((RelativeLayout)findViewById(R.id.layoutsingleimage)).setVisibility(View.VISIBLE);
		videoViews = new VideoView[1];
		singleImageView = (ImageView)findViewById(R.id.singleimageview);
		videoViews[0] =(VideoView)findViewById(R.id.singlevideoview);
		singleImageView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 1;
				pickVideo();
			}
		});
	}
	
	/**
	 * Opens the system picker for any video MIME type. Request code 1001 is the only code
	 * onActivityResult acts on, and callers must set selectedSlot first because the result handler
	 * reads it.
	 */
	private void pickVideo() {
		Intent pVid = new Intent(Intent.ACTION_PICK);
		pVid.setType("video/*");
		startActivityForResult(pVid, 1001);
	}

	/**
	 * Layout 2 has two slots. The views come from the "h" ids, and encodeTwoHorizontal stacks the
	 * two clips one above the other in the output.
	 */
	private void setupTwoHorizontalLayout() {
		((LinearLayout)findViewById(R.id.layouttwohimage)).setVisibility(View.VISIBLE);
		videoViews = new VideoView[2];
		twoImageViews[0] = (ImageView)findViewById(R.id.twoimageviewhone);
		twoImageViews[1] = (ImageView)findViewById(R.id.twoimageviewhtwo);
		
		videoViews[0]=(VideoView)findViewById(R.id.twovideoviewhone);
		videoViews[1]=(VideoView)findViewById(R.id.twovideoviewhtwo);
		
		// Each placeholder records its own 1-based slot number, then opens the picker. Slot 1 goes
		// to path1 and index 0, slot 2 to path2 and index 1.
		twoImageViews[0].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot=1;
				pickVideo();
			}
		});
		
		twoImageViews[1].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot=2;
				pickVideo();
			}
		});
		
	}
	
	/**
	 * Layout 1 has two slots. encodeTwoVertical places the two clips side by side in the output.
	 */
	private void setupTwoVerticalLayout() {
		((LinearLayout)findViewById(R.id.layouttwovimage)).setVisibility(View.VISIBLE);
		videoViews = new VideoView[2];
		twoImageViews[0] = (ImageView)findViewById(R.id.twoimageviewvone);
		twoImageViews[1] = (ImageView)findViewById(R.id.twoimageviewvtwo);
		
		videoViews[0]=(VideoView)findViewById(R.id.twovideoviewvone);
		videoViews[1]=(VideoView)findViewById(R.id.twovideoviewvtwo);
		
		twoImageViews[0].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot=1;
				pickVideo();
			}
		});
		
		twoImageViews[1].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot=2;
				pickVideo();
			}
		});
	}

	/**
	 * Layout 3 has three slots. A fresh three-entry imageViews and videoViews are allocated here,
	 * and encodeThreeHorizontal stacks the clips as three full-width rows.
	 */
	private void setupThreeHorizontalLayout() {
		imageViews = new ImageView[3];
		videoViews = new VideoView[3];
		((LinearLayout)findViewById(R.id.layoutthreehimage)).setVisibility(View.VISIBLE);
		imageViews[0]= (ImageView)findViewById(R.id.threeimageviewhone);
		imageViews[1]= (ImageView)findViewById(R.id.threeimageviewhtwo);
		imageViews[2]= (ImageView)findViewById(R.id.threeimageviewhthree);
		
		videoViews[0] = (VideoView)findViewById(R.id.threevideoviewhone);
		videoViews[1] = (VideoView)findViewById(R.id.threevideoviewhtwo);
		videoViews[2] = (VideoView)findViewById(R.id.threevideoviewhthree);

		// Slot numbers 1..3 map to indexes 0..2 in both arrays and to path1..path3 in
		// onActivityResult.
		imageViews[0].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 1;
				pickVideo();
			}
		});
		imageViews[1].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 2;
				pickVideo();
			}
		});
		imageViews[2].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 3;
				pickVideo();
			}
		});
	}
	
	/**
	 * Layout 4 has three slots. encodeThreeVertical places them as three full-height columns.
	 */
	private void setupThreeVerticalLayout() {
		imageViews = new ImageView[3];
		videoViews = new VideoView[3];
		((LinearLayout)findViewById(R.id.layoutthreevimage)).setVisibility(View.VISIBLE);
		imageViews[0]= (ImageView)findViewById(R.id.threeimageviewvone);
		imageViews[1]= (ImageView)findViewById(R.id.threeimageviewvtwo);
		imageViews[2]= (ImageView)findViewById(R.id.threeimageviewvthree);
		
		videoViews[0] = (VideoView)findViewById(R.id.threevideoviewvone);
		videoViews[1] = (VideoView)findViewById(R.id.threevideoviewvtwo);
		videoViews[2] = (VideoView)findViewById(R.id.threevideoviewvthree);
		
		imageViews[0].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 1;
				pickVideo();
			}
		});
		imageViews[1].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 2;
				pickVideo();
			}
		});
		imageViews[2].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 3;
				pickVideo();
			}
		});
	}
	
	/**
	 * Layout 5 has three slots. encodeThreeT puts slot 1 across the top and slots 2 and 3 side by
	 * side below it.
	 */
	private void setupThreeTLayout() {
		imageViews = new ImageView[3];
		videoViews = new VideoView[3];
		((LinearLayout)findViewById(R.id.layoutthreetimage)).setVisibility(View.VISIBLE);
		imageViews[0]= (ImageView)findViewById(R.id.threeimageviewttone);
		imageViews[1]= (ImageView)findViewById(R.id.threeimageviewttwo);
		imageViews[2]= (ImageView)findViewById(R.id.threeimageviewtthree);
		
		videoViews[0] = (VideoView)findViewById(R.id.threevideoviewttone);
		videoViews[1] = (VideoView)findViewById(R.id.threevideoviewttwo);
		videoViews[2] = (VideoView)findViewById(R.id.threevideoviewtthree);
		
		imageViews[0].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 1;
				pickVideo();
			}
		});
		imageViews[1].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 2;
				pickVideo();
			}
		});
		imageViews[2].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 3;
				pickVideo();
			}
		});
	}
	
	/**
	 * Layout 6 has three slots. encodeThreeU puts slot 1 as a tall left column and slots 2 and 3
	 * stacked on the right.
	 */
	private void setupThreeULayout() {
		imageViews = new ImageView[3];
		videoViews = new VideoView[3];
		((LinearLayout)findViewById(R.id.layoutthreeuimage)).setVisibility(View.VISIBLE);
		imageViews[0]= (ImageView)findViewById(R.id.threeimageviewuone);
		imageViews[1]= (ImageView)findViewById(R.id.threeimageviewutwo);
		imageViews[2]= (ImageView)findViewById(R.id.threeimageviewuthree);
		
		videoViews[0] = (VideoView)findViewById(R.id.threevideoviewuone);
		videoViews[1] = (VideoView)findViewById(R.id.threevideoviewutwo);
		videoViews[2] = (VideoView)findViewById(R.id.threevideoviewuthree);
		
		imageViews[0].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 1;
				pickVideo();
			}
		});
		imageViews[1].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 2;
				pickVideo();
			}
		});
		imageViews[2].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 3;
				pickVideo();
			}
		});
	}
	
	/**
	 * Layout 7 has four slots. encodeFourHorizontal lays them out as a 2x2 grid in slot order:
	 * top-left, top-right, bottom-left, bottom-right.
	 */
	private void setupFourHorizontalLayout() {
		imageViews = new ImageView[4];
		videoViews = new VideoView[4];
		((LinearLayout)findViewById(R.id.layoutfourhimage)).setVisibility(View.VISIBLE);
		imageViews[0]= (ImageView)findViewById(R.id.fourimageviewhone);
		imageViews[1]= (ImageView)findViewById(R.id.fourimageviewhtwo);
		imageViews[2]= (ImageView)findViewById(R.id.fourimageviewhthree);
		imageViews[3]= (ImageView)findViewById(R.id.fourimageviewhfour);

		videoViews[0] = (VideoView)findViewById(R.id.fourvideoviewhone);
		videoViews[1] = (VideoView)findViewById(R.id.fourvideoviewhtwo);
		videoViews[2] = (VideoView)findViewById(R.id.fourvideoviewhthree);
		videoViews[3] = (VideoView)findViewById(R.id.fourvideoviewhfour);
		
		// Slots 1..4 map to indexes 0..3 and to path1..path4.
		imageViews[0].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 1;
				pickVideo();
			}
		});
		imageViews[1].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 2;
				pickVideo();
			}
		});
		imageViews[2].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 3;
				pickVideo();
			}
		});
		imageViews[3].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 4;
				pickVideo();
			}
		});
	}
	
	/**
	 * Layout 8 has four slots. encodeFourVertical puts slot 1 across the top and slots 2 to 4 as
	 * three narrow tiles below it.
	 */
	private void setupFourVerticalLayout() {
		imageViews = new ImageView[4];
		videoViews = new VideoView[4];
		((LinearLayout)findViewById(R.id.layoutfourvimage)).setVisibility(View.VISIBLE);
		imageViews[0]= (ImageView)findViewById(R.id.fourimageviewvone);
		imageViews[1]= (ImageView)findViewById(R.id.fourimageviewvtwo);
		imageViews[2]= (ImageView)findViewById(R.id.fourimageviewvthree);
		imageViews[3]= (ImageView)findViewById(R.id.fourimageviewvfour);
		
		videoViews[0] = (VideoView)findViewById(R.id.fourvideoviewvone);
		videoViews[1] = (VideoView)findViewById(R.id.fourvideoviewvtwo);
		videoViews[2] = (VideoView)findViewById(R.id.fourvideoviewvthree);
		videoViews[3] = (VideoView)findViewById(R.id.fourvideoviewvfour);
		
		imageViews[0].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 1;
				pickVideo();
			}
		});
		imageViews[1].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 2;
				pickVideo();
			}
		});
		imageViews[2].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 3;
				pickVideo();
			}
		});
		imageViews[3].setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedSlot = 4;
				pickVideo();
			}
		});
	}
	
	/**
	 * Turns a picked content URI into a file path for VideoView and ffmpeg. It first asks the
	 * content resolver for the DATA column of that URI. If there is no row, or anything throws, it
	 * falls back to the URI's own path component. The returned value may be a real file path or
	 * just that path component.
	 */
	public String getPathFromUri(Uri contentUri, Context context) {
		String videoPath = contentUri.getPath();
		Cursor cursor = null;
		try {
			// The projection asks only for the DATA column, and the query runs against contentUri
			// itself.
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			Log.i("cursor", "upload-->" + cursor);
			Log.i("contentUri", "upload-->" + contentUri);
			Log.i("proj", "upload-->" + proj);
			// A null cursor or an empty result skips the lookup, so videoPath keeps the URI path
			// set above.
			if (cursor != null && cursor.moveToPosition(0)) {
				// getColumnIndexOrThrow throws if the provider did not return the column. The
				// catch below then resets to the URI path.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				Log.i("column_index", "Upload-->" + column_index);
				videoPath = cursor.getString(column_index);
				Log.i("videoPath", "Upload-->" + videoPath);
			}
		} catch (Exception e) {
			// Any failure in the query or read ends here, so the method returns the URI path
			// rather than throwing.
			videoPath = contentUri.getPath();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) cursor.close();
		}
		return videoPath;
	}

	
	/**
	 * Handles the picker result. Only request code 1001 with RESULT_OK is acted on, so a cancelled
	 * pick changes nothing. The path goes into the field for selectedSlot and playback starts in
	 * that slot. Other layouts route through setVideoSlot, while layout 0 inlines the same steps
	 * on its single view.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			// The returned intent's data URI names the chosen video and is resolved to a path
			// before any branch runs.
			Uri contentUri = data.getData();
			String videoPath = getPathFromUri(contentUri,this);
			// Layout 0 ignores selectedSlot and always fills path1 and the single view.
			if (layoutType == 0){	// single
				path1 = videoPath;
				singleImageView.setVisibility(View.GONE);
				videoViews[0].setVideoPath(path1);
				videoViews[0].start();
				// A new MediaController is attached after playback starts, giving the slot play
				// and seek controls.
				MediaController mediaController = new MediaController(this); 
			    mediaController.setMediaPlayer(videoViews[0]);
				videoViews[0].setMediaController(mediaController);
			}else if (layoutType == 1){	// two vertical
				// A selectedSlot outside the layout's range (for example 3 in a two-slot layout)
				// matches no branch, and the result is dropped.
				if (selectedSlot == 1){
					path1 = videoPath;
					setVideoSlot(twoImageViews[0], videoViews[0], videoPath);
				}else if (selectedSlot == 2){
					path2 = videoPath;
					setVideoSlot(twoImageViews[1], videoViews[1], videoPath);
				}
			}else if (layoutType == 2){	// two horizontal
				if (selectedSlot == 1){
					path1 = videoPath;
					setVideoSlot(twoImageViews[0], videoViews[0], path1);
				}else if (selectedSlot == 2){
					path2 = videoPath;
					setVideoSlot(twoImageViews[1], videoViews[1], path2);
				}
			}else if (layoutType == 3){	// three horizontal
				if (selectedSlot == 1){
					path1 = videoPath;
					setVideoSlot(imageViews[0], videoViews[0], videoPath);
				}else if (selectedSlot == 2){
					path2 = videoPath;
					setVideoSlot(imageViews[1], videoViews[1], videoPath);
				}else if (selectedSlot == 3){
					path3 = videoPath;
					setVideoSlot(imageViews[2], videoViews[2], videoPath);
				}
			}else if (layoutType == 4){	// three Vertical
				if (selectedSlot == 1){
					path1 = videoPath;
					setVideoSlot(imageViews[0], videoViews[0], videoPath);
				}else if (selectedSlot == 2){
					path2 = videoPath;
					setVideoSlot(imageViews[1], videoViews[1], videoPath);
				}else if (selectedSlot == 3){
					path3 = videoPath;
					setVideoSlot(imageViews[2], videoViews[2], videoPath);
				}
			}else if (layoutType == 5){	// three T
				if (selectedSlot == 1){
					path1 = videoPath;
					setVideoSlot(imageViews[0], videoViews[0], videoPath);
				}else if (selectedSlot == 2){
					path2 = videoPath;
					setVideoSlot(imageViews[1], videoViews[1], videoPath);
				}else if (selectedSlot == 3){
					path3 = videoPath;
					setVideoSlot(imageViews[2], videoViews[2], videoPath);
				}

			}else if (layoutType == 6){	// three U
				if (selectedSlot == 1){
					path1 = videoPath;
					setVideoSlot(imageViews[0], videoViews[0], videoPath);
				}else if (selectedSlot == 2){
					path2 = videoPath;
					setVideoSlot(imageViews[1], videoViews[1], videoPath);
				}else if (selectedSlot == 3){
					path3 = videoPath;
					setVideoSlot(imageViews[2], videoViews[2], videoPath);
				}

			}else if (layoutType == 7){	// four horizontal
				if (selectedSlot == 1){
					path1 = videoPath;
					setVideoSlot(imageViews[0], videoViews[0], videoPath);
				}else if (selectedSlot == 2){
					path2 = videoPath;
					setVideoSlot(imageViews[1], videoViews[1], videoPath);
				}else if (selectedSlot == 3){
					path3 = videoPath;
					setVideoSlot(imageViews[2], videoViews[2], videoPath);
				}else if (selectedSlot == 4){
					path4 = videoPath;
					setVideoSlot(imageViews[3], videoViews[3], videoPath);
				}
			}else if (layoutType == 8){	// four Vertical
				if (selectedSlot == 1){
					path1 = videoPath;
					setVideoSlot(imageViews[0], videoViews[0], videoPath);
				}else if (selectedSlot == 2){
					path2 = videoPath;
					setVideoSlot(imageViews[1], videoViews[1], videoPath);
				}else if (selectedSlot == 3){
					path3 = videoPath;
					setVideoSlot(imageViews[2], videoViews[2], videoPath);
				}else if (selectedSlot == 4){
					path4 = videoPath;
					setVideoSlot(imageViews[3], videoViews[3], videoPath);
				}
			}
		}
		// Called for every request code and result, after this screen's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fills one slot. The placeholder is set to GONE so the video view behind it shows, then the
	 * path is loaded, playback starts and a fresh MediaController is attached. Picking again for
	 * the same slot replaces both the path and the controller.
	 */
	private void setVideoSlot(ImageView image, VideoView video, String path){
		image.setVisibility(View.GONE);
		video.setVideoPath(path);
		video.start();
		MediaController mediaController = new MediaController(this); 
	    mediaController.setMediaPlayer(video);
		video.setMediaController(mediaController);
	}
	
	/**
	 * Swatch 1: colorIndex 1, preview blue, encoded as lightblue.
	 */
	class FirstColorListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			resetColorSelection();
			colorViews[0].setBackgroundColor(getResources().getColor(R.color.white));
			colorIndex=1;
			baseLayout.setBackgroundColor(getResources().getColor(R.color.blue));
		}
	}
	
	/**
	 * Swatch 2: colorIndex 2, preview and encoded color both tan.
	 */
	class SecondColorListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			resetColorSelection();
			colorViews[1].setBackgroundColor(getResources().getColor(R.color.white));
			colorIndex=2;
			baseLayout.setBackgroundColor(getResources().getColor(R.color.tan));
		}
	}
	
	/**
	 * Swatch 3: colorIndex 3, teal.
	 */
	class ThirdColorListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			resetColorSelection();
			colorViews[2].setBackgroundColor(getResources().getColor(R.color.white));
			colorIndex=3;
			baseLayout.setBackgroundColor(getResources().getColor(R.color.teal));
		}
	}
	
	/**
	 * Swatch 4: colorIndex 4, thistle.
	 */
	class FourthColorListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			resetColorSelection();
			colorViews[3].setBackgroundColor(getResources().getColor(R.color.white));
			colorIndex=4;
			baseLayout.setBackgroundColor(getResources().getColor(R.color.thistle));
		}
	}
	
	/**
	 * Swatch 5: colorIndex 5, tomato.
	 */
	class FifthColorListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			resetColorSelection();
			colorViews[4].setBackgroundColor(getResources().getColor(R.color.white));
			colorIndex=5;
			baseLayout.setBackgroundColor(getResources().getColor(R.color.tomato));
		}
	}
	
	/**
	 * Swatch 6: colorIndex 6, turquoise.
	 */
	class SixthColorListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			resetColorSelection();
			colorViews[5].setBackgroundColor(getResources().getColor(R.color.white));
			colorIndex=6;
			baseLayout.setBackgroundColor(getResources().getColor(R.color.turquoise));
		}
	}

	/**
	 * Swatch 7: colorIndex 7, violet.
	 */
	class SeventhColorListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			resetColorSelection();
			colorViews[6].setBackgroundColor(getResources().getColor(R.color.white));
			colorIndex = 7;
			baseLayout.setBackgroundColor(getResources().getColor(R.color.violet));
		}
	}
	
	/**
	 * Checks that every slot of the current layout has a path before encoding. Layout 0 needs
	 * path1. Layouts 1 and 2 need path1 and path2. Layouts 3 to 6 need path1 to path3. Layouts 7
	 * and 8 need all four. When a required path is missing it shows a toast and starts nothing.
	 * Each valid press starts a new CreateVideoTask.
	 */
	class CorrectClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			if (layoutType == 0){
				// A path counts as missing when it is null or empty.
				if (path1 == null || path1.isEmpty() || path1 == ""){
					Toast.makeText(Collage.this, "Select a video first!", Toast.LENGTH_SHORT).show();
				}else{
					new CreateVideoTask().execute();
				}
			}else if (layoutType == 1 || layoutType == 2){
				if (path1 == null || path1.isEmpty() || path1 == "" || path2 == null || path2.isEmpty() || path2 == ""){
					Toast.makeText(Collage.this, "Select all video first!", Toast.LENGTH_SHORT).show();
				}else{
					new CreateVideoTask().execute();
				}
			}else if (layoutType == 3 || layoutType == 4 || layoutType == 5 || layoutType == 6){
				if (path1 == null || path1.isEmpty() || path1 == "" || path2 == null || path2.isEmpty() || path2 == "" || path3 == null || path3.isEmpty() || path3 == ""){
					Toast.makeText(Collage.this, "Select all video first!", Toast.LENGTH_SHORT).show();
				}else{
					new CreateVideoTask().execute();
				}
			}else if (layoutType == 7 || layoutType == 8){
				if (path1 == null || path1.isEmpty() || path1 == "" || path2 == null || path2.isEmpty() || path2 == "" || path3 == null || path3.isEmpty() || path3 == "" || path4 == null || path4.isEmpty() || path4 == ""){
					Toast.makeText(Collage.this, "Select all video first!", Toast.LENGTH_SHORT).show();
				}else{
					new CreateVideoTask().execute();
				}
			}
		}
	}
	
	/**
	 * Ends the activity without encoding anything.
	 */
	class CancelClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	/**
	 * Runs one encode. The dialog is shown on the UI thread, ffmpeg runs on a worker thread, and
	 * then the dialog is dismissed and either the preview opens or an error toast appears. It is
	 * started with no arguments, so params is an empty array.
	 */
	class CreateVideoTask extends AsyncTask<String, Void, Void> {
		InputStream stream = null;
		String text = "";

		/**
		 * Runs on the worker thread. createVideo blocks until the ffmpeg run for the current
		 * layout returns.
		 */
		@Override
		protected Void doInBackground(String... params) {
			return createVideo(params);
		}

		/**
		 * AsyncTask makes fields written in doInBackground visible here, so openPreview can read
		 * encodeFailed and outputFile set on the worker.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after encoding ends, whether or not it succeeded. After a
			// failed encode the preview does not open.
			openPreview(result);
		}

		/**
		 * Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so it stays
		 * up until openPreview dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("Creating Video Collage, Please wait..");
			progressDialog.show();
			progressDialog.setCancelable(false);
		}

		/**
		 * Dismisses the progress dialog, then stops with a toast if encoding failed. Otherwise it
		 * opens CollageActivity with the output path in the "path" extra. When an interstitial is
		 * loaded, it first shows the ad dialog for 2000 ms and then shows the interstitial after
		 * starting the preview.
		 */
		protected void openPreview(Void result) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// The flag was reset at the start of this run by startEncoding, so it reflects only
			// this encode.
			if (encodeFailed) {
				Toast.makeText(Collage.this, "Video collage could not be created!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Both conditions are needed: interstitialAd is null until loadInterstitialAd runs,
			// and it may still be loading or may have failed.
			if (interstitialAd != null && interstitialAd.isAdLoaded()) {
				showAdDialog();
				// The Handler is created in onPostExecute on the UI thread, so the runnable runs
				// on the main thread after the 2000 ms delay.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Order inside the runnable: dismiss the dialog, start the preview, then
						// show the interstitial so the ad appears over the new screen.
						adDialog.dismiss();
						Intent main = new Intent(Collage.this,CollageActivity.class);
						main.putExtra("path", outputFile.toString());
						startActivity(main);
						interstitialAd.show();
					}
				}, 2000);
			} else {
				// Without a loaded ad, the preview opens at once with the same "path" extra.
				Intent main = new Intent(Collage.this,CollageActivity.class);
				main.putExtra("path", outputFile.toString());
				startActivity(main);
			}
		}

		/**
		 * Always returns null. The result of the encode is carried by encodeFailed and the file at
		 * outputFile.
		 */
		protected Void createVideo(String... params) {
			createOutputFile();
			return null;
		}

	}

	/**
	 * Picks a new output file under a "VideoCollage" folder on external storage, then runs the
	 * encode synchronously on the same thread. The folder is created if absent. mkdir creates only
	 * that last folder, and its result is not checked.
	 */
	public void createOutputFile() {
		File folder = null;
		try {
			// The folder path is built by string concatenation, for example "/storage/x" gives
			// "/storage/x/VideoCollage".
			File sdCard = Environment.getExternalStorageDirectory();
			folder = new File(sdCard.toString() + "/VideoCollage");
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}

		if (!folder.exists()) {
			folder.mkdir();
		}

		// The file name is the app name followed by the current time in milliseconds and ".mp4". A
		// millis value of 12345 gives "<app_name>12345.mp4", so runs at different milliseconds
		// never share a name.
		outputFile = new File(folder, getString(R.string.app_name)
				+ System.currentTimeMillis() + ".mp4");

		// Encoding starts only after outputFile is assigned, because every encoder puts outputFile
		// last in its argument array as the ffmpeg output.
		startEncoding();
	}

	/**
	 * Chooses the encoder from layoutType, using the same 0..8 numbering as setup and validation.
	 * A type outside that range encodes nothing. Anything thrown, including errors, is logged and
	 * sets encodeFailed.
	 */
	public void startEncoding() {
		// Cleared before each run because the field outlives tasks. A failure from an earlier run
		// must not block a later preview.
		encodeFailed = false;
		try {
			// workFolder is the app's internal files directory. It is passed to every
			// ffmpegLoader.run call.
			String workFolder = getApplicationContext().getFilesDir()
					.getAbsolutePath();
			
			// Values outside 0..8 match no branch, so nothing is encoded and encodeFailed stays
			// false.
			if (layoutType == 0){
				encodeSingle(workFolder);
			}else if (layoutType == 1){
				encodeTwoVertical(workFolder);
			}else if (layoutType == 2){
				encodeTwoHorizontal(workFolder);
			}else if (layoutType == 3){
				encodeThreeHorizontal(workFolder);
			}else if (layoutType == 4){
				encodeThreeVertical(workFolder);
			}else if (layoutType == 5){
				encodeThreeT(workFolder);
			}else if (layoutType == 6){
				encodeThreeU(workFolder);
			}else if (layoutType == 7){
				encodeFourHorizontal(workFolder);
			}else if (layoutType == 8){
				encodeFourVertical(workFolder);
			}
			
		} catch (Throwable e) {
			ExceptionLogger.log(e);
			encodeFailed = true;
		}
	}

	
	/**
	 * Encodes one video over a colored square. Unlike the other encoders it catches nothing, so
	 * any CommandException from ffmpegLoader.run propagates to startEncoding, which logs it and
	 * sets encodeFailed.
	 */
	private void encodeSingle(String workFolder) throws CommandException {

		// colorIndex picks the ffmpeg color name: 1 lightblue, 2 tan, 3 teal, 4 thistle, 5 tomato,
		// 6 turquoise, 7 violet, 8 whitesmoke, 9 yellow, 10 yellowgreen. Every branch has the same
		// filter graph, and only the color name changes. The same mapping repeats in every encoder
		// below.
		if (colorIndex == 1){
			Log.e("hey",String.valueOf(colorIndex));
			// The color source makes a 640x640 canvas. The input is scaled to 634x634 and overlaid
			// at x=3, y=3, giving a 3-pixel border on every side (3+634+3=640).
			// setpts=PTS-STARTPTS makes the clip start at time zero. shortest=1 ends the output
			// with the clip, because the color source never ends. Video is x264 with the ultrafast
			// preset at CRF 20, and audio is copied unchanged.
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 2){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 3){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 4){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 5){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 6){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 7){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 8){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 9){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}else if (colorIndex == 10){
			String[] params = { "ffmpeg", "-i", path1 , "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x634 [upperleft]; [base][upperleft] overlay=shortest=1:x=3:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
			ffmpegLoader.run(params, workFolder, getApplicationContext());
		}

	}
	
	/**
	 * Two videos side by side (layoutType 1). Any failure is logged and swallowed here, and
	 * sets encodeFailed, so the task shows a toast instead of the preview.
	 */
	private void encodeTwoVertical(String workFolder) {
		
		// Failures are caught here, so startEncoding's own catch is not reached for this layout.
		try{
			// Side-by-side geometry: each clip is scaled to 310x634 at y=3, input 0 at x=5 and
			// input 1 at x=318. Their columns are 5..314 and 318..627 on the 640-wide canvas.
			if (colorIndex == 1){
				// The overlays are chained: [base] plus input 0 gives [tmp1], then [tmp1] plus
				// input 1 is the final frame. shortest=1 on both overlays ends the output with the
				// shorter clip, so a 10 s and a 6 s clip give 6 s.
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 2){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 3){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 4){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 5){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 6){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 7){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 8){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 9){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 10){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=310x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=310x634 [upperright]; [base][upperleft] overlay=shortest=1:x=5:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=318:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}
			}catch (Exception e) {
				ExceptionLogger.log(e);
				encodeFailed = true;
			}  
	}

	/**
	 * Two clips stacked one above the other for layout 2. Failures are caught, logged and flagged
	 * here, as in the other multi-clip encoders.
	 */
	private void encodeTwoHorizontal(String workFolder) {
		try{
			// Stacked geometry: each clip is scaled to 634x310 at x=3, input 0 at y=3 and input 1
			// at y=316. Their rows are 3..312 and 316..625 of the 640-high canvas.
			if (colorIndex == 1){
				// The labels [upperleft] and [upperright] only link filters together. Where each
				// clip lands comes from the overlay x and y values.
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 2){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 3){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 4){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 5){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 6){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 7){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 8){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 9){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 10){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x310 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x310 [upperright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=316", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}
			}catch (Exception e) {
				ExceptionLogger.log(e);
				encodeFailed = true;
			}  
	}

	/**
	 * Three full-width rows for layout 3, with path1 at the top and path3 at the bottom.
	 */
	private void encodeThreeHorizontal(String workFolder) {
		try{
			// Each clip is scaled to 634x210 at x=3, at y=3, 214 and 428. The rows cover 3..212,
			// 214..423 and 428..637.
			if (colorIndex == 1){
				// Three overlays are chained through [tmp1] and [tmp2]. The output ends when the
				// shortest of the three clips ends.
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 2){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 3){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 4){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 5){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 6){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 7){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 8){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 9){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 10){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x210 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=634x210 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=634x210 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=214 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=428", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}
			}catch (Exception e) {
				ExceptionLogger.log(e);
				encodeFailed = true;
			}  
	}

	/**
	 * Three full-height columns for layout 4, with path1 on the left.
	 */
	private void encodeThreeVertical(String workFolder) {
		try{
			// Each clip is scaled to 210x634 at y=3, at x=3, 214 and 428. The columns cover
			// 3..212, 214..423 and 428..637.
			if (colorIndex == 1){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 2){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 3){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 4){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 5){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 6){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 7){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 8){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 9){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 10){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=210x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=210x634 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=210x634 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=214:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=428:y=3", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}
			}catch (Exception e) {
				ExceptionLogger.log(e);
				encodeFailed = true;
			}  
	}

	/**
	 * T arrangement for layout 5: path1 as a wide top band and path2 and path3 as squares below
	 * it.
	 */
	private void encodeThreeT(String workFolder) {
		try{
			// The top clip is 634x315 at (3,3), covering rows 3..317. The two lower clips are
			// 315x315 at (3,321) and (321,321), covering columns 3..317 and 321..635 in rows
			// 321..635.
			if (colorIndex == 1){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 2){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 3){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 4){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 5){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 6){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 7){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 8){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 9){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 10){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}
			}catch (Exception e) {
				ExceptionLogger.log(e);
				encodeFailed = true;
			}  
	}

	/**
	 * U arrangement for layout 6: path1 as a tall left column, with path2 above path3 on the
	 * right.
	 */
	private void encodeThreeU(String workFolder) {
		try{
			// The left clip is 315x634 at (3,3), covering columns 3..317. The right clips are
			// 315x315 at (321,3) and (321,321), covering rows 3..317 and 321..635.
			if (colorIndex == 1){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 2){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 3){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 4){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 5){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 6){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 7){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 8){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 9){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 10){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=315x634 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=315x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=315x315 [lowerleft]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=321:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=321:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}
			}catch (Exception e) {
				ExceptionLogger.log(e);
				encodeFailed = true;
			}  
	}

	/**
	 * 2x2 grid for layout 7, in slot order: top-left, top-right, bottom-left, bottom-right.
	 */
	private void encodeFourHorizontal(String workFolder) {
		try{
			// Each clip is scaled to 314x314. The offsets 3 and 320 give cells 3..316 and 320..633
			// on both axes, for example input 3 at (320,320).
			if (colorIndex == 1){
					// Four overlays are chained through [tmp1] to [tmp3]. Input n takes the n-th
					// "-i" path, so slot order decides each cell.
					String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
					ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 2){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 3){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 4){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 5){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 6){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 7){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 8){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 9){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 10){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=314x314 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=314x314 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=314x314 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=314x314 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=320:y=3 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=3:y=320 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=320:y=320", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}
			}catch (Exception e) {
				ExceptionLogger.log(e);
				encodeFailed = true;
			}  
	}

	/**
	 * Layout 8: path1 as a wide top band and path2 to path4 as three narrow tiles along the
	 * bottom.
	 */
	private void encodeFourVertical(String workFolder) {
		try{
			// The top clip is 634x315 at (3,3). The bottom clips are 208x315 at y=321 and x=3, 214
			// and 425, covering columns 3..210, 214..421 and 425..632.
			if (colorIndex == 1){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=lightblue:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 2){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=tan:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 3){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=teal:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 4){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=thistle:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 5){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=tomato:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 6){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=turquoise:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 7){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=violet:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 8){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=whitesmoke:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 9){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=yellow:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}else if (colorIndex == 10){
				String[] params = { "ffmpeg", "-i", path1 , "-i", path2, "-i", path3, "-i", path4, "-filter_complex", "color=c=yellowgreen:s=640x640 [base]; [0:v] setpts=PTS-STARTPTS, scale=634x315 [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=208x315 [upperright]; [2:v] setpts=PTS-STARTPTS, scale=208x315 [lowerleft]; [3:v] setpts=PTS-STARTPTS, scale=208x315 [lowerright]; [base][upperleft] overlay=shortest=1:x=3:y=3 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=3:y=321 [tmp2]; [tmp2][lowerleft] overlay=shortest=1:x=214:y=321 [tmp3]; [tmp3][lowerright] overlay=shortest=1:x=425:y=321", "-c:v", "libx264", "-preset", "ultrafast", "-crf", "20", "-c:a", "copy", outputFile.toString() };
				ffmpegLoader.run(params, workFolder, getApplicationContext());
			}
			}catch (Exception e) {
				ExceptionLogger.log(e);
				encodeFailed = true;
			}  
	}
	
	/**
	 * Restarts playback of each filled slot that is not playing. A path is set only for slots the
	 * current layout has, so the index used always exists. In the single layout, for example,
	 * path2 stays null and videoViews[1] is never touched.
	 */
	private void resumeVideos() {
		if (path1 != null && !path1.isEmpty() && path1 != ""){
			if (videoViews[0].isPlaying() != true)
				videoViews[0].start();
		}
		if (path2 != null && !path2.isEmpty() && path2 != ""){
			if (videoViews[1].isPlaying() != true)
				videoViews[1].start();
		}
		if (path3 != null && !path3.isEmpty() && path3 != ""){
			if (videoViews[2].isPlaying() != true)
				videoViews[2].start();
		}
		if (path4 != null && !path4.isEmpty() && path4 != ""){
			if (videoViews[3].isPlaying() != true)
				videoViews[3].start();
		}
	}

	/**
	 * True when an active network exists and is connected or connecting. getActiveNetworkInfo
	 * returns null when there is no active network, and that case gives false.
	 */
	public boolean isNetworkAvailable() {
		final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Releases both ads. Each may be null: adView when no network existed in onCreate, and
	 * interstitialAd if onCreate did not reach loadInterstitialAd.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (interstitialAd != null)
			interstitialAd.destroy();
		if (adView != null)
			adView.destroy();
	}
	
	/**
	 * Builds a 50-dp-high banner from the banner_fb string resource, adds it to banner_container
	 * and starts loading. The listener only logs errors, so a failed banner leaves the row visible
	 * but empty.
	 */
	private void loadBannerAd() {
		adView = new AdView(getApplicationContext(),getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad arg0) {

			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onLoggingImpression(Ad arg0) {

			}

		});
		// Loading is asynchronous, and onCreate continues without waiting for the banner.
		adView.loadAd();
	}
	
	/**
	 * Shows a non-cancelable dialog holding an animated image, over a transparent window
	 * background. The dialog is kept in adDialog so the delayed runnable in openPreview can
	 * dismiss it after 2000 ms.
	 */
	public void showAdDialog() {
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				Collage.this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_ad, null);
		dialogBuilder.setView(dialogView);
		dialogBuilder.setCancelable(false);

		GifView v = (GifView) dialogView.findViewById(R.id.gifView);
		v.setImageResource(R.mipmap.ad);
		adDialog = dialogBuilder.create();
		adDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		adDialog.show();
	}
	
	/**
	 * Creates the interstitial from the interstitial_fb string resource and starts loading. The
	 * listener logs errors and reloads after each dismissal, so a later encode in the same screen
	 * can show an ad again.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(getApplicationContext(),getResources().getString(R.string.interstitial_fb));
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Reloading here is what makes isAdLoaded() true again before the next
				// openPreview. Without it, only the first encode could show an ad.
				interstitialAd.loadAd();
			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) {

			}

		});
		// Loading is asynchronous. If it has not finished by the time encoding ends, openPreview
		// skips the ad.
		interstitialAd.loadAd();
	}

}
