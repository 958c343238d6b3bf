/*
 * Receives a VIEW intent for a news link and routes it into the app. onCreate shows a loading view
 * and prepares a hidden retry view. setupNews then gets an id from the link through
 * SchemaHelper.getEscenicId and, if one is found, requests the news JSON asynchronously.
 * setupEditoria forwards the same data and action to MainActivity and finishes this activity. On a
 * successful response, NewsAsyncTask parses the first news item and opens NewsActivity with a
 * one-element list. On failure it swaps the loading view for the retry view, whose button calls
 * tryAgain.
 */
package br.com.cylefen.extranoticias.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.LoadingHelper;
import br.com.cylefen.extranoticias.helpers.SchemaHelper;
import br.com.cylefen.extranoticias.helpers.TryAgainHelper;
import br.com.cylefen.extranoticias.helpers.UrlHelper;
import br.com.cylefen.extranoticias.models.solr.News;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ExternalActivity extends BaseActivity implements TryAgainHelper.OnClickToTryAgain {

	ViewStub loadingViewStub;
	ViewStub internetFailureViewStub;

	final AsyncHttpClient client = new AsyncHttpClient();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_external);
		getDefaultActionBar();

		setupLoadAndErrorScreen(getViewGroup());
		setupNews();
		setupEditoria();
	}

	private ViewGroup getViewGroup() {
		// android.R.id.content is the frame that holds the layout set by setContentView, so its
		// first child is the inflated root of activity_news_external.
		return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	private void setupLoadAndErrorScreen(ViewGroup viewGroup) {
		loadingViewStub = LoadingHelper.loadWithTextfadeInFadeOut(viewGroup, R.id.editoria_loading, this);
		loadingViewStub.setVisibility(View.VISIBLE);

		internetFailureViewStub = (ViewStub) findViewById(R.id.editoria_internet_failure);
		internetFailureViewStub.setLayoutResource(R.layout.internet_failure);
		internetFailureViewStub.setVisibility(View.GONE);

		// The root of R.layout.internet_failure must be a TryAgainHelper, or this cast throws
		// ClassCastException.
		TryAgainHelper tryAgainView = (TryAgainHelper) internetFailureViewStub.inflate();
		tryAgainView.setOnClickToTryAgain(this);
	}


	public void setupEditoria() {
		Intent intent = getIntent();
		Intent i = new Intent(this, MainActivity.class);

		i.setData(intent.getData());
		i.setAction(intent.getAction());
		startActivity(i);
		finish();
	}

	final class NewsAsyncTask extends AsyncHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingViewStub.setVisibility(View.GONE);
			internetFailureViewStub.setVisibility(View.VISIBLE);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String response;
				if (responseBody == null) {
					response = null;
				} else {
					// Decodes the body with the charset configured on this response handler.
					response = new String(responseBody, getCharset());
				}

				// A null response makes JsonParser.parse throw inside this try, which sends the
				// call to onFailure.
				News news = parseNews(response);

				// An empty conteudos array yields null; then no screen is opened and the loading
				// view is left as it is.
				if (news != null) {

					List<News> newsArray = new ArrayList<>();
					newsArray.add(news);

					String editoria = news.editoria.getMenuItem().uniqueName;

					Intent intent = new Intent(ExternalActivity.this, NewsActivity.class);
					intent.putExtra(NewsActivity.EXTRA_LIST_NEWS, (ArrayList<News>) newsArray);
					intent.putExtra(NewsActivity.EXTRA_SELECTED_NEWS, 0);
					intent.putExtra(NewsActivity.EXTRA_EDITORIA_SLUG_DEFAULT, editoria);
					startActivity(intent);
					finish();
				}

			} catch (Exception | OutOfMemoryError error) {
				onFailure(statusCode, headers, responseBody, error);
			}
		}


		private News parseNews(String response) {
			News news = null;
			Gson gson = new Gson();

			// Expects a top-level array whose first object holds a conteudos array, and reads only
			// that array's first element. An empty top-level array makes next() throw
			// NoSuchElementException, which onSuccess handles.
			JsonArray resultArray = new JsonParser().parse(response).getAsJsonArray();

			JsonArray newsArray = resultArray.iterator().next().getAsJsonObject().getAsJsonArray("conteudos");

			Iterator<JsonElement> resultIterator = newsArray.iterator();
			if (resultIterator.hasNext()) {
				JsonElement newsElement = resultIterator.next();

				news = gson.fromJson(newsElement, News.class);
				news.generateProvidersAndIDsFromVideos();
				// titleColor is not read from the JSON. It is copied from the font color of the
				// editoria's menu item.
				news.titleColor = news.editoria.getMenuItem().fontColor;
			}

			return news;
		}
	}

	public void setupNews() {
		String url;
		String id = "";
		final String FORMATTED_EDITORIA_SERVICE = "/publico/app/%s/conteudo.json";

		Intent intent = getIntent();

		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
			if (intent.getDataString() != null) {
				String path = intent.getDataString();
				id = SchemaHelper.getEscenicId(path);

				Timber.d("IntentFilter - %s %s", intent.getScheme(), SchemaHelper.getEscenicId(path));
			}
		}

		// An empty id, from a non-VIEW intent or one without data, skips the request.
		if (!"".equalsIgnoreCase(id)) {
			url = UrlHelper.format(FORMATTED_EDITORIA_SERVICE, "capa");
			// Example: id 12345 appends ?ids=12345 to the URL that UrlHelper builds from
			// /publico/app/capa/conteudo.json.
			url = String.format("%s?ids=%s", url, id);
			Timber.d("Url News: %s", url);
			client.get(url, new NewsAsyncTask());
		}
	}

	@Override
	public void tryAgain() {
		// Repeats both steps in the same order as onCreate.
		setupNews();
		setupEditoria();
	}

}
