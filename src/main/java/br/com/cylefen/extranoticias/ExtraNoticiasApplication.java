/*
 * Initializes app-wide services when the process starts: Fabric with Crashlytics and the Twitter
 * kits, comScore analytics, and Timber logging routed through CrashlyticsTreeHelper. It also
 * resets the saved menu selection to "capa". The application context is kept in a static field so
 * static code can reach it through globalApplicationContext(), which throws until onCreate has
 * run. emergency911 falls back on that context when no activity is given, and relaunches the app
 * from the splash screen.
 */
package br.com.cylefen.extranoticias;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;

import br.com.cylefen.extranoticias.activities.SplashActivity;
import br.com.cylefen.extranoticias.helpers.CrashlyticsTreeHelper;
import br.com.cylefen.extranoticias.helpers.SharedPreferencesHelper;

import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public final class ExtraNoticiasApplication extends Application {

	/**
	 * Set once in onCreate and null before then, which is the case globalApplicationContext()
	 * checks for.
	 */
	private static Context globalApplicationContext;

	@Override
	public void onCreate() {
		super.onCreate();

		TwitterAuthConfig authConfig =
				new TwitterAuthConfig("YOUR_TWITTER_KEY", "YOUR_TWITTER_SECRET");

		Fabric.with(this, new Crashlytics(), new Twitter(authConfig), new TweetComposer());
		comScore.setAppContext(this.getApplicationContext());
		comScore.setAppName(getResources().getString(R.string.com_score_app_name));

		// Must be assigned before configureMenu, which passes this field to
		// SharedPreferencesHelper.getInstance.
		globalApplicationContext = getApplicationContext();
		setupLog();
		configureMenu();

	}

	private void setupLog() {
		Fabric.with(this, new Crashlytics());
		Timber.plant(new CrashlyticsTreeHelper());
	}


	private void configureMenu() {
		SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(globalApplicationContext);
		sharedPreferencesHelper.setString("selectedMenuRow", "capa");
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed in attachBaseContext so secondary dex files are available before
		// onCreate touches any class that may live in them.
		MultiDex.install(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	public static Context globalApplicationContext() {
		if (globalApplicationContext == null) {
			throw new IllegalStateException("Application still was initialized. onCreate should be called before.");
		}
		return globalApplicationContext;
	}

	/**
	 * Logs the description, finishes every activity in the current activity's affinity, if there
	 * is one, and restarts the app at SplashActivity.
	 */
	public static void emergency911(Activity currentActivity, String descricaoSperada) {
		Timber.e("Eminência de Crash: %s", descricaoSperada);

		Context context = currentActivity;
		if (currentActivity == null) {
			// With no activity, the application context starts the splash screen.
			// FLAG_ACTIVITY_NEW_TASK below is what allows a non-activity context to start an
			// activity.
			context = globalApplicationContext;
		} else {
			ActivityCompat.finishAffinity(currentActivity);
		}

		Intent intent = new Intent(context, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
