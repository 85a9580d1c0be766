/*
 * Shows one folder at a time as a list, starting at the folder Utils.getScanFloder returns. Taps
 * walk down and Back walks up until that root is reached. browseTo is the single place that
 * changes mCurrent and refills the shared adapter, so the title, the list and the Back logic stay
 * in step. A tapped file is returned to the caller when the launching intent sets EXTRA_FIND_URI
 * to true; otherwise it is opened through MyIntentBuilder.
 */
package com.kk.xx.player;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.buildintent.MyIntentBuilder;
import com.kk.filebrowser.IconifiedText;
import com.kk.filebrowser.IconifiedTextListAdapter;
import com.kk.filebrowser.IconifiedTextListAdapter.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Browses the storage's folders. Started with the extra EXTRA_FIND_URI it is a picker: a tapped
 * file is returned as the String extra EXTRA_FIND_URI_RESULT.
 */
public class FileManagerActivity extends ListActivity {
	public static final String EXTRA_FIND_URI = "extra.find.uri";
	public static final String EXTRA_FIND_URI_RESULT = "extra.find.uri.result";

	private IconifiedTextListAdapter mAdapter;
	private File mRoot;
	/**
	 * Folder now listed; onCreate sets it through browseTo before any click or Back can arrive.
	 */
	private File mCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_list);
		((TextView) findViewById(android.R.id.empty)).setText(R.string.empty_floder);
		mAdapter = new IconifiedTextListAdapter(this, Type.NORMAL);
		setListAdapter(mAdapter);
		mRoot = Utils.getScanFloder(this);
		browseTo(mRoot);
	}

	private void browseTo(File floder) {
		mCurrent = floder;
		setTitle(floder.getAbsolutePath());
		ArrayList<IconifiedText> floders = new ArrayList<IconifiedText>();
		ArrayList<IconifiedText> files = new ArrayList<IconifiedText>();
		// listFiles gives null for an unreadable folder, so the list stays empty and the empty
		// text shows.
		File[] children = floder.listFiles();
		if (children != null) {
			for (File f : children) {
				if (f.getName().startsWith(".")) {
					continue;
				}
				if (f.isDirectory()) {
					floders.add(new IconifiedText(f.getName(), getResources().getDrawable(R.drawable.folder), f));
				} else {
					files.add(new IconifiedText(f.getName(), null, f));
				}
			}
		}
		Collections.sort(floders);
		Collections.sort(files);
		// Folders come before files, and each group is sorted on its own.
		floders.addAll(files);
		mAdapter.setListItems(floders, Type.NORMAL);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = ((IconifiedText) mAdapter.getItem(position)).getFile();
		if (f.isDirectory()) {
			browseTo(f);
		} else if (getIntent().getBooleanExtra(EXTRA_FIND_URI, false)) {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_FIND_URI_RESULT, f.getAbsolutePath()));
			finish();
		} else {
			MyIntentBuilder.viewFile(this, f.getAbsolutePath());
		}
	}

	@Override
	public void onBackPressed() {
		// Stops at mRoot, or at the top of the file tree, and then lets Back close the screen.
		if (!mCurrent.equals(mRoot) && mCurrent.getParentFile() != null) {
			browseTo(mCurrent.getParentFile());
		} else {
			super.onBackPressed();
		}
	}
}
