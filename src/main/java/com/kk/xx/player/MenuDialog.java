/*
 * Non-cancelable settings dialog with a speed bar, an original/dub audio bar, two use-default
 * check boxes and a single-sentence loop check box. Each bar's progress is turned into a playback
 * float by parseProgressToFloat. It is then saved to default SharedPreferences under its own key,
 * shown in a text view, and pushed with the other value to the registered
 * MenuDialogChangedListener. The constructor builds and wires all views, so getPlaySpeed,
 * getAudioX and isLoopPlay can be called right after construction. A checked use-default box
 * overrides its bar in the getters and disables that bar at its default.
 */
package com.kk.xx.player;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MenuDialog extends Dialog {

    /**
     * Audio progress 0 maps to 1.0 in parseProgressToFloat (1.0 + 0 * 0.1).
     */
    public static final int DEFAULT_AUDIO_PROGRESS = 0;//默认的原声/配音进度
    /**
     * Speed progress 5 maps to 1.0 (0.5 + 5 * 0.1), the normal rate.
     */
    public static final int DEFAULT_SPEED_PROGRESS = 5;//默认的语速进度
    /**
     * Locale.US keeps the decimal separator a dot, so Float.parseFloat can read the formatted text
     * back. One fraction digit rounds away double error. Values below one print without a leading
     * zero, e.g. ".5", which still parses.
     */
    public static DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));

    public enum MenuDialogType {
        SPEED,
        AUDIO
    }

    private SeekBar mSpeedBar;
    private SeekBar mAudioBar;
    private TextView mSpeedTextView;
    private TextView mAudioTextView;
    private CheckBox mDefaultSpeedCheckBox, mDefaultAudioCheckBox, mLoopPlayCheckBox;
    /**
     * Default SharedPreferences holding key_play_speed, key_play_audio and key_play_loop; assigned
     * in initDialog before any view reads it.
     */
    private SharedPreferences mPrefs = null;
    private Context mContext;

    /**
     * Optional; while it is null, changes are only saved to preferences, not reported.
     */
    private MenuDialogChangedListener mMenuDialogChangedListener;

    public MenuDialog(Context context) {
        super(context);
        mContext = context;
        // With cancel off, back and outside touches don't close the dialog, so only the confirm
        // button dismisses it.
        this.setCancelable(false);
        // mContext must be assigned first, because initDialog reads it to get the preferences.
        initDialog(context);
    }

     // 获取当前进度条显示的语言速度
    public float getPlaySpeed() {
        // With the default box checked the bar is ignored and the result is 1.0; otherwise
        // progress 12 gives 0.5 + 1.2 = 1.7.
        float retSpeed = 1f;
        if (mDefaultSpeedCheckBox.isChecked()) {//要使用默认值，这里就不是取拖动条的进度了
            retSpeed = parseProgressToFloat(MenuDialogType.SPEED, DEFAULT_SPEED_PROGRESS);
        } else {
            retSpeed = parseProgressToFloat(MenuDialogType.SPEED, mSpeedBar.getProgress());
        }

        return retSpeed;
    }

    // 获取当前原声/配音拖动条的值
    public float getAudioX() {
        // Same pattern as getPlaySpeed: a checked default gives 1.0, otherwise progress 3 gives
        // 1.0 + 0.3 = 1.3.
        float retAudio = 1f;

        if (mDefaultAudioCheckBox.isChecked()) {
            retAudio = parseProgressToFloat(MenuDialogType.AUDIO, DEFAULT_AUDIO_PROGRESS);
        } else {
            retAudio = parseProgressToFloat(MenuDialogType.AUDIO, mAudioBar.getProgress());
        }

        return retAudio;
    }

    //是否设置了单句循环
    public boolean isLoopPlay() {
        return mLoopPlayCheckBox.isChecked();
    }

    /**
     * Builds the content view and wires every control; it must run before any getter, because the
     * views and mPrefs are only set here.
     */
    private void initDialog(Context context) {
        if (mPrefs == null) {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        }

        setTitle(R.string.play_setting);

        // setContentView has to precede every findViewById below, or those lookups find no views.
        setContentView(R.layout.menu_dialog);
        Button confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束设置界面
                MenuDialog.this.dismiss();
            }
        });

        //初始化语速和原音/配音
        initPlaySpeedAndAudio(context);

        //初始化单句循环设置
        initLoopPlay(context);
    }

    private void initLoopPlay(Context context) {
        // Restoring the saved state before attaching the listener keeps this setChecked from
        // re-saving the value or firing the callback.
        boolean isPlayLoop = mPrefs.getBoolean("key_play_loop", false);
        mLoopPlayCheckBox = findViewById(R.id.play_loop_checkbox);
        mLoopPlayCheckBox.setChecked(isPlayLoop);

        mLoopPlayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //存储到Prefs中
                mPrefs.edit().putBoolean("key_play_loop", isChecked).commit();
                // The callback carries only speed and audio; the loop flag itself is read through
                // isLoopPlay().
                if (mMenuDialogChangedListener != null)
                    mMenuDialogChangedListener.onChangeListener(getPlaySpeed(), getAudioX());
            }
        });
    }

    public void setOnMenuDialogChangedListener(MenuDialogChangedListener listener) {
        mMenuDialogChangedListener = listener;
    }

    // 初始化语速和原音/配音
    private void initPlaySpeedAndAudio(Context context) {
        mSpeedBar = findViewById(R.id.speed_seekbar);
        mAudioBar = findViewById(R.id.audio_seekbar);
        // Progress is restored before the listeners are attached, so these calls neither write
        // preferences nor notify. The labels are drawn by the explicit updates further down.
        mSpeedBar.setProgress(getPreferenceSpeed());
        mAudioBar.setProgress(getPreferenceAudio());
        mSpeedTextView = findViewById(R.id.speedText);
        mAudioTextView = findViewById(R.id.audioText);
        mDefaultSpeedCheckBox = findViewById(R.id.speed_checkbox);
        mDefaultAudioCheckBox = findViewById(R.id.audio_checkbox);

        // Both bars start enabled; only the default boxes below disable them.
        mSpeedBar.setEnabled(true);
        mAudioBar.setEnabled(true);

        mSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and also for setProgress calls that change the value, so
                // checking a default box saves and reports through here too.
                setPreferenceSpeed(progress);
                updateSpeedTextView(progress);
                if (mMenuDialogChangedListener != null) {
                    mMenuDialogChangedListener.onChangeListener(getPlaySpeed(), getAudioX());
                }
            }
        });

        mAudioBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same flow as the speed bar: save, redraw the label, then report both current
                // values.
                setPreferenceAudio(progress);
                updateAudioTextView(progress);
                if (mMenuDialogChangedListener != null) {
                    mMenuDialogChangedListener.onChangeListener(getPlaySpeed(), getAudioX());
                }
            }
        });

        // Labels are drawn once here because the restoring setProgress calls above ran before any
        // listener existed.
        updateSpeedTextView(mSpeedBar.getProgress());
        updateAudioTextView(mAudioBar.getProgress());

        mDefaultSpeedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking saves the default, moves the bar to it (which runs the bar listener if
                // the value changes) and disables the bar. Unchecking only re-enables the bar,
                // leaving it where the default put it.
                if (isChecked) {
                    setPreferenceSpeed(DEFAULT_SPEED_PROGRESS);
                    updateSpeedTextView(DEFAULT_SPEED_PROGRESS);
                    mSpeedBar.setProgress(DEFAULT_SPEED_PROGRESS);
                    mSpeedBar.setEnabled(false);
                } else {
                    mSpeedBar.setEnabled(true);
                    updateSpeedTextView(mSpeedBar.getProgress());
                }

            }
        });

        mDefaultAudioCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the speed box, using the audio default of 0.
                if (isChecked) {
                    setPreferenceAudio(DEFAULT_AUDIO_PROGRESS);
                    updateAudioTextView(DEFAULT_AUDIO_PROGRESS);
                    mAudioBar.setProgress(DEFAULT_AUDIO_PROGRESS);
                    mAudioBar.setEnabled(false);
                } else {
                    mAudioBar.setEnabled(true);
                    updateAudioTextView(mAudioBar.getProgress());
                }

            }
        });
    }

    /**
     * The null check covers calls made before the text view is looked up; progress 5 shows "1.0"
     * followed by the speed_unit string.
     */
    private void updateSpeedTextView(int progress) {
        if (mSpeedTextView != null) {
            mSpeedTextView.setText(parseProgressToFloat(MenuDialogType.SPEED, progress) + mContext.getString(R.string.speed_unit));
        }
    }

    /**
     * The audio label reuses the speed_unit string; progress 4 shows "1.4" plus that unit.
     */
    private void updateAudioTextView(int progress) {
        if (mAudioTextView != null) {
            mAudioTextView.setText(parseProgressToFloat(MenuDialogType.AUDIO, progress) + mContext.getString(R.string.speed_unit));
        }
    }

    /**
     * 在播放的时候需要将进度条的显示值转换为播放的时候实际使用的浮点数
     */
    static public float parseProgressToFloat(MenuDialogType type, int progressData) {
        float retF = 1.0f;

        double ret;

        String tempF = null;
        if (type == MenuDialogType.SPEED) {
            // Speed starts at 0.5 and climbs 0.1 per step; the upper end depends on the bar's
            // maximum from the layout.
            ret = 0.5 + progressData * 0.1;
            tempF = df.format(ret);
        } else if (type == MenuDialogType.AUDIO) {
            // Audio starts at 1.0 and climbs 0.1 per step.
            ret = 1.0 + progressData * 0.1;
            tempF = df.format(ret);
        }

        try {
            retF = Float.parseFloat(tempF);
        } catch (Exception e) {
            retF = 1.0f;

            Log.d("", "parse float error");
        }

        return retF;
    }

    private int getPreferenceSpeed() {
        // A missing key falls back to the default progress, giving speed 1.0 on a first run.
        return mPrefs.getInt("key_play_speed", DEFAULT_SPEED_PROGRESS);
    }

    private int getPreferenceAudio() {
        return mPrefs.getInt("key_play_audio", DEFAULT_AUDIO_PROGRESS);
    }

    private void setPreferenceSpeed(int progressValue) {
        // commit() writes synchronously on the calling thread, here the UI thread, on every
        // progress step.
        mPrefs.edit().putInt("key_play_speed", progressValue).commit();
    }

    private void setPreferenceAudio(int progressValue) {
        mPrefs.edit().putInt("key_play_audio", progressValue).commit();
    }
}
