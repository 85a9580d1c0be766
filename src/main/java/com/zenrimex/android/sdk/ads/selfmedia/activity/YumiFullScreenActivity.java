/*
 * Plays a cached ad video full screen on top of an HTML landing page, then shows the page once the
 * video ends. onCreate reads the AdResponse and request time from the launching intent. It stacks
 * a page layer (WebView plus close and replay buttons) under a black video layer, loads the HTML
 * and starts playback. createVideoLayout builds a fresh MediaPlayer whose prepare and completion
 * callbacks size the surface, run a countdown and finally remove the video layer. The player
 * callbacks and the inner AdWebViewClient share flags so that display tracking waits for both
 * video end and page load. Every tracking method builds a TrackingRequest from AdResponse fields
 * plus the stored app key and uuid, hands it to EventTracker, and some of them also broadcast a
 * status number.
 */
package com.zenrimex.android.sdk.ads.selfmedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.adtracker.core.EventTracker;
import com.zenrimex.android.sdk.ads.self.ui.dialog.DownloadDialog.DownloadConfirmListener;
import com.zenrimex.android.sdk.ads.self.util.AdUtil;
import com.zenrimex.android.sdk.ads.selfmedia.config.FeatureFlags;
import com.zenrimex.android.sdk.ads.selfmedia.model.AdResponse;
import com.zenrimex.android.sdk.ads.selfmedia.model.TrackingRequest;
import com.zenrimex.android.sdk.ads.selfmedia.util.Logger;
import com.zenrimex.android.sdk.ads.selfmedia.download.browser.ApkDownloadHandler;
import com.zenrimex.android.sdk.ads.selfmedia.util.permission.DownloadPermissionChecker;
import com.zenrimex.android.sdk.ads.selfmedia.util.prefs.MediaParamStore;
import com.zenrimex.android.sdk.ads.selfmedia.view.ClickTrackingWebView;
import com.zenrimex.android.sdk.ads.selfmedia.view.DrawableLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Needs a serializable "adResponse" extra whose video path names an existing file, or it finishes
 * at once; "last_request_time" is optional.
 */
