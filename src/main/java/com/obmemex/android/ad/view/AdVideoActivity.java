/*
 * Plays a video full screen from a URL passed in the launching intent, with a MediaController
 * attached. The activity closes itself when playback completes. Touching the video toggles the
 * VideoView's layout weight. That toggle keeps its state in isFullScreen.
 */
package com.obmemex.android.ad.view;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obmemex.android.ad.util.Logger;
import com.obmemex.nowtv.nmaf.core.R;

public class AdVideoActivity extends Activity implements View.OnClickListener{
	
	private static final String TAG = AdVideoActivity.class.getSimpleName();
	
	/**
	 * Tracks which weight fullScreen applies next. It starts false and is flipped on every call.
	 */
	private boolean isFullScreen;
		
	/**
	 * Set true in the constructor and never changed here, so onCreate always starts playback.
	 */
	private boolean autoplay;
	
	
	public AdVideoActivity() {
		this.isFullScreen = false;
		this.autoplay = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.ad_video_view);
		
		// The launching intent must carry extras with a "url" string; getExtras returns null when
		// there are none.
		String url = this.getIntent().getExtras().getString("url");
		Logger.d(TAG,"url:" +  url);
			
		VideoView view = this.findViewById(R.id.VideoView);
			
		MediaController mc = new MediaController(this);
		// Anchoring to the VideoView makes the controller's bar position itself relative to the
		// video.
		mc.setAnchorView(view);
			
		Uri uri = Uri.parse(url);
			
		view.setMediaController(mc);
		view.setVideoURI(uri);
		view.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mp) {
				Logger.d(TAG, "onCompletion");
				// Completion closes the activity through ended, so the activity lasts only as long
				// as one playback.
				ended();
			}			
		});
		
		view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {

				
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN toggles, so one tap toggles once rather than also on move and
				// up events. Returning false lets the click and long-click listeners still receive
				// the gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					fullScreen();
				return false;
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logger.d(TAG, "onClick");
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Logger.d(TAG, "onLongClick");				
				return true;
			}
		});
		
		view.requestFocus();
		if (this.autoplay)
			view.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.d(TAG, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.d(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(TAG, "onDestroy");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view){
		Logger.d(TAG, "onClick");
		int viewId = view.getId();
	}
	
	public void fullScreen(){
		VideoView view = this.findViewById(R.id.VideoView);
		// The cast requires the VideoView's parent to be a LinearLayout; any other parent throws
		// ClassCastException.
		android.widget.LinearLayout.LayoutParams viewParam = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
		// Weight is chosen from the state before the flip. From false, the first tap sets weight 0
		// and state true; the next sets weight 1 and state false.
		if(this.isFullScreen)
			viewParam.weight = 1;
		else
			viewParam.weight = 0;
		this.isFullScreen = !this.isFullScreen;
		// Layout params must be set back for the new weight to trigger a relayout.
		view.setLayoutParams(viewParam);
	}
	
	public void ended(){
		Logger.d(TAG,"ended");
		finish();
	}
}
