/*
 * Common base for the app's activities. It reports foreground and background transitions to
 * comScore from onResume and onPause, and configures the support action bar with the logo and an
 * up button. It also drives Google App Indexing, whose calls must come in order:
 * carregarClientDoGoogleIndexingApi builds mClient, iniciarIndexacao connects it and starts a view
 * action, and encerrarIndexacao ends an equal action and disconnects.
 */
package br.com.cylefen.extranoticias.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.SharedPreferencesHelper;

import com.comscore.analytics.comScore;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity {

	protected GoogleApiClient mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();
	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

	protected ActionBar getDefaultActionBar(){

		ActionBar actionBar = getSupportActionBar();
		// Assumes the theme provides a support action bar; getSupportActionBar returns null
		// otherwise.
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setIcon(R.drawable.ic_logo);

		return actionBar;
	}

	protected SharedPreferencesHelper getSharedPreferencesHelper() {
		return SharedPreferencesHelper.getInstance(getApplicationContext());
	}

	protected void carregarClientDoGoogleIndexingApi() {
		Timber.d("Carregando Cliente do Google App Indexing");
		mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private Action prepararAcaoDeIndexacao(String title, String url) {
		String versaoMobi = url.replace("extra.globo.com", "m.extra.globo.com");
		Uri urlWeb = Uri.parse(versaoMobi);
		Uri urlApp = Uri.parse("android-app://br.com.cylefen.extranoticias/http/" + urlWeb.getHost() + urlWeb.getPath());
		return Action.newAction("http://schema.org/ViewAction", title, urlWeb, urlApp);
	}

	protected void iniciarIndexacao(String title, String url) {
		mClient.connect();
		Action viewAction = prepararAcaoDeIndexacao(title, url);
		AppIndex.AppIndexApi.start(mClient, viewAction);
	}

	protected void encerrarIndexacao(String title, String url) {
		Action viewAction = prepararAcaoDeIndexacao(title, url);
		AppIndex.AppIndexApi.end(mClient, viewAction);
		mClient.disconnect();
	}
}
