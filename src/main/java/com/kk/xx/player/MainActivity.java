/*
 * Shows scanned local video files either grouped by their containing folder or as one flat list,
 * and lets the user play, rename, delete, share, encrypt or cast them; it also hosts the app's
 * main menu. A FileScanner reports folder and video lists through onUpdate and onFinish, and both
 * post their work onto mHandler so the lists and the adapter change on the UI thread. The flags
 * mIsInFloder and mIsShowAsVideoList choose which of the three lists the adapter shows. Every
 * click, long click and edit action indexes that same list by row position, so list and adapter
 * must stay in step. Deletion and encryption run on worker threads and end by calling updateList
 * to rebuild the rows.
 */
package com.kk.xx.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.andrcool.gather.GatherService;
import com.kk.buildintent.MyIntentBuilder;
import com.kk.filebrowser.IconifiedText;
import com.kk.filebrowser.IconifiedTextListAdapter;
import com.kk.filebrowser.IconifiedTextListAdapter.Type;
import com.kk.filescanner.FileScanner;
import com.kk.filescanner.ScanFilter;
import com.kk.filescanner.ScannerDataOnFinishCallBack;
import com.kk.filescanner.ScannerDataOnUpdateCallBack;
import com.kk.xx.jiami.AESHelper;
import com.kk.xx.jiami.FileEnDecryptManager;
import com.kk.xx.playhistory.HistoryUtils;
import com.kk.xx.upnp.KxBeyondUpnpService;
import com.kk.xx.upnp.KxBeyondUpnpService.LocalBinder;
import com.kk.xx.upnp.KxDeviceListDialogFragment;
import com.kk.xx.upnp.KxSystemManager;
import com.kk.xx.upnp.KxSystemService;
import com.kk.xx.upnp.KxSystemService.SystemServiceBinder;
import com.kk.xx.v6.Kv6;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.swiftp.ServerControlActivity;