public class YumiFullScreenActivity extends Activity {
	private VoiceMode voiceMode;
	/**
	 * Replaced on every createVideoLayout call, so a replay gets a new player while the completion
	 * listener releases the one that finished.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * videoLayout always refers to the newest video layer; the completion listener removes
	 * whatever this field holds at that moment.
	 */
	FrameLayout videoLayout, rootLayout;
	AdResponse adResponse;
	long elapsedTime;
	private ClickTrackingWebView webView;
	TextView countdownView;
	ImageView voiceButton, downloadButton;
	/**
	 * First hold the video's native size from onPrepared, then are overwritten with the size
	 * scaled to fit the display.
	 */
	private int videoWidth, videoHeight;
	/**
	 * Shared with AdWebViewClient and the player callbacks: completed and prepareSent make their
	 * events fire once per activity, and eventSent fires display tracking only after
	 * videoCompleted and pageLoaded are both true.
	 */
	private boolean pageLoaded, completed, videoCompleted, eventSent,
			prepareSent;
	/**
	 * Stays 0 until display tracking is sent; onMediaPageClick subtracts it from the click time.
	 */
	private long pageShowTime;
	/**
	 * -1 when the extra is absent; sendDisplayTracking subtracts it from the display time.
	 */
	private long lastRequestTime;
	/**
	 * Set true when a countdown runs down to 0 seconds, and reset to false in onPause.
	 */
	boolean ready;
	/**
	 * Set in onPause only if the player was actually playing, so onResume restarts playback only
	 * in that case.
	 */
	boolean resumeNeeded;
	/**
	 * Both the guard that stops a second countdown thread from starting and the stop signal sent
	 * by the completion listener.
	 */
	boolean countingDown;
	/**
	 * Created with the activity on the main thread; AdWebViewClient posts its load timeout and
	 * progress re-checks here.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Everything after this point depends on the AdResponse: the video path, HTML, click type,
		// orientation and all tracking URLs.
		adResponse = (AdResponse) intent.getSerializableExtra("adResponse");
		lastRequestTime = intent.getLongExtra("last_request_time", -1);
		rootLayout = new FrameLayout(this);
		// Children added to rootLayout later are drawn on top, so the order of the addView calls
		// below decides which layer covers the other.
		this.addContentView(rootLayout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A missing response or an empty video path ends the activity before any view or player is
		// created.
		if (adResponse == null || adResponse.getVideoPath() == null
				|| adResponse.getVideoPath().length() == 0) {
			Logger.d("YumiFullScreenActivity", "视频还没有加载好");
			finish();
			return;
		}
		String videoPath = adResponse.getVideoPath();
		// Only a missing file ends the activity here; any exception from the check is printed and
		// setup carries on.
		try {
			File file = new File(videoPath);
			if (!file.exists()) {
				Logger.d("YumiFullScreenActivity", "视频文件丢失了");
				finish();
				return;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		// This page layer sits under the video layer and is revealed when that layer is removed
		// after playback.
		FrameLayout webViewLayout = new FrameLayout(this); // 落地页
		webView = new ClickTrackingWebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true); // 支持js
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		settings.setSupportZoom(false); // 不支持放大缩小
		settings.setBuiltInZoomControls(false);

		// The zoom and wide-viewport settings are set twice; the later calls win, so built-in zoom
		// and wide viewport both end up enabled.
		settings.setUseWideViewPort(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);

		settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		settings.setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API 11, hence the version check; it hides the
		// on-screen zoom buttons while pinch zoom stays on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);
		}
		settings.setUseWideViewPort(true); // 适应分辨率
		settings.setLoadWithOverviewMode(true);

		webViewLayout.addView(webView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webViewLayout.setBackgroundColor(0xff000000);

		// The client needs the response to send click tracking and to choose how a click is
		// handled.
		webView.setWebViewClient(new AdWebViewClient(adResponse));

		ImageView closeBtn = new ImageView(this);
		closeBtn.setBackgroundDrawable(DrawableLoader.load(
				"zplayad_media_close", this));
		closeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				closeAd();
			}
		});
		FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(
				AdUtil.dipToPx(this, 35), AdUtil.dipToPx(this, 35));
		closeParam.gravity = Gravity.RIGHT | Gravity.TOP;
		closeParam.rightMargin = AdUtil.dipToPx(this, 6);
		closeParam.topMargin = AdUtil.dipToPx(this, 6);
		webViewLayout.addView(closeBtn, closeParam);
		// 重播
		ImageView replayBtn = new ImageView(this);
		replayBtn.setBackgroundDrawable(DrawableLoader.load(
				"zplayad_media_replay", this));
		// Replay sends replay tracking, stacks a new video layer with a new MediaPlayer on top of
		// the page, then a background thread waits 600 ms and calls startPlayback from that
		// thread.
		replayBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				sendReplayTracking(adResponse);
				videoLayout = createVideoLayout(adResponse);
				rootLayout.addView(videoLayout, new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				new Thread(new Runnable() {

					@Override
					public void run() {

						try {
							Thread.sleep(600);
						} catch (InterruptedException e) {

							e.printStackTrace();
						}
						startPlayback(adResponse.getVideoPath());
					}
				}).start();
			}
		});
		FrameLayout.LayoutParams replayParam = new FrameLayout.LayoutParams(
				AdUtil.dipToPx(this, 35), AdUtil.dipToPx(this, 35));
		replayParam.gravity = Gravity.LEFT | Gravity.TOP;
		replayParam.leftMargin = AdUtil.dipToPx(this, 6);
		replayParam.topMargin = AdUtil.dipToPx(this, 6);
		webViewLayout.addView(replayBtn, replayParam);
		// Built here but added after the page layer so that the video covers the page.
		videoLayout = createVideoLayout(adResponse);

		rootLayout.addView(webViewLayout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout.addView(videoLayout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Log.d("YumiFullScreenActivity",
				"adResponse.getEvUrl()" + (adResponse == null ? 1 : 0));
		// The HTML loads under the playing video, so the page can finish loading before the video
		// completes.
		if (webView != null && adResponse != null) {
			webView.loadDataWithBaseURL(null, adResponse.getHtml(),
					"text/html", "UTF-8", null);
		}

		startPlayback(videoPath);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Works only on a player freshly created by createVideoLayout, since setDataSource is legal
	 * only in the idle state. onPrepared then does the rest. On any of the three caught exceptions
	 * the video layer is removed to show the page, but no completion or display tracking is sent.
	 */
	private void startPlayback(String path) {
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			rootLayout.removeView(videoLayout);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			rootLayout.removeView(videoLayout);
		} catch (IOException e) {
			e.printStackTrace();
			rootLayout.removeView(videoLayout);
		}
	}

	/**
	 * Builds a black, clickable full-screen layer with a centered WRAP_CONTENT area holding the
	 * surface, countdown text, voice toggle and an optional download button. It creates the new
	 * MediaPlayer stored in the field, and the listeners capture this layer's surface and the
	 * given response.
	 */
	private FrameLayout createVideoLayout(final AdResponse response) {
		final SurfaceView surfaceView = new SurfaceView(this);
		final android.view.Display display = getWindowManager()
				.getDefaultDisplay();
		final SurfaceHolder surfaceHolder = surfaceView.getHolder();
		this.mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		FrameLayout videoLayout = new FrameLayout(this);
		videoLayout.setBackgroundColor(0xff000000);// 全屏覆盖,拦截事件
		videoLayout.setClickable(true);
		final FrameLayout videoAreaLayout = new FrameLayout(this);
		FrameLayout.LayoutParams videoAreaParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		videoAreaParams.gravity = Gravity.CENTER;
		videoLayout.addView(videoAreaLayout, videoAreaParams);

		// Taps on the video area toggle the voice button; taps elsewhere on the black layer are
		// swallowed because it is clickable.
		videoAreaLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				toggleControls();
			}
		});
		videoAreaLayout.addView(surfaceView);

		// 秒数进度
		countdownView = new TextView(this);
		countdownView.setTextSize(14f);
		countdownView.setTextColor(0xffffffff);
		Drawable timeTipDrawable = DrawableLoader.load(
				"zplayad_media_countdownbg", YumiFullScreenActivity.this);
		countdownView.setBackgroundDrawable(timeTipDrawable);
		countdownView.setGravity(Gravity.CENTER);

		LayoutParams timeParam = new LayoutParams(
				AdUtil.dipToPx(this, 30), AdUtil.dipToPx(this, 30));
		timeParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
		timeParam.bottomMargin = AdUtil.dipToPx(this, 4);
		timeParam.leftMargin = AdUtil.dipToPx(this, 4);

		videoAreaLayout.addView(countdownView, timeParam);

		// 开关声音
		voiceButton = new ImageView(this);
		// Each new layer starts unmuted, matching the new player's default volume.
		voiceMode = VoiceMode.MODE_VOICE;
		Drawable voiceDrawable = DrawableLoader.load("zplayad_media_voice",
				YumiFullScreenActivity.this);
		voiceButton.setBackgroundDrawable(voiceDrawable);
		voiceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The mode flag drives both the player volume and the icon: muting sets both
				// channels to 0, unmuting back to 1.0.
				if (voiceMode == VoiceMode.MODE_VOICE) {
					mediaPlayer.setVolume(0f, 0f);
					voiceButton.setBackgroundDrawable(DrawableLoader.load(
							"zplayad_media_novoice",
							YumiFullScreenActivity.this));
					voiceMode = VoiceMode.MODE_NOVOICE;
				} else {
					final YumiFullScreenActivity activity = YumiFullScreenActivity.this;
					if (activity != null) {
						mediaPlayer.setVolume(1.0f, 1.0f);
						voiceButton.setBackgroundDrawable(DrawableLoader.load(
								"zplayad_media_voice", activity));
						voiceMode = VoiceMode.MODE_VOICE;
					}
				}
			}
		});
		LayoutParams voiceParam = new LayoutParams(
				AdUtil.dipToPx(this, 30), AdUtil.dipToPx(this, 30));
		voiceParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		voiceParam.bottomMargin = AdUtil.dipToPx(this, 4);
		voiceParam.rightMargin = AdUtil.dipToPx(this, 4);
		videoAreaLayout.addView(voiceButton, voiceParam);

		// 下载
		if (adResponse != null && adResponse.getDownloadEnabled() == 1
				&& adResponse.getClickType() == 1) {
			downloadButton = new ImageView(this);
			Drawable downloadDrawable = DrawableLoader
					.load("zplayad_media_displayDown",
							YumiFullScreenActivity.this);
			downloadButton.setBackgroundDrawable(downloadDrawable);
			downloadButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onDisplayingMediaPageClick();
					adResponse.setClicked(false);
					if (DownloadPermissionChecker.hasPermission(YumiFullScreenActivity.this)) {
						AdUtil.downloadApk(YumiFullScreenActivity.this,
								response, false);
					} else {
						ApkDownloadHandler.showTrafficConfirmDialog(YumiFullScreenActivity.this,
								new DownloadConfirmListener() {

									@Override
									public void onConfirm(boolean confirmed) {

										if (confirmed) {
											AdUtil.downloadApk(YumiFullScreenActivity.this, response, false);
										}
									}
								});
					}

				}
			});
			LayoutParams downloadParam = new LayoutParams(
					AdUtil.dipToPx(this, 88), AdUtil.dipToPx(this, 30));
			downloadParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			downloadParam.bottomMargin = AdUtil.dipToPx(this, 4);
			// The 54 dp right margin keeps this 88 dp button left of the 30 dp voice button at a 4
			// dp margin: 4 + 30 = 34 dp, leaving a 20 dp gap.
			downloadParam.rightMargin = AdUtil.dipToPx(this, 54);
			videoAreaLayout.addView(downloadButton, downloadParam);
			downloadButton.setVisibility(View.VISIBLE);
		}

		// Only surfaceCreated does work: it attaches the surface to the player so decoded frames
		// have somewhere to draw.
		surfaceHolder.addCallback(new Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				mediaPlayer.setDisplay(holder);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				Logger.d("YumiFullScreenActivity", "surfaceDestroyed Surface销毁");
			}
		});
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Sends completion tracking once per activity, removes the current video layer to reveal
		// the page, and marks the video done. Display tracking then fires here if the page already
		// loaded, otherwise later from onPageFinished. Finally it stops the countdown loop and
		// releases this player.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
					Logger.d("YumiFullScreenActivity", "播放完成");
					if (!completed) {
						sendCompleteTracking(response);
					}
					completed = true;
					rootLayout.removeView(YumiFullScreenActivity.this.videoLayout);
					videoCompleted = true;
					sendDisplayTracking(response);

					countingDown = false;
					mp.release();
			}
		});

		// Returning false means MediaPlayer goes on to call the OnCompletionListener, so a
		// playback error follows the same path as a normal finish.
		mediaPlayer.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				Logger.d("YumiFullScreenActivity", "Play Error:::onError called");
				switch (what) {
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED: // 服务挂掉
					Logger.d("YumiFullScreenActivity",
							"Play Error:::MEDIA_ERROR_SERVER_DIED");
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN: // 未知错误
					Logger.d("YumiFullScreenActivity", "Play Error:::MEDIA_ERROR_UNKNOWN");
					break;
				}
				return false;
			}
		});

		mediaPlayer.setOnInfoListener(new OnInfoListener() {

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {

				return false;
			}
		});

		// Stores the duration in whole seconds, e.g. 15500 ms becomes 15. It then scales the video
		// by its larger size ratio to the display so it fits while keeping its aspect. Example:
		// 1280x720 on a 1080x1920 display gives ratios 1.185 and 0.375; dividing by 1.185 yields
		// 1080x608 after ceil.
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				int duration = mediaPlayer.getDuration();
				if (duration > 0 && adResponse != null) {
					adResponse.setDuration(duration / 1000);
				}
				videoWidth = mediaPlayer.getVideoWidth();
				videoHeight = mediaPlayer.getVideoHeight();
				float widthPercent = videoWidth
						/ (float) (display.getWidth());
				float heightPercent = videoHeight
						/ (float) (display.getHeight());
				float maxPercent = Math.max(widthPercent, heightPercent);
				videoWidth = (int) Math.ceil(videoWidth / maxPercent);
				videoHeight = (int) Math.ceil(videoHeight
						/ maxPercent);
				FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(
						videoWidth, videoHeight);
				videoViewParams.gravity = Gravity.CENTER;
				surfaceView.setLayoutParams(videoViewParams);
				// Start happens before tracking; sendPrepareTracking broadcasts status 1 on every
				// prepare, replays included, but sends its URLs only once.
				mediaPlayer.start();
				sendPrepareTracking(response);
				showControls();
				YumiFullScreenActivity.this.videoLayout.removeView(null);

				// Cleared so a new countdown can start. Integer.valueOf throws
				// NumberFormatException if the duration text is not a plain integer.
				countingDown = false;
				final int totalSecond = Integer.valueOf(adResponse
						.getDurationText());
				countdownView.setText(totalSecond + "s");
				// 进行倒计时
				Thread countingDownThread = new Thread(new Runnable() {

					@Override
					public void run() {

						if (countingDown) {
							return;
						}
						countingDown = true;
						int currentSecond = totalSecond - 1;
						while (countingDown && currentSecond >= 0) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								break;
							}
							final int second = currentSecond;
							YumiFullScreenActivity.this
									.runOnUiThread(new Runnable() {

										@Override
										public void run() {

											countdownView.setText(second
													+ "s");
										}
									});
							currentSecond--;
						}
						ready = true;
						countingDown = false;
					}
				});
				countingDownThread.start();

			}
		});

		mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {

			@Override
			public void onSeekComplete(MediaPlayer mp) {

				Logger.d("YumiFullScreenActivity", "Seek Completion onSeekComplete called");
			}
		});

		mediaPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {

			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

				Logger.d("YumiFullScreenActivity", "Video Size Change onVideoSizeChanged called");
			}
		});
		return videoLayout;
	}

	/**
	 * Only the voice button takes part; its visibility decides whether to hide it or call
	 * showControls.
	 */
	final void toggleControls() {
		final boolean isControlVisible = voiceButton.getVisibility() == View.VISIBLE;
		if (isControlVisible) {
			voiceButton.setVisibility(View.GONE);
		} else {
			showControls();
		}
	}

	/**
	 * Each call starts its own 5 s hide timer and none is cancelled, so an earlier timer can hide
	 * the button less than 5 s after a later show.
	 */
	final void showControls() {
		voiceButton.setVisibility(View.VISIBLE);

		Thread hideControlsTask = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Thread.sleep(5000);
					YumiFullScreenActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							voiceButton.setVisibility(View.GONE);
						}
					});
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
		});

		hideControlsTask.start();
	}

	// 发送关闭跟踪，删除缓存的视频文件并关闭页面
	private void closeAd() {
		sendListenerBroadcast(2);
		String[] urls = adResponse.getCloseUrls();
		String requestId = adResponse.getRequestId();
		String appKey = MediaParamStore.getParam(this, "media_appKey");
		String uuid = MediaParamStore.getParam(this, "media_uuid");
		String adId = adResponse.getAdId();
		String orderId = adResponse.getOrderId();
		MediaParamStore.getParam(this, "media_initBackData");
		String initBackData = adResponse.getInitBackData();
		String sequence = adResponse.getSequence();
		String sessionId = adResponse.getSessionId();
		String admTag = adResponse.getAdmTag();
		// All tracking methods build the same TrackingRequest layout; the URL list, the fifth
		// argument, the click map and the two timing values are what differ.
		EventTracker.sendEvent(this, urls, requestId,
				new TrackingRequest(appKey, uuid, adId, orderId, 3, 1, 9999, 1,
						initBackData, sequence, sessionId, null, admTag, null,
						0L, 0L, 0, 0));
		if (adResponse != null) {
			File file = new File(adResponse.getVideoPath());
			if (file.exists()) {
				file.delete();
			}
		}
		finish();
	}

	@Override
	protected void onResume() {

		// Orientation 0 requests landscape and 1 requests portrait; the request is made only when
		// the current one differs, and other values leave it unchanged.
		if (adResponse != null) {
			if (adResponse.getOrientation() == 0
					&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (adResponse.getOrientation() == 1
					&& getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		super.onResume();
		// The 300 ms delayed task resumes a player that onPause paused. The Handler is created on
		// the main thread, so runOnUiThread runs the inner task immediately.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				YumiFullScreenActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (resumeNeeded) {
							mediaPlayer.start();
							resumeNeeded = false;
						}
					}
				});
			}
		}, 300);

	}

	@Override
	protected void onPause() {

		super.onPause();
		ready = false;
		// Exceptions are swallowed, e.g. IllegalStateException from isPlaying on a player already
		// released after completion.
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				resumeNeeded = true;
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Empty override: the back key does nothing, so the close button is the only exit.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Unlike the other events there is no once-only flag, so every replay click sends replay
	 * tracking.
	 */
	private void sendReplayTracking(AdResponse response) {
		String[] urls = adResponse.getReplayUrls();
		String requestId = adResponse.getRequestId();
		String appKey = MediaParamStore.getParam(this, "media_appKey");
		String uuid = MediaParamStore.getParam(this, "media_uuid");
		String adId = adResponse.getAdId();
		String orderId = adResponse.getOrderId();
		MediaParamStore.getParam(this, "media_initBackData");
		String initBackData = adResponse.getInitBackData();
		String sequence = adResponse.getSequence();
		String sessionId = adResponse.getSessionId();
		String admTag = adResponse.getAdmTag();
		EventTracker.sendEvent(this, urls, requestId,
				new TrackingRequest(appKey, uuid, adId, orderId, 2, 1, 9999, 1,
						initBackData, sequence, sessionId, null, admTag, null,
						0L, 0L, 0, 0));
	}

	/**
	 * Its only caller checks completed first, so this fires once per activity even across replays.
	 */
	private void sendCompleteTracking(AdResponse response) {
		String[] urls = adResponse.getCompleteUrls();
		String requestId = adResponse.getRequestId();
		String appKey = MediaParamStore.getParam(this, "media_appKey");
		String uuid = MediaParamStore.getParam(this, "media_uuid");
		String adId = adResponse.getAdId();
		String orderId = adResponse.getOrderId();
		MediaParamStore.getParam(this, "media_initBackData");
		String initBackData = adResponse.getInitBackData();
		String sequence = adResponse.getSequence();
		String sessionId = adResponse.getSessionId();
		String admTag = adResponse.getAdmTag();
		EventTracker.sendEvent(this, urls, requestId,
				new TrackingRequest(appKey, uuid, adId, orderId, 1, 1, 9999, 1,
						initBackData, sequence, sessionId, null, admTag, null,
						0L, 0L, 0, 0));
	}

	// 视频播放完成且落地页加载完成后，只发送一次展示跟踪
	private void sendDisplayTracking(AdResponse response) {
		// Called from both the completion listener and AdWebViewClient.onPageFinished; whichever
		// of the two happens second sends it. Example: request time 1,000,000 and display at
		// 1,030,000 give a showDelay of 30000 ms.
		if (videoCompleted && pageLoaded && !eventSent) {
			eventSent = true;
			pageShowTime = System.currentTimeMillis();
			String[] urls = adResponse.getPlayTimeUrls();
			String requestId = adResponse.getRequestId();
			String appKey = MediaParamStore.getParam(this, "media_appKey");
			String uuid = MediaParamStore.getParam(this, "media_uuid");
			String adId = adResponse.getAdId();
			String orderId = adResponse.getOrderId();
			MediaParamStore.getParam(this, "media_initBackData");
			String initBackData = adResponse.getInitBackData();
			String sequence = adResponse.getSequence();
			String sessionId = adResponse.getSessionId();
			String admTag = adResponse.getAdmTag();
			long showDelay = pageShowTime - lastRequestTime;
			EventTracker.sendEvent(this, urls, requestId,
					new TrackingRequest(appKey, uuid, adId, orderId, 4, 1, 9999, 1,
							initBackData, sequence, sessionId, null, admTag, null,
							showDelay, 0L, 0, 0));
		}
	}

	/**
	 * The broadcast runs on every call; only the tracking request is limited by prepareSent.
	 */
	private void sendPrepareTracking(AdResponse response) {
		sendListenerBroadcast(1);
		if (!prepareSent) {
			prepareSent = true;
			String[] urls = adResponse.getPrepareUrls();
			String requestId = adResponse.getRequestId();
			String appKey = MediaParamStore.getParam(this, "media_appKey");
			String uuid = MediaParamStore.getParam(this, "media_uuid");
			String adId = adResponse.getAdId();
			String orderId = adResponse.getOrderId();
			MediaParamStore.getParam(this, "media_initBackData");
			String initBackData = adResponse.getInitBackData();
			String sequence = adResponse.getSequence();
			String sessionId = adResponse.getSessionId();
			String admTag = adResponse.getAdmTag();
			EventTracker.sendEvent(this, urls, requestId,
					new TrackingRequest(appKey, uuid, adId, orderId, 0, 1, 9999, 1,
							initBackData, sequence, sessionId, null, admTag, null,
							0L, 0L, 0, 0));
		}
	}

	/**
	 * Called for every navigation the landing page tries. Width and height fall back to the
	 * measured size because the WebView's layout params are MATCH_PARENT (-1). The click and down
	 * positions are x at index 0 and y at index 1.
	 */
	private void onMediaPageClick() {
		Logger.i("YumiFullScreenActivity", "aaa onMediaPageClick");
		sendListenerBroadcast(3);
		Map<String, String> clickTrackingParamMap = null;

		if (webView != null) {

			clickTrackingParamMap = new HashMap<String, String>();
			int width, height;
			ViewGroup.LayoutParams p = webView.getLayoutParams();
			width = p.width;
			height = p.height;
			if (width <= 0) {
				width = webView.getWidth();
			}
			if (height <= 0) {
				height = webView.getHeight();
			}

			clickTrackingParamMap.put("showAreaWidth",
					String.valueOf(width));
			clickTrackingParamMap.put("showAreaHeight",
					String.valueOf(height));
			float[] clickPosition = webView.getClickPosition();
			clickTrackingParamMap.put("clickX",
					String.valueOf(clickPosition[0]));
			clickTrackingParamMap.put("clickY",
					String.valueOf(clickPosition[1]));

			float[] downPosition = webView.getDownPosition();
			clickTrackingParamMap.put("downX",
					String.valueOf(downPosition[0]));
			clickTrackingParamMap.put("downY",
					String.valueOf(downPosition[1]));

		}

		final long clickTime = System.currentTimeMillis();
		String[] urls = adResponse.getClickUrls();
		String requestId = adResponse.getRequestId();
		String appKey = MediaParamStore.getParam(this, "media_appKey");
		String uuid = MediaParamStore.getParam(this, "media_uuid");
		String adId = adResponse.getAdId();
		String orderId = adResponse.getOrderId();
		MediaParamStore.getParam(this, "media_initBackData");
		String initBackData = adResponse.getInitBackData();
		String sequence = adResponse.getSequence();
		String sessionId = adResponse.getSessionId();
		String admTag = adResponse.getAdmTag();
		// If the click comes before display tracking, pageShowTime is still 0 and this equals the
		// raw clock time.
		final long landingPageTime = clickTime - pageShowTime;
		EventTracker.sendEvent(this, urls, requestId,
				new TrackingRequest(appKey, uuid, adId, orderId, 5, 1, 9999, 1,
						initBackData, sequence, sessionId, null, admTag,
						clickTrackingParamMap, 0L, landingPageTime, 0, 0));
	}

	/**
	 * Used by the download button while the video plays; it uses the displaying-click URLs with no
	 * position map and zero timings.
	 */
	private void onDisplayingMediaPageClick() {
		Logger.i("YumiFullScreenActivity", "aaa onDisplayingMediaPageClick");
		sendListenerBroadcast(3);
		String[] urls = adResponse.getDisplayingClickUrls();
		String requestId = adResponse.getRequestId();
		String appKey = MediaParamStore.getParam(this, "media_appKey");
		String uuid = MediaParamStore.getParam(this, "media_uuid");
		String adId = adResponse.getAdId();
		String orderId = adResponse.getOrderId();
		MediaParamStore.getParam(this, "media_initBackData");
		String initBackData = adResponse.getInitBackData();
		String sequence = adResponse.getSequence();
		String sessionId = adResponse.getSessionId();
		String admTag = adResponse.getAdmTag();
		EventTracker.sendEvent(this, urls, requestId,
				new TrackingRequest(appKey, uuid, adId, orderId, 5, 1, 9999, 1,
						initBackData, sequence, sessionId, null, admTag, null,
						0L, 0L, 0, 0));
	}

	/**
	 * Sends a broadcast with this action and the status in the "number" extra: 1 at prepare, 2 at
	 * close, 3 at either click.
	 */
	private void sendListenerBroadcast(int status) {
		Intent intent = new Intent();
		intent.putExtra("number", status);
		intent.setAction("com.zplay.android.action.LISTENER");
		sendBroadcast(intent);
	}


	enum VoiceMode {
		MODE_VOICE, MODE_NOVOICE
	}

	/**
	 * Keeps its own pageLoaded flag next to the activity's; both are set together when loading
	 * completes.
	 */
	public final class AdWebViewClient extends WebViewClient {
		private boolean pageLoaded, timedOut;
		private final AdResponse adResponse;
		private YumiFullScreenActivity activity;

		public AdWebViewClient(AdResponse adResponse) {

			this.activity = YumiFullScreenActivity.this;
			this.adResponse = adResponse;
		}

		/**
		 * Each page start resets the flags and posts a new 10 s timeout, and earlier timeouts are
		 * not removed.
		 */
		@Override
		public void onPageStarted(final WebView view, final String url,
				Bitmap favicon) {

			pageLoaded = false;
			timedOut = false;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					handleLoadTimeout(view);
				}
			}, 10000);
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Re-checks every second until progress reaches 100 or the timeout fires. After a timeout,
		 * polling stops and the page is never marked loaded, so display tracking is never sent.
		 */
		@Override
		public void onPageFinished(final WebView view, final String url) {

			if (!timedOut) {
				final int webViewProgress = view.getProgress();
				Logger.d("YumiFullScreenActivity", "视频落地页进度=" + webViewProgress + "%");
				if (webViewProgress >= 100 && !pageLoaded) {
					pageLoaded = true;
					activity.pageLoaded = true;
					activity.sendDisplayTracking(adResponse);
				} else {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {

							Logger.d("YumiFullScreenActivity", "过1秒后再次检测进度");
							onPageFinished(view, url);
						}
					}, 1000);
				}
			}
		}

		/**
		 * Every navigation counts as a click: it sends click tracking, then routes by click type.
		 * When the feature flag is on, type 1 is treated as 3, e.g. flag on and type 1 opens the
		 * system browser, while type 2 is unchanged. Returning true means the WebView never
		 * navigates by itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			if (adResponse != null) {
				// 发送点击跟踪
				activity.onMediaPageClick();

				int clickType = activity.adResponse.getClickType();
				// FeatureFlags 开启时，下载类型按外部浏览器打开处理
				switch (FeatureFlags.isDownloadInSystemBrowser() && clickType == 1 ? 3 : clickType) {
				case 1: // 下载
					adResponse.setClicked(false);
					if (DownloadPermissionChecker.hasPermission(activity)) {
						Logger.d("YumiFullScreenActivity", "点击下载");
						AdUtil.downloadApk(activity, adResponse, false);
					} else {
						ApkDownloadHandler.showTrafficConfirmDialog(activity,
								new DownloadConfirmListener() {

									@Override
									public void onConfirm(boolean confirmed) {

										if (confirmed) {
											Logger.d("YumiFullScreenActivity", "点击下载");
											AdUtil.downloadApk(activity,
													adResponse, false);
										}
									}
								});
					}

					break;
				case 2: // 内置浏览器
					ApkDownloadHandler.showBrowserDialog(activity,
							adResponse, null);
					break;
				case 3: // 系统浏览器
					Uri baseUri = Uri.parse(activity.adResponse.getLandingUrl());
					Intent openLinkIntent = new Intent(Intent.ACTION_VIEW,
							baseUri);
					Logger.d("YumiFullScreenActivity", "总共有"
							+ activity.getPackageManager()
									.queryIntentActivities(openLinkIntent,
											PackageManager.MATCH_DEFAULT_ONLY).size()
							+ "个打浏览器可以打开 ");
					// If no activity can handle the landing URL, startActivity throws and the
					// built-in browser dialog is shown instead.
					try {

						activity.startActivity(openLinkIntent);
					} catch (Exception e) {

						Logger.d("YumiFullScreenActivity", "无法找到系统浏览器，使用内置浏览器");
						ApkDownloadHandler.showBrowserDialog(activity,
								adResponse, null);
					}
					break;
				default:
					break;
				}
			}
			return true;
		}

		/**
		 * Runs 10 s after a page start; if the page hasn't loaded by then, it sets timedOut so
		 * onPageFinished stops polling, and stops loading.
		 */
		public void handleLoadTimeout(WebView view) {
			if (!pageLoaded) {
				timedOut = true;
				view.stopLoading();
				Logger.d("YumiFullScreenActivity", "插屏加载超时");
			}
		}
	}
}
