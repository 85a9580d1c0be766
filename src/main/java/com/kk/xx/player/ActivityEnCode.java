/*
 * Lists encrypted videos and decrypts one on request: onCreate calls load(null) to scan, and a
 * confirmed tap calls load with the file's path. load scans or decrypts, then reads the encrypted
 * items, on a new thread, and hands the finished list to the main thread through mHandler, so the
 * adapter is changed only there.
 */
package com.kk.xx.player;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.filebrowser.IconifiedText;
import com.kk.filebrowser.IconifiedTextListAdapter;
import com.kk.filebrowser.IconifiedTextListAdapter.Type;
import com.kk.filescanner.FileScanner;
import com.kk.xx.jiami.EnCodeItem;
import com.kk.xx.jiami.EnCodeUtils;
import com.kk.xx.jiami.FileEnDecryptManager;

import java.io.File;
import java.util.ArrayList;

/** The encrypted videos on the storage; a tap decrypts one. */
public class ActivityEnCode extends ListActivity {
	private IconifiedTextListAdapter mAdapter;
	/**
	 * Created with the activity on the main thread, so the posts in load run there.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_encode);
		setContentView(R.layout.file_list);
		((TextView) findViewById(android.R.id.empty)).setText(R.string.encode_empty);
		mAdapter = new IconifiedTextListAdapter(this, Type.ENCODE);
		setListAdapter(mAdapter);
		load(null);
	}

	/**
	 * Decrypts the file if one is given (which drops it from the list), else finds the encrypted files on the
	 * storage; then lists them.
	 */
	private void load(final String decryptPath) {
		// Each call starts its own thread, one per confirmed tap.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (decryptPath != null) {
					FileEnDecryptManager.getInstance(ActivityEnCode.this).Initdecrypt(ActivityEnCode.this, decryptPath);
				} else {
					FileScanner.updateEncodeDatabase(ActivityEnCode.this, Utils.getScanFloder(ActivityEnCode.this));
				}
				// After either step the list is rebuilt from EnCodeUtils, each entry named by its
				// file name and given no icon.
				final ArrayList<IconifiedText> list = new ArrayList<IconifiedText>();
				for (EnCodeItem item : EnCodeUtils.getPlayEncodeItemList(ActivityEnCode.this)) {
					File f = new File(item.getPath());
					list.add(new IconifiedText(f.getName(), null, f));
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mAdapter.setListItems(list, Type.ENCODE);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Nothing is decrypted until the dialog's yes button; no just closes the dialog.
		final File f = ((IconifiedText) mAdapter.getItem(position)).getFile();
		new AlertDialog.Builder(this).setTitle(R.string.decode_title).setMessage(f.getName())
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						load(f.getAbsolutePath());
					}
				}).setNegativeButton(R.string.no, null).show();
	}
}