/**
 * Receives scan progress through onUpdate and scan completion through onFinish, because startScan
 * registers this activity as both callbacks.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MainActivity extends Activity implements
		ScannerDataOnUpdateCallBack, ScannerDataOnFinishCallBack {

	/**
	 * Folders that hold videos, as last reported by the scanner; rows come from this list when
	 * neither mIsInFloder nor mIsShowAsVideoList is set.
	 */
	private List<File> mFloderList = new ArrayList<File>();
	/**
	 * Videos directly inside the opened folder, rebuilt from disk by updateListView; row positions
	 * index this list while mIsInFloder is true.
	 */
	private List<File> mVideoFileList = new ArrayList<File>();
	/**
	 * Every scanned video across all folders; row positions index this list in flat-list mode, and
	 * deletion, rename and encryption keep it in sync.
	 */
	private List<File> mAllVideoFileList = new ArrayList<File>();

	private String mAddress;

	private RelativeLayout interstitialAdLayout;

	private ViewFlipper mAdLayout;

	private IconifiedTextListAdapter mAdapter;

	private Handler mHandler = new Handler();

	private Dialog mDialog;

	private String mServerUrl;

	private ListView mListView;

	/**
	 * Folder opened from the folder list; setTheTitle and updateList read it again while
	 * mIsInFloder is true.
	 */
	private File mSelectFloder = null;

	/**
	 * True while the rows show one folder's videos; it takes precedence over mIsShowAsVideoList in
	 * every branch that checks both.
	 */
	private boolean mIsInFloder = false;

	/**
	 * Chooses the flat list of all videos over the folder list when no folder is open; the
	 * show_mode menu item toggles it.
	 */
	private boolean mIsShowAsVideoList = false;

	private RelativeLayout mNofile;

	private RelativeLayout mProgressBar;

	public static final String ROOT = "0";

	/**
	 * With a "/" separator this is "0/20".
	 */
	public static final String VIDEO = ROOT + File.separator + "20";

	final boolean SHOW_ENCODE = false;

	private LinearLayout mPopMenu;

	private Button mActionSelectAll, mActionDel, mActionEncryption;

	/**
	 * False while a scan runs; it blocks long-press options, editing and refresh, and makes the
	 * refresh item show a spinner.
	 */
	private boolean mLoadFinish = false;

	/**
	 * While true, a row tap toggles that row's checkbox instead of opening or playing it, and the
	 * pop menu of bulk actions is visible.
	 */
	private boolean mEditMode = false;

	/**
	 * Tag that lets the device list dialog fragment be found and replaced, so only one copy is
	 * shown at a time.
	 */
	private final String DIALOG_FRAGMENT_TAG = "dialog";
	
	private final boolean DO_NOT_EDIT_FLODER = false;

	/**
	 * Picks the file under the pressed row from the list that matches the current mode, then opens
	 * the per-file options.
	 */
	private AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// While scanning, onUpdate can swap the lists at any moment, so a long press only
			// shows a hint.
			if (!mLoadFinish) {
				Toast.makeText(MainActivity.this, R.string.scan_press,
						Toast.LENGTH_LONG).show();
			} else {
				File clickedFile = null;
				if (mIsInFloder) {
					clickedFile = mVideoFileList.get(position);
				} else if (mIsShowAsVideoList) {
					clickedFile = mAllVideoFileList.get(position);
				} else {
					clickedFile = mFloderList.get(position);
				}
				onLongClickOpt(MainActivity.this, clickedFile, position);
			}
			// Returning true consumes the press, so the ordinary item click does not also fire.
			return true;
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it instead of the intent that
		// first launched the activity.
		setIntent(intent);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("", "main Activity onCreate ...");
		Log.d("", "isNetworkUp:" + Utils.isNetworkUp(this));
		String packageName = this.getPackageName();
		// Any package name other than the expected one finishes the activity and exits the
		// process.
		if (packageName == null || !packageName.equals("com.kk.xx.player")) {
			this.finish();
			System.exit(0);
		}
		// Finish if the activity was only brought to the front
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setTheTitle();
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Forces ViewConfiguration's private permanent-menu-key flag to false, so the action
			// bar shows the overflow button even on devices with a hardware menu key; if
			// reflection fails, the exception is ignored and the default stays.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
		}

		Utils.setShowAD(true);
		// If the media library check fails, onCreate returns before any layout is set or any
		// service is bound.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		if (Utils.isChina()) {
			StatConfig.setDebugEnable(false);
			StatService.trackCustomEvent(this, "onCreate", "");
		}

		setContentView(R.layout.activity_main);
		initView();

		// Auto-scan defaults to on when the user has never answered the first-boot dialog.
		boolean isAutoScan = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("key_autoscan", true);
		// Cached lists are reused only when a scan has run before and auto-scan is off. If either
		// cached list is missing or empty, a fresh scan runs instead. mLoadFinish is set first
		// because no scan is running in this path.
		if (Utils.isHasScanned(this) && !isAutoScan) {
			mLoadFinish = true;
			ArrayList<File> historyFloderList = FileScanner
					.getHistoryList(this);
			ArrayList<File> historyVideoList = FileScanner
					.getVideoHistoryList(this);
			if (historyFloderList == null || historyFloderList.size() <= 0
					|| historyVideoList == null
					|| historyVideoList.size() <= 0) {
				startScan();
			} else {
				// Feeds the cached lists through the same path a live scan uses, so the rows are
				// built on the handler.
				onUpdate(historyFloderList, historyVideoList);
			}
		} else {
			startScan();
		}

		Utils.stopDownloadServiceIfNotInWifi(this);

		if (Utils.isFirstBoot(this)) {
			showAutoScanDialog();
		}

		// The ad flipper switches children every 5000 ms.
		mAdLayout.setFlipInterval(5000);
		mAdLayout.setInAnimation(this, R.anim.filpper_anim_in);
		mAdLayout.setOutAnimation(this, R.anim.filpper_anim_out);
		mAdLayout.startFlipping();
		
		if (Utils.isShowAD()) {
			AdUtils.showBanner(this, mAdLayout);
		}

		// Push registration and both service bindings share one try block, so any failure skips
		// the remaining steps silently; onDestroy's unbind is guarded for that reason.
		try {
			XGPushManager.registerPush(getApplicationContext());
			mApplication = (KKApplication) getApplication();
			Intent upnpServiceIntent = new Intent(this,
					KxBeyondUpnpService.class);
			bindService(upnpServiceIntent, mUpnpServiceConnection,
					Context.BIND_AUTO_CREATE);

			Intent systemServiceIntent = new Intent(this,
					KxSystemService.class);
			bindService(systemServiceIntent, mSystemServiceConnection,
					Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
		}
		GatherService.startGather(this);
	}

	/**
	 * Uses the opened folder's name while inside a folder and the app title otherwise; inside a
	 * folder with no folder recorded, the title is left unchanged.
	 */
	private void setTheTitle() {
		if (this.mIsInFloder) {
			if (mSelectFloder != null)
				setTitle(mSelectFloder.getName());
		} else
			setTitle(getString(R.string.app_title));
	}

	private void initView() {
		mPopMenu = findViewById(R.id.pop_menu);
		mActionSelectAll = findViewById(R.id.action_select);
		mActionSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doActionSelectAll();
			}
		});
		mActionDel = findViewById(R.id.action_del);
		mActionDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doActionDel();
			}
		});
		mActionEncryption = findViewById(R.id.action_encryption);
		mActionEncryption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doActionEncryption();
			}
		});
		mNofile = findViewById(R.id.noFile);
		mNofile.setVisibility(View.INVISIBLE);
		
		// One non-cancelable progress dialog, reused by doRemoveFile for every deletion.
		mDialog = new ProgressDialog(this);
		mDialog.setCancelable(false);
		mAdLayout = findViewById(R.id.viewFilpper);
		mListView = findViewById(R.id.listview);
		mListView.setOnItemLongClickListener(mItemLongClickListener);
		mAdapter = new IconifiedTextListAdapter(this, Type.VIDEO);
		mListView.setAdapter(mAdapter);
		mProgressBar = findViewById(R.id.progressBar);
		mProgressBar.setVisibility(View.VISIBLE);
		mNofile = findViewById(R.id.noFile);
		mNofile.setVisibility(View.INVISIBLE);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// In edit mode, Delete and Encrypt are enabled only while at least one row is
				// checked; for example, unchecking the last checked row disables both.
				if (mEditMode) {
					mAdapter.setChecked(position, !mAdapter.isChecked(position));
					if (!mAdapter.isAllUnchecked()) {
						mActionDel.setEnabled(true);
						mActionEncryption.setEnabled(true);
					} else {
						mActionDel.setEnabled(false);
						mActionEncryption.setEnabled(false);
					}
				} else if (mIsInFloder || mIsShowAsVideoList) {
					playVideo(position);
				} else {
					// The flag is set before the rows are loaded, and mSelectFloder is assigned
					// before setTheTitle reads it for the title.
					mIsInFloder = true;
					File floder = mFloderList.get(position);
					updateListView(floder);
					mSelectFloder = floder;
					setTheTitle();
				}
			}
		});

	}

	/**
	 * Rereads the folder from disk and rebuilds the rows in the same order as mVideoFileList, so
	 * row i plays mVideoFileList.get(i).
	 */
	private void updateListView(File floder) {
		mVideoFileList = getFileListInFloder(floder);
		ArrayList<IconifiedText> list = new ArrayList<IconifiedText>();
		for (int i = 0; i < mVideoFileList.size(); i++) {
			list.add(new IconifiedText(mVideoFileList.get(i).getName(), null,
					mVideoFileList.get(i)));
		}
		mAdapter.setListItems(list, Type.VIDEO);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The filter collects matches into ret as a side effect and always returns false, so the array
	 * that listFiles returns is discarded. Only direct child files are kept, and only when the
	 * text from the last dot onward (for example ".mp4") passes ScanFilter.isFilterFile. Names
	 * without a dot are skipped. If listFiles fails and returns null, the filter never runs and
	 * the method returns an empty list. The results are sorted by File's natural order, which is
	 * by path.
	 */
	private ArrayList<File> getFileListInFloder(File file) {
		final ArrayList<File> ret = new ArrayList<File>();
		file.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				String name = file.getName();
				int i = name.lastIndexOf('.');
				if (file.isDirectory()) {
					if (FileScanner.isNeedScanDirector(file)) {
					}
				} else if (i != -1) {
					if (ScanFilter.isFilterFile(name.substring(i))) {
						ret.add(file);
					}
				}
				return false;
			}
		});
		Collections.sort(ret);
		return ret;
	}

	/**
	 * Flat-list mode reads mAllVideoFileList, and every other mode reads mVideoFileList. A file
	 * deleted since the scan produces a toast instead of starting the player, and the absolute
	 * path is passed under the "data.Extra" key.
	 */
	private void playVideo(int position) {
		Intent intent = new Intent(this, VideoViewLocal.class);
		if (mIsShowAsVideoList) {
			if (!mAllVideoFileList.get(position).exists()) {
				Toast.makeText(MainActivity.this, R.string.vidio_file_not_exist,
						Toast.LENGTH_LONG).show();
				return;
			}
			intent.putExtra("data.Extra", mAllVideoFileList.get(position)
					.getAbsolutePath());
		} else {
			if (!mVideoFileList.get(position).exists()) {
				Toast.makeText(MainActivity.this, R.string.vidio_file_not_exist,
						Toast.LENGTH_LONG).show();
				return;
			}
			intent.putExtra("data.Extra", mVideoFileList.get(position)
					.getAbsolutePath());
		}
		startActivity(intent);
	}

	private void openFileExplorer() {
		Intent intent = new Intent(this, FileManagerActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// onCreate can return before binding, and unbinding a connection that was never bound
		// throws, so the exception is swallowed before super.onDestroy runs.
		try {
			unbindService(mUpnpServiceConnection);
			unbindService(mSystemServiceConnection);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * tab1 chooses both the message and whether Note opens on its default tab or on TAB_2.
	 */
	private void showNoteDialog(final boolean tab1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MainActivity.this);
		builder.setTitle(R.string.menu_note);
		if (tab1) {
			builder.setMessage(R.string.note_dialog_msg);
		} else {
			builder.setMessage(R.string.note2_dialog_msg);
		}
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (tab1) {
							startActivity(new Intent(MainActivity.this,
									Note.class));
						} else {
							Intent intent = new Intent(MainActivity.this,
									Note.class);
							intent.putExtra(Note.NoteExtra, Note.TAB_2);
							startActivity(intent);
						}
					}
				});
		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					// 取消按钮响应事件
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();

	}

	@Override
	public void onFinish(ArrayList<File> arrayList) {
		// Set before the posted UI work runs, so menu actions see the scan as finished at once.
		mLoadFinish = true;
		Utils.setHasScanned(this);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Rebuilding the menu makes onPrepareOptionsMenu swap the spinner back to the
				// refresh icon.
				ActivityCompat.invalidateOptionsMenu(MainActivity.this);
				Toast t = Toast.makeText(MainActivity.this,
						R.string.update_video_finish, Toast.LENGTH_LONG);
				showMyToast(t, 5 * 1000);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Runs each time the menu is rebuilt. The refresh item shows a spinner while scanning, and the
	 * show_mode title names the mode it would switch to. Outside China, the share, ban_quan group
	 * and note items are removed.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (mLoadFinish) {
			showRefreshProgress(false, menu);
		} else {
			showRefreshProgress(true, menu);
		}
		if (mIsShowAsVideoList) {
			menu.findItem(R.id.show_mode).setTitle(R.string.show_as_floder_list);
		} else {
			menu.findItem(R.id.show_mode).setTitle(R.string.show_as_video_list);
		}

		if (!Utils.isChina()) {
			menu.removeItem(R.id.share);
			menu.removeGroup(R.id.ban_quan);
			menu.removeItem(R.id.note);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu selection first leaves edit mode, so checkboxes never survive a mode change or
		// screen switch.
		cancelEditMode();
		if (item.getItemId() == R.id.edit) {
			// Edit mode starts only after the scan finishes and only when the list currently shown
			// is non-empty.
			if (!mLoadFinish) {
				Toast.makeText(MainActivity.this,
						R.string.can_not_edit_be_scaning, Toast.LENGTH_LONG)
						.show();
			} else {
				if (mIsInFloder) {
					if (mVideoFileList.size() > 0) {
						enterEditMode();
					}
				} else if (mIsShowAsVideoList) {
					if (mAllVideoFileList.size() > 0) {
						enterEditMode();
					}
				} else if (mFloderList.size() > 0) {
					enterEditMode();
				}
			}
		} else if (item.getItemId() == R.id.open_live_book) {
			Intent intent = new Intent(MainActivity.this, Kv6.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.open_history) {
			if (HistoryUtils.getPlayHistoryList(this).size() == 0) {
				Toast.makeText(MainActivity.this, R.string.no_history,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(MainActivity.this,
						PlayHistoryActivity.class);
				startActivity(intent);
			}
		} else if (item.getItemId() == R.id.refresh) {
			// A refresh request while a scan is already running is ignored; otherwise a hint stays
			// up for 7000 ms and a new scan starts.
			if (mLoadFinish) {
				Toast t = Toast.makeText(MainActivity.this,
						R.string.scan_press, Toast.LENGTH_LONG);
				showMyToast(t, 7 * 1000);
				startScan();
			}
		} else if (item.getItemId() == R.id.open_local) {
			openFileExplorer();
		} else if (item.getItemId() == R.id.help) {
			startActivity(new Intent(this, About.class));
		} else if (item.getItemId() == R.id.feedback) {
			showVoteDialog(this);
		} else if (item.getItemId() == R.id.share) {
			share();
		} else if (item.getItemId() == R.id.ftp) {
			Intent intent = new Intent(this, ServerControlActivity.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.open_encode) {
			// With no stored password the user is first asked to create one; true means
			// ActivityEnCode opens once the password step succeeds.
			if (Utils.getEncodeLoginPasswd(this) == null) {
				showEnCodeDialogHint(true, null);
			} else {
				showEnCodeLoginPasswdDialog(this, true, null);
			}
		} else if (item.getItemId() == R.id.open_settings) {
			Intent intent = new Intent(this, ActivitySettings.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.ban_quan) {
			showBanQuan();
		} else if (item.getItemId() == R.id.note) {
			startActivity(new Intent(MainActivity.this, Note.class));
		} else if (item.getItemId() == R.id.show_mode) {
			// Switching display mode also leaves any open folder; updateList with nulls then only
			// rebuilds the rows from the new mode's list.
			mIsShowAsVideoList = !mIsShowAsVideoList;
			mIsInFloder = false; 
			updateList(null, null);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Shows the ban_quan text; its copy button puts a fixed string on the clipboard and confirms
	 * with a toast.
	 */
	private void showBanQuan() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.ban_quan_about)
				.setNegativeButton(R.string.ban_quan_copy,
						new DialogInterface.OnClickListener() {

							@TargetApi(Build.VERSION_CODES.HONEYCOMB)
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								if (cm != null) {
									cm.setPrimaryClip(ClipData.newPlainText(
											"", "12345678901"));
								}
								Toast.makeText(MainActivity.this,
										R.string.ban_quan_copy_success,
										Toast.LENGTH_LONG).show();
							}
						}).show();
	}

	private KKApplication mApplication;

	/**
	 * Empties the folder list and the rows before scanning, so stale rows cannot be clicked while
	 * new results arrive. mAllVideoFileList keeps its old contents until the first onUpdate
	 * replaces it. The menu is rebuilt through the handler so the spinner appears.
	 */
	private void startScan() {
		mIsInFloder = false;
		mFloderList = new ArrayList<File>();
		mAdapter.setListItems(getFloder(mFloderList), Type.FLODER);
		mAdapter.notifyDataSetChanged();
		mNofile.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mLoadFinish = false;
		FileScanner fileScanner = new FileScanner(this);
		fileScanner.setCallBack(this);
		fileScanner.setFinishCallBack(this);
		fileScanner.startScan();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ActivityCompat.invalidateOptionsMenu(MainActivity.this);
			}
		});
	}

	/**
	 * enable true swaps the refresh icon for the refreshing layout and its title; false restores
	 * the icon and the plain title.
	 */
	private void showRefreshProgress(boolean enable, Menu menu) {
		MenuItem menuItem = menu.findItem(R.id.refresh);
		if (enable) {
			menuItem.setActionView(R.layout.refreshing);
			menuItem.setIcon(null);
			menuItem.setTitle(R.string.menu_refreshing);
		} else {
			menuItem.setActionView(null);
			menuItem.setIcon(R.drawable.menu_refresh);
			menuItem.setTitle(R.string.menu_refresh);
		}
	}

	/**
	 * Starting at -1 makes the first back press always show the confirmation toast instead of
	 * exiting.
	 */
	private long mExitTime = -1;

	@Override
	public void onBackPressed() {
		// Back leaves edit mode first, then leaves an open folder by restoring the folder rows.
		// Only then does it exit, and only on a second press within 2000 ms: a press at t and
		// another at t+1500 exits, while a second press at t+2500 shows the toast again.
		if (mEditMode) {
			cancelEditMode();
		} else if (mIsInFloder) {
			mAdapter.setListItems(getFloder(mFloderList), Type.FLODER);
			mAdapter.notifyDataSetChanged();
			mIsInFloder = false;
			setTheTitle();
		} else {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, getString(R.string.confirm_back),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Wraps each folder as a row labelled with its name, in list order, so row i stands for
	 * floderList.get(i).
	 */
	private ArrayList<IconifiedText> getFloder(List<File> floderList) {
		ArrayList<IconifiedText> ret = new ArrayList<IconifiedText>();
		for (int i = 0; i < floderList.size(); i++) {
			ret.add(new IconifiedText(floderList.get(i).getName(), null,
					floderList.get(i)));
		}
		return ret;
	}

	private ArrayList<IconifiedText> getAllVideo(List<File> allVideoList) {
		ArrayList<IconifiedText> list = new ArrayList<IconifiedText>();
		for (int i = 0; i < allVideoList.size(); i++) {
			list.add(new IconifiedText(allVideoList.get(i).getName(), null,
					allVideoList.get(i)));
		}
		return list;
	}

	/**
	 * Replaces the stored lists with the scanner's lists by assignment, without copying, and posts
	 * this so it runs on the UI thread. While a folder is open only the stored lists change, and
	 * the visible rows stay until the user goes back. An empty folder list shows the no-file view,
	 * and the progress bar is hidden after the first update.
	 */
	@Override
	public void onUpdate(final List<File> floderArrayList, final List<File> videoArrayList) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mFloderList = floderArrayList;
				mAllVideoFileList = videoArrayList;
				if (!mIsInFloder) {
					if (!mIsShowAsVideoList) {
						mAdapter.setListItems(getFloder(mFloderList), Type.FLODER);						
					} else {
						mAdapter.setListItems(getAllVideo(mAllVideoFileList), Type.VIDEO);
					}
					mAdapter.notifyDataSetChanged();
					if (mFloderList.size() == 0) {
						mNofile.setVisibility(View.VISIBLE);
					}
					if (mProgressBar.getVisibility() == View.VISIBLE)
						mProgressBar.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * A null file is ignored, and a file removed from disk since the scan gives a toast instead of
	 * the options dialog.
	 */
	private void onLongClickOpt(Context context, final File file,
			final int position) {
		if (file != null) {
			if (!file.exists()) {
				Toast.makeText(context, R.string.file_not_exist,
						Toast.LENGTH_LONG).show();
			} else {
				showFileOptDialog(context, file, position);
			}
		}
	}

	/**
	 * The folder list offers only remove and rename, while file modes add share, open-with,
	 * encrypt, cast and details. Each option's index is the case number in the switch below, so
	 * the two arrays must keep their order.
	 */
	private void showFileOptDialog(final Context context, final File file,
			final int position) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.dialog_select_type1);
		CharSequence items[] = null;
		if (!mIsInFloder && !mIsShowAsVideoList) {
			items = new CharSequence[] {
					context.getString(R.string.dialog_type_remove),
					context.getString(R.string.dialog_type_rename) };
		} else {
			items = new CharSequence[] {
					context.getString(R.string.dialog_type_remove),
					context.getString(R.string.dialog_type_rename),
					context.getString(R.string.dialog_type_share),
					context.getString(R.string.dialog_type_other),
					context.getString(R.string.dialog_type_encode),
					context.getString(R.string.dialog_type_dlan),
					context.getString(R.string.dialog_type_detail) };
		}
		// Wraps the single file in a list so removal and encryption can share the paths used for
		// bulk selections.
		final ArrayList<File> fileList = new ArrayList<File>();
		if (file != null) {
			fileList.add(file);
		}
		dialogBuilder.setItems(items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							showRemoveFileDialog(MainActivity.this, fileList);
							break;
						case 1:
							if (dialog != null)
								dialog.dismiss();
							showRenameDialog(MainActivity.this, file);
							break;
						case 2:
							shareVideo(MainActivity.this, file);
							break;
						case 3:
							if (dialog != null)
								dialog.dismiss();
							MyIntentBuilder.viewFile(MainActivity.this,
									file.getAbsolutePath());
							break;
						case 4:
							if (Utils.getEncodeLoginPasswd(MainActivity.this) == null) {
								showEnCodeDialogHint(false, fileList);
							} else {
								showEnCodeLoginPasswdDialog(MainActivity.this,
										false, fileList);
							}
							break;
						case 5:
							// Casting requires Wi-Fi. When the media duration cannot be read (0 or
							// less), 1000 is passed to the device list dialog instead.
							if (!KKNetWorkUtil.isWifiConnected(MainActivity.this)) {
								Toast.makeText(MainActivity.this,
										R.string.no_wifi_hint,
										Toast.LENGTH_LONG).show();
								return;
							}
							long duration = Utils.getMediaDuration(file.getPath());
							if (duration <= 0) {
								duration = 1000;
							}
							// Any earlier dialog with the same tag is removed and the transaction
							// is added to the back stack, so only one device list is shown and
							// Back closes it.
							FragmentTransaction ft = getFragmentManager()
									.beginTransaction();
							Fragment prev = getFragmentManager()
									.findFragmentByTag(DIALOG_FRAGMENT_TAG);
							if (prev != null) {
								ft.remove(prev);
							}
							ft.addToBackStack(null);
							KxDeviceListDialogFragment.newInstance(
									file.getAbsolutePath(), duration, false)
									.show(ft, DIALOG_FRAGMENT_TAG);
							 break;
						case 6:
							 showFileDetail(file);
							 break;
						}
					}
				});
		dialogBuilder.show();
	}

	/**
	 * Shows the file's size and absolute path in a plain dialog; a null file shows nothing.
	 */
	private void showFileDetail(File file) {
		if (file != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.dialog_type_detail_size)
					+ Utils.getFileSize(file) + "\n"
					+ getString(R.string.dialog_type_detail_path)
					+ file.getAbsolutePath());
			builder.create().show();
		}
	}

	/**
	 * The title says file or folder depending on the mode, and the name appears as the message
	 * only when exactly one item is being removed.
	 */
	private void showRemoveFileDialog(final Context context,
			final ArrayList<File> fileList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						doRemoveFile(fileList);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					// 取消按钮响应事件
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		if (mIsInFloder || mIsShowAsVideoList) {
			builder.setTitle(R.string.dialog_type_remove_title_file);
		} else {
			builder.setTitle(R.string.dialog_type_remove_title_floder);
		}
		if (fileList.size() == 1) {
			builder.setMessage(fileList.get(0).getName());
		}
		builder.create().show();
	}

	/**
	 * Deletes on a worker thread while mDialog is shown through the handler. Each success removes
	 * the item from the list of the current mode, then scans mAllVideoFileList backwards so
	 * removals do not shift unvisited indexes. That scan drops the item itself or any video whose
	 * parent is the item, so deleting a folder drops all of its videos.
	 */
	private void doRemoveFile(final ArrayList<File> fileList) {
		new Thread(new Runnable() {
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mDialog.show();
					}
				});
				int delSuccessCount = 0;
				for (int i = 0; i < fileList.size(); i++) {
					File file = fileList.get(i);
					boolean success = ScanFilter.delVideoInFloderOrVideo(MainActivity.this, file);
					if (success) {
						delSuccessCount++;
						if (mIsShowAsVideoList) {
							mAllVideoFileList.remove(file);
						} else if (!mIsInFloder) {
							mFloderList.remove(file);
						}
						for (int j = mAllVideoFileList.size() - 1; j >= 0; j--) {
							if (file.equals(mAllVideoFileList.get(j)) || file.equals(mAllVideoFileList.get(j).getParentFile()))
								mAllVideoFileList.remove(j);
						}
						Log.d("", "del file success:" + file.getAbsolutePath());
					} else {
						Log.d("", "del file failed:" + file.getAbsolutePath());
					}
				}

				// Success only when every item was deleted; for example, 2 of 3 deleted shows
				// del_failed, and an empty list counts as success because 0 equals 0.
				final boolean isSuccess = (delSuccessCount == fileList.size()) ? true
						: false;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Inside an open folder this rereads the folder from disk, since
						// mVideoFileList is not edited in the loop above.
						updateList(null, null);
						mDialog.dismiss();
						if (isSuccess)
							Toast.makeText(MainActivity.this, R.string.del_success, Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(MainActivity.this, R.string.del_failed,
									Toast.LENGTH_SHORT).show();
						if (mEditMode) {
							cancelEditMode();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Explains that a password is needed; yes moves on to creating one and carries the same
	 * target, either ActivityEnCode or the given files.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private void showEnCodeDialogHint(final boolean isStartActivity,
			final ArrayList<File> fileList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showEnCodeSetPasswdDialog(isStartActivity,
								fileList);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					// 取消按钮响应事件
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setMessage(getString(R.string.encode_passwd_hint));
		builder.create().show();
	}

	/**
	 * Buttons get null listeners and are replaced after show, so a rejected entry keeps the dialog
	 * open instead of closing it automatically. The password must be exactly
	 * ENCODE_LOGIN_PASSWD_COUNT characters long and match the confirmation. It is stored encrypted
	 * with AESHelper, then either ActivityEnCode opens or the files go to showEnCodeDialog.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private void showEnCodeSetPasswdDialog(final boolean isStartActivity,
			final ArrayList<File> fileList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.splash_set_passwd, null);
		final EditText setPasswd = view
				.findViewById(R.id.set_passwd);
		final EditText setPasswdConfirm = view
				.findViewById(R.id.set_passwd_confirm);
		builder.setView(view);
		builder.setPositiveButton(R.string.yes, null);
		builder.setNegativeButton(R.string.no, null);
		final AlertDialog alertDialog = builder.show();
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String passwd = setPasswd.getEditableText().toString();
						String passwdConfirm = setPasswdConfirm
								.getEditableText().toString();
						if (passwd.length() != FileEnDecryptManager.ENCODE_LOGIN_PASSWD_COUNT) {
							Toast.makeText(
									MainActivity.this,
									R.string.encode_dialog_passwd_format_length_error,
									Toast.LENGTH_SHORT).show();
						} else if (!passwd.equals(passwdConfirm)) {
							Toast.makeText(
									MainActivity.this,
									R.string.encode_dialog_passwd_not_same_error,
									Toast.LENGTH_SHORT).show();
						} else {
							String encryptionPasswd = AESHelper.encrypt(passwd,
									"YOUR_AES_KEY");
							Utils.setEncodeLoginPasswd(MainActivity.this,
									encryptionPasswd);
							if (isStartActivity) {
								MainActivity.this.startActivity(new Intent(
										MainActivity.this,
										ActivityEnCode.class));
							} else {
								showEnCodeDialog(MainActivity.this, fileList);
							}
							if (alertDialog != null) {
								alertDialog.dismiss();
							}
						}
					}
				});
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
					}
				});
	}

	/**
	 * Returns false for null without touching the disk; otherwise returns the result of
	 * Utils.deleteFile.
	 */
	private boolean removeFile(File file) {
		return file != null ? Utils.deleteFile(file) : false;
	}

	/**
	 * 
	 * 返回值：true为成功，false为失败
	 * */
	private boolean renameFile(File file, File newFile) {
		return file.renameTo(newFile);
	}

	/**
	 * The extension is split off only when at least two characters follow the last dot. For
	 * example, "movie.mp4" has its dot at index 5 and length 9, and 6 < 8 holds, so the user edits
	 * "movie" and ".mp4" is added back. For "a.b", 2 < 2 fails, so the whole name is edited and
	 * nothing is added back.
	 */
	private void showRenameDialog(final Context context, final File file) {
		final String tmpFileName = file.getName();
		String fileNamePreffix = file.getName();
		String fileNameSubffix = "";
		int indexPoint = tmpFileName.lastIndexOf(".");
		if (indexPoint != -1 && indexPoint + 1 < tmpFileName.length() - 1) {
			fileNamePreffix = tmpFileName.substring(0, indexPoint);
			fileNameSubffix = tmpFileName.substring(indexPoint);
		}
		final String ffileNameSubffix = fileNameSubffix;
		final EditText editText = new EditText(context);
		editText.setText(fileNamePreffix);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_select_type3);
		builder.setView(editText);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
						String fileName = null;
						boolean ret = false;
						Editable editable = editText.getEditableText();
						if (editable != null) {
							fileName = editable.toString();
							// An empty name leaves ret false, so it is reported as a failed
							// rename.
							if (fileName.length() > 0) {
								ret = renameFile(file, new File(
										file.getParentFile(), fileName
												+ ffileNameSubffix));
							}
						}

						if (!ret) {
							Toast.makeText(context, R.string.rename_failed,
									Toast.LENGTH_SHORT).show();
						} else {
							// Passes the old File and the new name so the cached lists point at
							// the renamed path.
							updateList(file, fileName + ffileNameSubffix);
						}
						cancelEditMode();
					}
				});
		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
		builder.show();
	}

	/**
	 * With oldFile null it only rebuilds the rows for the current mode. After a rename, the entry
	 * equal to oldFile in mAllVideoFileList is replaced, and in the folder list the entry with the
	 * same absolute path is replaced. Inside an open folder the rows are always reread from disk.
	 */
	private void updateList(final File oldFile, final String newFileName) {
		int index = oldFile == null ? -1 : mAllVideoFileList.indexOf(oldFile);
		if (index != -1)
			mAllVideoFileList.set(index, new File(oldFile.getParentFile(), newFileName));
		if (mIsInFloder) {
			updateListView(mSelectFloder);
		} else if (mIsShowAsVideoList) {
			mAdapter.setListItems(getAllVideo(mAllVideoFileList), Type.VIDEO);
			mAdapter.notifyDataSetChanged();
		} else {
			if (newFileName != null) {
				for (int i = 0; i < mFloderList.size(); i++) {
					if (mFloderList.get(i).getAbsolutePath()
							.equals(oldFile.getAbsolutePath())) {
						mFloderList.set(i,
								new File(oldFile.getParentFile(),
										newFileName));
						break;
					}
				}
			}
			mAdapter.setListItems(getFloder(mFloderList), Type.FLODER);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shorthand for the variant that offers both yes and no.
	 */
	private void showVoteDialog(Context context) {
		showVoteDialog(context, true);
	}

	/**
	 * isCancelable chooses the message and whether a no button exists, but the dialog always
	 * ignores Back and outside touches. Yes opens the store page for this package, and a failure
	 * to open it, for example with no store app, is ignored.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private void showVoteDialog(Context context, boolean isCancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.pingjia_dialogtitle);
		if (isCancelable) {
			builder.setMessage(R.string.pingjia_dialog_content);
		} else {
			builder.setMessage(R.string.pingjia_dialog_content2);
		}

		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
						try {
							Uri uri = Uri.parse("market://details?id="
									+ getPackageName());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {

						}
					}
				});
		if (isCancelable) {
			builder.setNegativeButton(R.string.no,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
		}
		builder.show().setCancelable(false);
	}

	/**
	 * Offers two ways to share the app: as a text link or as the installed APK file.
	 */
	public void share() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_type_share);
		builder.setPositiveButton(R.string.share_url,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						shareUrl(MainActivity.this);
					}
				});
		builder.setNegativeButton(R.string.share_apk,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						shareApk();
					}
				});
		builder.create().show();
	}

	/**
	 * Sends the file as a stream with a wildcard type; any exception from startActivity, such as
	 * when no app can receive it, is swallowed.
	 */
	public void shareVideo(final Context context, final File file) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * Shares the installed package file read from the application's sourceDir.
	 */
	public void shareApk() {
		try {
			File sourceFile = new File(getApplicationInfo().sourceDir);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sourceFile));
			startActivity(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * Sends plain text made of a localized prefix and a fixed download address.
	 */
	public void shareUrl(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					context.getString(R.string.share_url_prefix)
							+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.kk.xx.player");
			startActivity(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * Does nothing when edit mode is already on. It clears all checks, hides Encrypt for the
	 * folder list, where only removal applies, and disables both actions until a row is checked.
	 */
	private void enterEditMode() {
		if (!mEditMode) {
			mEditMode = true;
			mAdapter.setEditMode(true);
			mAdapter.setAllUnChecked();
			mPopMenu.setVisibility(View.VISIBLE);
			if (!mIsInFloder && !mIsShowAsVideoList) {
				mActionEncryption.setVisibility(View.GONE);
			} else {
				mActionEncryption.setVisibility(View.VISIBLE);
			}
			mActionDel.setEnabled(false);
			mActionEncryption.setEnabled(false);
		}
	}

	private void cancelEditMode() {
		if (mEditMode) {
			mEditMode = false;
			mAdapter.setEditMode(false);
			mAdapter.notifyDataSetChanged();
			mPopMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts as a toggle: when every row is already checked it unchecks all of them, and otherwise
	 * it checks all, with the action buttons following.
	 */
	private void doActionSelectAll() {
		if (mAdapter.isAllChecked()) {
			mAdapter.setAllUnChecked();
			mActionDel.setEnabled(false);
			mActionEncryption.setEnabled(false);
		} else {
			mAdapter.setAllChecked();
			mActionDel.setEnabled(true);
			mActionEncryption.setEnabled(true);
		}
	}

	private void doActionDel() {
		showRemoveFileDialog(this, mAdapter.getSelectFileList());
	}

	private void doActionEncryption() {
		ArrayList<File> fileList = mAdapter.getSelectFileList();
		if (Utils.getEncodeLoginPasswd(this) == null) {
			showEnCodeDialogHint(false, fileList);
		} else {
			showEnCodeLoginPasswdDialog(this, false, fileList);
		}
	}

	/**
	 * A null or empty list returns without any dialog. After confirmation, files are encrypted one
	 * by one on a worker thread, and the progress text shows position and total; the first of
	 * three passes "1" and "3" to the format. Each encrypted file leaves mAllVideoFileList, but
	 * rows are rebuilt only when all succeed, and any failure shows encode_failed instead.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private void showEnCodeDialog(Context context,
			final ArrayList<File> fileList) {
		if (fileList == null || fileList.size() == 0)
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_select_type_endecode);
		if (fileList.size() == 1) {
			builder.setMessage(fileList.get(0).getName());
		}
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
						final ProgressDialog encodeDialog = new ProgressDialog(
								MainActivity.this);
						encodeDialog.setCancelable(false);
						encodeDialog.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								int successCount = 0;
								for (int i = 0; i < fileList.size(); i++) {
									final String msg = MessageFormat.format(
											getString(R.string.action_encryption_count),
											String.valueOf(i + 1),
											String.valueOf(fileList.size()));
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											encodeDialog.setMessage(msg);
										}
									});
									boolean ret = FileEnDecryptManager
											.getInstance(MainActivity.this)
											.InitEncrypt(
													MainActivity.this,
													fileList.get(i)
															.getAbsolutePath());
									if (ret) {
										successCount++;
										mAllVideoFileList.remove(fileList.get(i));
									}
								}
								final boolean success = (successCount == fileList
										.size()) ? true : false;
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										if (!success) {
											Toast.makeText(MainActivity.this,
													R.string.encode_failed,
													Toast.LENGTH_LONG).show();
										} else {
											updateList(null, null);
										}
										if (encodeDialog != null
												&& encodeDialog.isShowing()) {
											encodeDialog.dismiss();
										}
										if (mEditMode) {
											cancelEditMode();
										}
									}
								});
							}
						}).start();
					}
				});
		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					// 取消按钮响应事件
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
		builder.show();
	}

	/**
	 * Decrypts the stored password and compares it with the entry. On a match it continues to the
	 * same target as the set-password path; a mismatch keeps the dialog open with a toast, because
	 * its button listeners replace the default dismissing ones.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private void showEnCodeLoginPasswdDialog(final Context context,
			final boolean isStartActivity, final ArrayList<File> fileList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.splash_login,
				null);
		final EditText editPasswd = view
				.findViewById(R.id.enter_passwd);
		builder.setView(view);
		builder.setPositiveButton(R.string.yes, null);
		builder.setNegativeButton(R.string.no, null);
		final AlertDialog alertDialog = builder.show();
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String passwd = AESHelper.decrypt(
								Utils.getEncodeLoginPasswd(MainActivity.this),
								"YOUR_AES_KEY");
						if (editPasswd.getEditableText().toString()
								.equals(passwd)) {
							if (isStartActivity) {
								MainActivity.this.startActivity(new Intent(
										MainActivity.this,
										ActivityEnCode.class));
							} else {
								showEnCodeDialog(context, fileList);
							}
							if (alertDialog != null)
								alertDialog.dismiss();
						} else {
							Toast.makeText(MainActivity.this,
									R.string.passwd_login_error,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialog != null)
							alertDialog.dismiss();
					}
				});
	}

	/**
	 * Either answer marks the first boot as done and writes key_autoscan, which onCreate reads on
	 * the next launch; the dialog cannot be cancelled without an answer.
	 */
	private void showAutoScanDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_autoscan_title);
		builder.setMessage(R.string.dialog_autoscan_msg);
		builder.setPositiveButton(R.string.dialog_autoscan_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utils.setNotFirstBoot(MainActivity.this);
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(MainActivity.this);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("key_autoscan", true);
						editor.commit();
					}
				});
		builder.setNegativeButton(R.string.dialog_autoscan_cancle,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utils.setNotFirstBoot(MainActivity.this);
						Utils.setNotFirstBoot(MainActivity.this);
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(MainActivity.this);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("key_autoscan", false);
						editor.commit();
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Keeps a toast up for duration milliseconds by calling show on a 1 ms repeating timer. A
	 * second timer then cancels the toast and both timers; for example, 5000 gives about five
	 * seconds.
	 */
	private void showMyToast(final Toast toast, final int duration) { 
	    final Timer timer = new Timer(); 
	    timer.schedule(new TimerTask() { 
	        @Override
	        public void run() { 
	            toast.show(); 
	        } 
	    }, 0, 1); 
	    final Timer stopTimer = new Timer(); 
	    stopTimer.schedule(new TimerTask() { 
	        @Override
	        public void run() { 
	            toast.cancel(); 
	            timer.cancel(); 
	            stopTimer.cancel(); 
	        } 
	    }, duration); 
	} 
	
	/**
	 * Hands the bound UPnP service to the KxSystemManager singleton and starts a device search,
	 * which the cast option's device list depends on; on disconnect the service reference is
	 * cleared.
	 */
	private ServiceConnection mUpnpServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			try {
				LocalBinder binder = (LocalBinder) service;
				KxBeyondUpnpService beyondUpnpService = binder.getService();
				KxSystemManager systemManager = KxSystemManager.getInstance();
				systemManager.setUpnpService(beyondUpnpService);
				systemManager.searchAllDevices();
			} catch (Exception e) {
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			try {
				KxSystemManager systemManager = KxSystemManager.getInstance();
				systemManager.setUpnpService(null);
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Passes the system service binder to KxSystemManager on connect and clears it on disconnect;
	 * cast failures are swallowed.
	 */
	private ServiceConnection mSystemServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			try {
				SystemServiceBinder systemServiceBinder = (SystemServiceBinder) service;
				KxSystemManager systemManager = KxSystemManager.getInstance();
				systemManager.setSystemServiceBinder(systemServiceBinder);
			} catch (Exception e) {
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			try {
				KxSystemManager systemManager = KxSystemManager.getInstance();
				systemManager.setSystemServiceBinder(null);
			} catch (Exception e) {
			}
		}
	};

}
