/*
 * Activity with two tabs, each showing a note text fetched through Utils, where the Utils.NO_NOTE
 * marker is shown as an empty field. initView builds both tabs and fills both texts. onCreate then
 * reads the NoteExtra string: the value TAB_2 opens the second tab, and any other value or none
 * keeps the first.
 */
package com.kk.xx.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

public class Note extends Activity implements TabHost.OnTabChangeListener {

    public static final String TAB_1 = "tab1";
    public static final String TAB_2 = "tab2";
    public static final String NoteExtra = "note_extra";

    TabHost tabHost;

    private TextView mTitle1, mInstruction1, mTitle2, mInstruction2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note);
        setTitle(R.string.menu_note);
        initView();

        // Must follow initView, since tabHost is assigned there; index 1 is the second tab added.
        String flag = getIntent().getStringExtra(NoteExtra);
        if (flag != null) {
            if (flag.equals(TAB_2)) {
                tabHost.setCurrentTab(1);
            }
        }
    }

    private void initView() {
        tabHost = findViewById(R.id.tabhost);
        // setup() is required before addTab when the TabHost comes from a layout rather than a
        // TabActivity.
        tabHost.setup();
        tabHost.setOnTabChangedListener(this);
        tabHost.addTab(tabHost.newTabSpec(TAB_1).setIndicator(getString(R.string.note1_title)).setContent(R.id.note1_layout));
        tabHost.addTab(tabHost.newTabSpec("TAB_2").setIndicator(getString(R.string.note2_title)).setContent(R.id.note2_layout));

        mInstruction1 = findViewById(R.id.note_instruction1);


        String note = Utils.getNote(this);
        mInstruction1.setText(note.equals(Utils.NO_NOTE) ? "" : note);

        String note2 = Utils.getNoteTab2(this);
        mInstruction2 = findViewById(R.id.note_instruction2);
        mInstruction2.setText(note2.equals(Utils.NO_NOTE) ? "" : note2);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabId.equals(TAB_1)) {
        } else if (tabId.equals(TAB_2)) {
        }
    }
}
