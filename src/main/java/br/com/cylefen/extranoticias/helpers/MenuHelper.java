/*
 * Keeps one lazily built menu of sections, loaded with Gson from the raw resource editorias, and
 * answers lookups by index, style or unique name. The first getInstance call loads the JSON, and
 * every lookup walks response.editorias in its iteration order. getFragmentForMenuItem maps a menu
 * item to the fragment that displays it.
 */
package br.com.cylefen.extranoticias.helpers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.cylefen.extranoticias.ExtraNoticiasApplication;
import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.carnaval.CarnavalFragment;
import br.com.cylefen.extranoticias.eleicoes.EleicoesFragment;
import br.com.cylefen.extranoticias.eleicoes.PrimeiroTurnoEleicoesFragment;
import br.com.cylefen.extranoticias.eleicoes.SegundoTurnoEleicoesFragment;
import br.com.cylefen.extranoticias.fragments.CorridaDaSorteFragment;
import br.com.cylefen.extranoticias.fragments.EditoriaFragment;
import br.com.cylefen.extranoticias.fragments.PhotoGalleryFragment;
import br.com.cylefen.extranoticias.models.menu.MenuItem;
import br.com.cylefen.extranoticias.models.menu.Response;
import br.com.cylefen.extranoticias.models.solr.Editoria;
import br.com.cylefen.extranoticias.models.solr.News;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class MenuHelper  {

	/**
	 * Stays null when loading fails; itens, first and style then throw NullPointerException.
	 */
	Response response;
	Context context = null;

	static MenuHelper instance = null;

	protected MenuHelper() {}


	/**
	 * Only the context of the first call is stored; later contexts are ignored once the instance
	 * exists.
	 */
	public static MenuHelper getInstance(Context context) {
		if (instance == null) {

			instance = new MenuHelper();
			instance.context = context;
			instance.loadJson();

		}
		
		return instance;
	}

	public static MenuHelper getInstance() {
		return getInstance(ExtraNoticiasApplication.globalApplicationContext());
	}


	public static boolean isHome(String unique_name) {
		// A null name counts as the home section, and the comparison with capa ignores case.
		return unique_name == null || "capa".equalsIgnoreCase(unique_name);
	}



	public List<MenuItem> itens() {
		// Builds a new list on every call, so index and first pay for a full copy each time.
		List<MenuItem> itens = new ArrayList<MenuItem>();

		for (String item : response.editorias.keySet()) {
			itens.add(response.editorias.get(item));
		}

		return itens;
	}


	public MenuItem first() {
		return index(0);
	}


	public MenuItem index(int idx) {
		// Throws IndexOutOfBoundsException when idx is out of range, including first() on an empty
		// menu.
		return itens().get(idx);
	}



	protected void loadJson() {

		Gson gson = new Gson();

		// try-with-resources closes the reader and the stream even when parsing fails, and the
		// file is decoded as UTF-8.
		try (InputStream stream = context.getResources().openRawResource(R.raw.editorias);
			 JsonReader jsonReader = new JsonReader(new InputStreamReader(stream, "UTF-8"))) {

            // Inject New Relic
            response = GsonInstrumentation.fromJson(gson, jsonReader, Response.class);

		} catch (Exception e) {
			// Failures are only logged, so the app keeps running with a null or previous response.
			Timber.e("Erro ao carregar arquivo de editorias: " + e.getMessage());
		}
	}


	public MenuItem style(String style) {
		// Normalizes the style through Editoria.standard before comparing. If no item matches, it
		// falls back to the entry keyed "news", which is null if that key is absent.
		style = Editoria.standard(style);

		for (MenuItem item : itens()) {
			if (item.equalsStyle(style)) return item;
		}

		return response.editorias.get("news");
	}


	public MenuItem uniqueName(String str) {
		// The first menu item is the default for a null or unknown name, and the first match wins.
		MenuItem encontrado = first();

		if (str == null) return encontrado;

		for (MenuItem item : itens()) {
			if (item.equalsUniqueName(str)) {
				encontrado = item;
				break;
			}
		}

		return encontrado;
	}

	public boolean isAdvertisementChannel(News news) {

		if (news == null) return false;

		// Assumes news.editoria is set; only a null news is handled.
		MenuItem editoriaMenu = news.editoria.getMenuItem();
		return editoriaMenu.isAdvertisementChannel;
	}

	public boolean isAdvertisementChannel(String uniqueName) {

		if (uniqueName == null) return false;

		// An unknown name resolves to the first item, so the answer is then that item's flag.
		MenuItem editoriaMenu = uniqueName(uniqueName);
		return editoriaMenu.isAdvertisementChannel;
	}

	public static Fragment getFragmentForMenuItem(MenuItem item) {
		return getFragmentForMenuItem(item, null);
	}

	public static Fragment getFragmentForMenuItem(MenuItem item, HashMap<String, String> args) {

        if (args == null) {
            args = new HashMap<String, String>();
        }

		// EditoriaFragment is the default. The checks below replace it for FOTO, CORRIDA-DA-SORTE,
		// CARNAVAL and the election sections, and the last match wins.
		Fragment newContent = EditoriaFragment.newInstance(item.toUrl(), item.firstColor());
		
		if (item.equalsUniqueName("FOTO")) {
			newContent = new PhotoGalleryFragment();
		}
		
		if (item.equalsUniqueName("CORRIDA-DA-SORTE")) {
			newContent = new CorridaDaSorteFragment();
		}
		
		if (item.equalsUniqueName("CARNAVAL")) {
            Bundle bundle = new Bundle();
            bundle.putString("slug", item.toUrl());
            bundle.putInt("editoriaColor", item.firstColor());
            // Carnaval gets the slug and the section color, the 2014 election page gets only the
            // slug, and the results page also gets the unique name.
            newContent = new CarnavalFragment();
            newContent.setArguments(bundle);
		}

		if (item.equalsUniqueName("ELEICOES-2014")) {
			Bundle bundle = new Bundle();
			bundle.putString("slug", item.toUrl());
			newContent = new EleicoesFragment();
			newContent.setArguments(bundle);
		}

		// The results round is chosen by the args key; the first round is the default.
		if (item.equalsUniqueName("APURACAO-ELEICOES-2014")) {
			Bundle bundle = new Bundle();
			bundle.putString("uniqueName", item.uniqueName);
			bundle.putString("slug", item.toUrl());
			newContent = args.containsKey("segundo-turno") ? new SegundoTurnoEleicoesFragment() : new PrimeiroTurnoEleicoesFragment();
			newContent.setArguments(bundle);
		}

		return newContent;
	}
}
