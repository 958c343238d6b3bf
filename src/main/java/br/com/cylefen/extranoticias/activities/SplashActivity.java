/*
 * Shows the splash layout, starts loading an interstitial ad and sends a screen view. When the
 * parent class asks for the next screen, it opens MainActivity and finishes itself. Facebook app
 * activation runs on every resume.
 */
package br.com.cylefen.extranoticias.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.AdvertisementHelper;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;

import com.facebook.AppEventsLogger;

import timber.log.Timber;

public final class SplashActivity extends ExtraNoticiasSplashActivity {
    ImageView imageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Any Exception or Error during setup skips the splash and goes straight to the main
        // screen.
        try {
            setContentView(R.layout.activity_splash);
            AdvertisementHelper.Interstitial.with(this)
                                            .load();
            imageView = (ImageView) findViewById(R.id.splashscreen_image);
            AnalyticsHelper.sendView(R.string.SPLASH_SCREEN);
        } catch (Exception | Error e) {
            Timber.e("SplashActivity Error: %s", e.getMessage());
            goToMain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, not only the first, so returning to the splash also counts as an
        // activation.
        AppEventsLogger.activateApp(getApplicationContext(), getString(R.string.facebook_app_id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageView = null;
    }

    @Override
    protected void startNextActivity() {
        goToMain();
    }

    public void goToMain() {
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish keeps the splash off the back stack, so back from MainActivity does not return
        // here.
        finish();
    }

}
