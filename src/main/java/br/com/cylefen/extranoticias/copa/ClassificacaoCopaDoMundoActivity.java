/*
 * Fetches the World Cup group standings as JSON and shows every team row from every group in one
 * list. onCreate prepares the loading and failure stubs, wires the retry view to this activity,
 * and starts the first request. The response handler switches which of the three views (loading,
 * failure, list) is visible as a request starts, fails or succeeds. On success each group is
 * parsed with Gson, its rows are tagged with the group's name, and all rows are flattened in group
 * order into a new adapter. The refresh menu item and the retry view both repeat the same request.
 */
package br.com.cylefen.extranoticias.copa;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.copa.adapters.ClassificacaoAdapter;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.ConfigHelper;
import br.com.cylefen.extranoticias.helpers.LoadingHelper;
import br.com.cylefen.extranoticias.helpers.TryAgainHelper;
import br.com.cylefen.extranoticias.models.copa.Classificacao;
import br.com.cylefen.extranoticias.models.copa.Grupo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ClassificacaoCopaDoMundoActivity extends BaseActivity implements
        TryAgainHelper.OnClickToTryAgain {

    /**
     * One client serves every load, so the first load, refresh and retry all go through it.
     */
    AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Both lists are rebuilt from scratch on each successful response, never appended to.
     */
    List<Grupo> grupoArray;
    List<Classificacao> classificacaoArray;
    ViewStub loadingViewStub;
    ViewStub internetFailureViewStub;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copa_activity_classificacao);

        getDefaultActionBar();

        listView = (ListView) findViewById(R.id.activity_classificacao_listview);

        loadingViewStub = (ViewStub) findViewById(R.id.copa_classificacao_loading);
        LoadingHelper.loadWithfadeInFadeOut(this, loadingViewStub);

        // The stub is inflated once here; later setVisibility calls on the stub are forwarded by
        // ViewStub to the inflated retry view.
        internetFailureViewStub = (ViewStub) findViewById(R.id.copa_classificacao_internet_failure);
        internetFailureViewStub.setLayoutResource(R.layout.internet_failure);
        // The cast requires the root of the internet_failure layout to be a TryAgainHelper.
        TryAgainHelper tryAgainView = (TryAgainHelper) internetFailureViewStub
                .inflate();
        tryAgainView.setOnClickToTryAgain(this);
        // The request starts right away, and the handler's onStart hides the list and failure view
        // until it finishes.
        loadClassificacao();
        
        AnalyticsHelper.sendView(R.string.COPA_2014_TABELA);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_jogos_and_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button does not navigate up; it opens the main news screen with the Copa
            // slug as an extra.
            case android.R.id.home:
                showNewsCopa();
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.menu_copa_jogos:
                startActivity(new Intent(this,
                        JogosCopaDoMundoActivity.class));
                break;
                
            case R.id.menu_refresh:
                loadClassificacao();
                break;
            // Unhandled items go to the superclass; handled ones fall through to return true and
            // are consumed.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
    
    private void showNewsCopa() {
        Intent i = new Intent(this, MainActivity.class);

        Bundle b = new Bundle();
        b.putString("slug", "COPA-2014");
        i.putExtras(b);

        startActivity(i);
    }

    private void loadClassificacao() {
        client.get(ConfigHelper.API_COPA_CLASSIFICACAO,
                new ClassificacaoAsyncTask());
    }

    class ClassificacaoAsyncTask extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            loadingViewStub.setVisibility(View.VISIBLE);
            internetFailureViewStub.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                byte[] responseBody, Throwable error) {
            loadingViewStub.setVisibility(View.GONE);
            internetFailureViewStub.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                // A null body gives a null string, which makes the parser throw; the catch below
                // turns that into the failure view.
                String result = response == null ? null : new String(response,
                        getCharset());
                Gson gson = new Gson();

                grupoArray = new ArrayList<Grupo>();
                classificacaoArray = new ArrayList<Classificacao>();

                // The body must be a top-level JSON array with one element per group; any other
                // shape throws here and is caught below.
                JsonArray content = new JsonParser().parse(result)
                        .getAsJsonArray();

                for (JsonElement grupoJson : content) {
                    Grupo grupo = gson.fromJson(grupoJson, Grupo.class);

                    for (Classificacao classificacao : grupo.classificacao) {
                        // Each row keeps its group's name because the groups themselves are gone
                        // once the rows are flattened into a single list.
                        classificacao.grupo = grupo.nomeDoGrupo();
                    }

                    grupoArray.add(grupo);
                }

                // Rows keep group order, so groups A and B with four rows each give eight rows:
                // A's four, then B's four.
                for (Grupo grupo : grupoArray) {

                    for (Classificacao classificacao : grupo.classificacao) {

                        classificacaoArray.add(classificacao);

                    }
                }

                loadingViewStub.setVisibility(View.GONE);
                internetFailureViewStub.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                setupListView();
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or mapping error is reported through the same path as a network
                // failure, showing the retry view.
                onFailure(statusCode, headers, response, e);
            }
        }

        private void setupListView() {
            // A new adapter is built on every success and replaces the one set before.
            ClassificacaoAdapter classificacaoAdapter = new ClassificacaoAdapter(
            		ClassificacaoCopaDoMundoActivity.this, classificacaoArray);
            listView.setAdapter(classificacaoAdapter);

        }
    }

    @Override
    public void tryAgain() {
        // Retry repeats the request exactly as the refresh item does.
        loadClassificacao();
    }
}
