package br.com.cylefen.extranoticias.helpers;

import java.util.Arrays;
import java.util.List;

/**
 * Addresses and keys of the services the app talks to. Every server lives on this machine: the
 * app's own services on the stand-in server of stubs/server, Parse on a local Parse Server.
 */
public final class ConfigHelper {

    public static final String BASE_URL = "http://localhost:8765";

    public static final String URL_PLAYER_EMBEDED_VIDEO = BASE_URL + "/player/video.html";

    public static final String API_COPA_CLASSIFICACAO = BASE_URL + "/copa2014/classificacao.json";

    public static final String API_COPA_JOGOS = BASE_URL + "/copa2014/jogos.json";

    public static final String URL_ELEICOES = BASE_URL;

    public static final String URL_SHORTENER = BASE_URL;

    public static final String PARSE_APPLICATION_ID = "extranoticias";

    public static final String PARSE_CLIENT_KEY = "extranoticias-client";

    public static final String PARSE_SERVER = "http://localhost:1337/parse/";

    public static final List<String> TWITTER_WORDS_NOT_ALLOWED = Arrays.asList("palavrão", "xingamento");

    public static final List<String> TWITTER_USERS_NOT_ALLOWED = Arrays.asList("@spambot");

    public static final List<String> TWITTER_TWEETS_NOT_ALLOWED = Arrays.asList("100000000000000001");
}
