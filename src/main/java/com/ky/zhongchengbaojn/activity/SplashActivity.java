/*
 * Shows the splash layout, then posts toLogin to run after SPLASH_TIME. toLogin opens
 * LoginActivity and finishes this activity, so back does not return to the splash. onDestroy
 * removes the pending runnable, so leaving the splash early does not open the login screen later.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ky.zhongchengbaojn.R;

/**
 * 启动页，停留片刻后进入登录页
 */
public class SplashActivity extends Activity {

    /**
     * The delay in milliseconds, passed to Handler.postDelayed; 2000 means two seconds.
     */
    private static final long SPLASH_TIME = 2000;
    private Handler handler = new Handler();

    private Runnable toLogin = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(toLogin, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(toLogin);
    }
}
