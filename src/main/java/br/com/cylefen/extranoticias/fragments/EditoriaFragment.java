/*
 * Shows one section's news list, fetched over HTTP, with a loading view and a retry view taking
 * the list's place as needed. onCreateView settles the slug, inflates the layout and both stubs,
 * then starts the first request; the refresh item and the retry view run the same request again. A
 * successful body is a JSON array whose first object holds the section's contents array.
 * buildAdapter turns that array into the list adapter and is what subclasses override for other
 * content types. Parse errors end on the same failure view as network errors.
 */
package br.com.cylefen.extranoticias.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.adapters.EditoriaAdapter;
import br.com.cylefen.extranoticias.copa.ClassificacaoCopaDoMundoActivity;
import br.com.cylefen.extranoticias.copa.JogosCopaDoMundoActivity;
import br.com.cylefen.extranoticias.helpers.LoadingHelper;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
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

/**
 * News list of one section (editoria), loaded from the news API. The arguments carry the section
 * slug ("slug") and its colour ("editoriaColor"); subclasses may set slugEditoriaDefault before
 * onCreateView instead. The shown section marks itself in the drawer and colours the action bar.
 */
public class EditoriaFragment extends Fragment implements TryAgainHelper.OnClickToTryAgain {

    /**
     * Path template that UrlHelper.format fills with the slug; for example, "carnaval" gives
     * "/publico/app/carnaval/conteudo.json".
     */
    static final String FORMATTED_EDITORIA_SERVICE = "/publico/app/%s/conteudo.json";

    /**
     * Used for the request, the drawer lookup and the extra menus. A value set before onCreateView
     * wins over the "slug" argument.
     */
    protected String slugEditoriaDefault;

    /**
     * One client per fragment; every loadNews call goes through it.
     */
    protected final AsyncHttpClient client = new AsyncHttpClient();

    protected ViewStub loadingViewStub;

    protected ViewStub internetFailureViewStub;

    ListView listView;

    public static EditoriaFragment newInstance(String slug, int editoriaColor) {
        Bundle bundle = new Bundle();
        bundle.putString("slug", slug);
        bundle.putInt("editoriaColor", editoriaColor);

        EditoriaFragment fragment = new EditoriaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called for the fragment.
        setHasOptionsMenu(true);
        if (slugEditoriaDefault == null && getArguments() != null) {
            slugEditoriaDefault = getArguments().getString("slug");
        }

        View view = inflater.inflate(R.layout.fragment_editoria, container, false);
        listView = (ListView) view.findViewById(R.id.editoria_list);

        // LoadingHelper supplies the loading stub; the response handler toggles its visibility.
        loadingViewStub = LoadingHelper.loadWithTextfadeInFadeOut(view, R.id.editoria_loading, getActivity());
        internetFailureViewStub = (ViewStub) view.findViewById(R.id.editoria_internet_failure);
        internetFailureViewStub.setLayoutResource(R.layout.internet_failure);
        // Inflating puts the TryAgainHelper in the stub's place at once, so the retry listener can
        // be set now. ViewStub passes later setVisibility calls on to the inflated view.
        TryAgainHelper tryAgainView = (TryAgainHelper) internetFailureViewStub.inflate();
        tryAgainView.setOnClickToTryAgain(this);

        // Each new view starts a fresh request.
        loadNews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up the drawer's item for this slug; its unique name drives the drawer highlight
        // and its first colour is the fallback action bar colour.
        br.com.cylefen.extranoticias.models.menu.MenuItem item = MenuHelper.getInstance().uniqueName(slugEditoriaDefault);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).chageEditoriaColor(item.uniqueName);
        }

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            Bundle arguments = getArguments();
            // The "editoriaColor" argument wins when present; a subclass created without arguments
            // always gets the menu item's colour.
            int color = arguments != null && arguments.containsKey("editoriaColor") ? arguments.getInt("editoriaColor") : item.firstColor();
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    private void loadNews() {
        // Callbacks arrive later. onStart hides the list and the retry view and shows the loading
        // view.
        client.get(UrlHelper.format(FORMATTED_EDITORIA_SERVICE, slugEditoriaDefault), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                loadingViewStub.setVisibility(View.VISIBLE);
                internetFailureViewStub.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // If the fragment was detached while the request ran, the response is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Decodes with the response charset and takes element 0's "conteudos" array.
                    // An empty array, a body that is not an array or a missing key ends in an
                    // exception, shown as a failure.
                    JsonArray result = new JsonParser().parse(new String(responseBody, getCharset())).getAsJsonArray();
                    JsonArray conteudos = result.get(0).getAsJsonObject().getAsJsonArray("conteudos");
                    listView.setAdapter(buildAdapter(conteudos));

                    loadingViewStub.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Any exception, including one from buildAdapter, goes to the failure view
                    // with the original status.
                    onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The retry view takes the list's place until tryAgain or refresh runs another
                // request.
                loadingViewStub.setVisibility(View.GONE);
                internetFailureViewStub.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The list's adapter for the section's contents, as the API sends them.
     */
    protected ListAdapter buildAdapter(JsonArray conteudos) {
        Gson gson = new Gson();
        ArrayList<News> newsList = new ArrayList<>();
        for (JsonElement element : conteudos) {
            News news = gson.fromJson(element, News.class);
            // Each item is processed here once, before the adapter receives the list.
            news.generateProvidersAndIDsFromVideos();
            newsList.add(news);
        }
        // The adapter also receives the slug, along with the items.
        return new EditoriaAdapter(getActivity(), newsList, slugEditoriaDefault);
    }

    @Override
    public void tryAgain() {
        loadNews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_editoria, menu);
        // The carnival and World Cup sections add their own items on top of the common menu; the
        // slug comparison ignores case.
        if ("carnaval".equalsIgnoreCase(slugEditoriaDefault)) {
            inflater.inflate(R.menu.menu_carnaval, menu);
        }
        if ("copa-2014".equalsIgnoreCase(slugEditoriaDefault)) {
            inflater.inflate(R.menu.menu_copa, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            case R.id.menu_refresh:
                // Refresh runs the same request again, so the loading view returns until it ends.
                loadNews();
                return true;
            case R.id.menu_copa_jogos:
                startActivity(new Intent(getActivity(), JogosCopaDoMundoActivity.class));
                return true;
            case R.id.menu_copa_classificacao:
                startActivity(new Intent(getActivity(), ClassificacaoCopaDoMundoActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
