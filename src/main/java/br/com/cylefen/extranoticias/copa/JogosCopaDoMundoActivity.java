/*
 * Loads the World Cup match schedule as one JSON object and shows it as five phase tabs in a
 * ViewPager. The key FASE_GRUPO holds an array of groups, and each knockout phase has one object
 * of its own. The response handler parses them into a fresh Fases, numbering group rounds with
 * setRodadas, then builds or refreshes the pager adapter. That adapter builds one JogosFragment
 * per page: page 0 gets the group stage, and pages 1 to 4 get the knockout phase at index position
 * - 1. Refresh saves the current page so the pager can return to it after the reload.
 */
package br.com.cylefen.extranoticias.copa;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.ConfigHelper;
import br.com.cylefen.extranoticias.helpers.LoadingHelper;
import br.com.cylefen.extranoticias.helpers.TryAgainHelper;
import br.com.cylefen.extranoticias.models.copa.Fase;
import br.com.cylefen.extranoticias.models.copa.Fases;
import br.com.cylefen.extranoticias.models.copa.Grupo;
import br.com.cylefen.extranoticias.models.copa.Jogo;

import com.comscore.analytics.comScore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class JogosCopaDoMundoActivity extends BaseActivity implements
        TryAgainHelper.OnClickToTryAgain {

	AsyncHttpClient client = new AsyncHttpClient();
    Fases fases;
    ViewPager pager;
    JogosFragmentAdapter pagerAdapter;
    ViewStub internetFailureViewStub;
    ViewStub loadingViewStub;
    /**
     * The page to show after a load; only the refresh item sets it, so it starts at 0 and retry
     * keeps the last saved value.
     */
    int currentSelectedPage;
    /**
     * The five titles fix both the page count and the page order, which must match the order of
     * the keys in nomesFases.
     */
    protected static String[] CONTENT = new String[] { "Fase de Grupos",
            "Oitavas", "Quartas", "Semifinais", "Final" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copa_activity_jogos);

        getDefaultActionBar();

        pager = (ViewPager) findViewById(R.id.pager);

        loadingViewStub = (ViewStub) findViewById(R.id.copa_jogos_loading);
        LoadingHelper.loadWithfadeInFadeOut(this, loadingViewStub);

        internetFailureViewStub = (ViewStub) findViewById(R.id.copa_jogos_internet_failure);
        internetFailureViewStub.setLayoutResource(R.layout.internet_failure);
        // The cast requires the root of the internet_failure layout to be a TryAgainHelper; stub
        // visibility changes later reach this inflated view.
        TryAgainHelper tryAgainView = (TryAgainHelper) internetFailureViewStub
                .inflate();
        tryAgainView.setOnClickToTryAgain(this);
        loadJogos();
        
        AnalyticsHelper.sendView(R.string.COPA_2014_JOGOS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onExitForeground in onPause, so comScore counts time only while this screen
        // is in front.
        comScore.onEnterForeground();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tabela_and_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showNewsCopa();
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.menu_copa_classificacao:
                startActivity(new Intent(this,
                        ClassificacaoCopaDoMundoActivity.class));
                break;

            case R.id.menu_refresh:
                // The page is saved before the reload because setAdapter in createFragmentsAdapter
                // would otherwise leave the pager on the first page.
                currentSelectedPage = pager.getCurrentItem();
                loadJogos();
                break;    
        }

        // Every item, handled or not, also reaches the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void showNewsCopa() {
        Intent i = new Intent(this, MainActivity.class);

        Bundle b = new Bundle();
        b.putString("slug", "COPA-2014");
        i.putExtras(b);

        startActivity(i);
    }

    private void loadJogos() {
        fases = new Fases();
		client.get(ConfigHelper.API_COPA_JOGOS,
                new JogosAsyncTask());
	}
    
    // Games come in pairs per round; only the first game of each pair gets the round number
    private void setRodadas(List<Jogo> jogos) {
        int i=0;
        int rodada=0;
        
        for(Jogo j : jogos) {
            // With six games, indexes 0, 2 and 4 get rounds 1, 2 and 3, and the other three keep
            // their parsed or default value.
            if(i%2==0) {
                rodada++;
                j.rodada = rodada;
            }
            i++;
        }
    }

    private void createFragmentsAdapter() {
        // The adapter is created only on the first success; later loads reuse it and notify it of
        // the new data.
        if(pagerAdapter == null) {
            pagerAdapter = new JogosFragmentAdapter(
                    getSupportFragmentManager());
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        pager.setAdapter(pagerAdapter);
        // ViewPager.setAdapter resets the position when an adapter was already set, so the saved
        // page is applied after it.
        pager.setCurrentItem(currentSelectedPage);
    }

    class JogosAsyncTask extends AsyncHttpResponseHandler{

        @Override
		public void onStart() {
			super.onStart();
			loadingViewStub.setVisibility(View.VISIBLE);
			internetFailureViewStub.setVisibility(View.GONE);
			pager.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingViewStub.setVisibility(View.GONE);
			internetFailureViewStub.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
				String result = response == null?null:new String(response, getCharset());
				// The body must be a JSON object; a null body or any other shape throws and is
				// caught below.
				JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
				// Each answer fills a Fases of its own, so one that arrives after a refresh does
				// not add its groups and phases to the newer one.
				fases = new Fases();
                // Index 0 is read as an array of groups and the rest as single objects, in the
                // same order as CONTENT.
                String[] nomesFases = {"FASE_GRUPO", "OITAVAS", "QUARTAS", "SEMIFINAL", "FINAL"};

                Gson gson = new Gson();
                JsonObject faseObj;
                Fase f;
                Grupo g;
                JsonArray gruposArray;                
                
                for(int i=0; i<nomesFases.length; i++) {
                    
                    if(i == 0) {                        
                        gruposArray = jsonObject.getAsJsonArray(nomesFases[i]);
                        
                        for(JsonElement grupoJson : gruposArray) {
                            g = gson.fromJson(grupoJson, Grupo.class);
                            // Rounds are numbered before the group is stored, so the fragments see
                            // them already set.
                            setRodadas(g.jogos);
                            fases.addGrupo(g);
                        }
                    } else {
                        // A missing knockout key gives null here, Gson then maps it to a null
                        // Fase, and that null is passed to addFase.
                        faseObj = jsonObject.getAsJsonObject(nomesFases[i]);
                        f = gson.fromJson(faseObj, Fase.class);                        
                        fases.addFase(f);
                    }                    
                }
				
				// The adapter is set up before the pager is made visible, so the pager never shows
				// without data.
				createFragmentsAdapter();

				loadingViewStub.setVisibility(View.GONE);
				internetFailureViewStub.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				// Parse or mapping errors show the retry view, just as network errors do.
				onFailure(statusCode, headers, response, e);
			}
		}
    }

    class JogosFragmentAdapter extends FragmentStatePagerAdapter {

        public JogosFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
		public Fragment getItem(int position) {
			JogosFragment fragment;
			if(position == 0){
				// Page 0 passes the whole group list, and the other pages use the overload that
				// takes the page index and a list of games.
				fragment = JogosFragment.newInstance(fases.faseDeGrupos);
			}else{
				List<Jogo> jogos = new ArrayList<Jogo>();
				// If the knockout list is empty or has a null entry, the page gets an empty list;
				// page 3, for example, reads index 2, the semifinals.
				if(fases!= null && fases.fasesMataMata.size() > 0 && (fases.fasesMataMata.get(position -1) != null)) {
				    jogos = fases.fasesMataMata.get(position -1).jogos;
				}
				fragment = JogosFragment.newInstance(position, jogos);
			}
			return fragment;
		}

        @Override
        public int getCount() {
            // The count is always five, whatever the loaded data holds.
            return CONTENT.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the five titles.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is ignored instead of being passed to the superclass.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    @Override
    public void tryAgain() {
        // Retry does not update currentSelectedPage, so the pager goes back to the page saved at
        // the last refresh.
        loadJogos();
    }
}
