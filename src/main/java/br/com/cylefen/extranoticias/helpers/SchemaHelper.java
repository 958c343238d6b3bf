/*
 * Parses news URLs: finds the owning section from the path segments through MenuHelper, strips the
 * scheme from a URL, and pulls out the numeric id before ".html".
 */
package br.com.cylefen.extranoticias.helpers;

import br.com.cylefen.extranoticias.models.menu.MenuItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public final class SchemaHelper {

	public static final String EMPTY = "";

	/**
	 * Interpreta a URL de uma materia e retorna a editoria a que ela pertence.
	 */
	public static MenuItem getEditoria(final String url) {

		MenuItem menu = null;
		try {
			String[] args = url.split("/");

			int quantidade = args.length;
			
			// "/".split("/") has no elements; that case, like a null url, ends in the catch block
			// and returns capa.
			if (quantidade < 1) throw new NullPointerException();
			
			List<String> editorias = Arrays.asList(args);
			
			// A ultima opcao eh a mais especifica
			Collections.reverse(editorias);
			
			// The loop stops at the first segment whose lookup is not capa. Because uniqueName
			// falls back to the first menu item, unknown segments are skipped only when that item
			// is capa.
			for (String editoria : editorias) {
				menu = MenuHelper.getInstance().uniqueName(editoria);
				
				if (!"capa".equalsIgnoreCase(menu.uniqueName)) return menu;
			}
			menu = MenuHelper.getInstance().uniqueName("capa");
			
		} catch (Exception e) {
			Timber.e("SchemaHelper Editoria: %s", e.getMessage());
			menu = MenuHelper.getInstance().uniqueName("capa");
		}
		return menu;
	}

	public static String getPath(String url) {
		Pattern pattern = Pattern.compile("^(?:.*?)://(.*?)/?$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(url);
		if(matcher.find()) {
			url = matcher.group(1);
		} else 
			url = EMPTY;
		return url;
	}

	public static String getEscenicId(String url) {
		// Example: "noticia-12345.html" gives "12345", and ".HTML" also matches. Anything else
		// gives EMPTY.
		Pattern pattern = Pattern.compile("\\-([0-9]+)\\.html$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(url);
		if(matcher.find()) {
			url = matcher.group(1);
		} else 
			url = EMPTY;
		return url;
	}

}
