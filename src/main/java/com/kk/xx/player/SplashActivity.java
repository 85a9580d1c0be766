/*
 * Launch screen that either shows a splash ad or goes straight to MainActivity. onCreate compares
 * the current time with a fixed timestamp. Only when now is later does it request an ad into the
 * container; otherwise it starts MainActivity and finishes at once. The ad callbacks drive the
 * rest: presenting hides the placeholder image, dismissal goes through next(), and failure starts
 * MainActivity directly. While the ad container is visible the back key is consumed.
 */
package com.kk.xx.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.ad.SplashAdListener;
import com.xiaomi.ad.adView.SplashAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends Activity implements SplashAdListener {

    private static final String TAG = "VerticalSplash";

    private ViewGroup mContainer;
    private ImageView splashHolder;
    public boolean canJump = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashHolder = findViewById(R.id.splash_holder);
        mContainer = this.findViewById(R.id.splash_ad_container);

        // diff stays 0 if parsing fails, which sends the user straight to MainActivity.
        long diff = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        try {
            // Formatting then parsing drops the milliseconds; both dates are read in the device's
            // default time zone.
            Date now = df.parse(df.format(new Date()));
            Date myDate = df.parse("2017-07-14 23:30:24");
            diff = now.getTime() - myDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (diff > 0) {
            SplashAd splashAd = new SplashAd(this, mContainer, R.drawable.splash_xiaomi, this);
            splashAd.requestAd(AdUtils.XIAOMI_OPEN_ID);
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true swallows back, so the splash can't be left while the ad container shows.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAdPresent() {
        Log.d(TAG, "onAdPresent");
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        next();
    }

    @Override
    public void onAdFailed(String s) {
        Log.d(TAG, "onAdFailed, message: " + s);
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private void next() {
        // canJump starts true, so a dismissed ad leads on to MainActivity.
        if (canJump) {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            canJump = false;
        }
    }
}
