package br.com.cylefen.extranoticias.activities;

import android.os.Bundle;

import br.com.cylefen.extranoticias.helpers.MenuHelper;

/**
 * Splash base: on create it runs SplashRunnable off the main thread, which does the background
 * work, keeps the splash up for at least minDisplayMs and then starts the next screen.
 */
public abstract class ExtraNoticiasSplashActivity extends BaseActivity {

    long minDisplayMs = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new SplashRunnable(this, System.currentTimeMillis())).start();
    }

    /**
     * Loads the sections menu, so the first screen finds it ready.
     */
    protected void doStuffInBackground() {
        MenuHelper.getInstance(getApplicationContext());
    }

    protected abstract void startNextActivity();
}
