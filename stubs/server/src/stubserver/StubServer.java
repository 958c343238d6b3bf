/*
 * Stand-in for the app's own web services, on this machine: the news API, the world cup and
 * election results files, the URL shortener, the video player page, and the tweet search that
 * the Twitter Kit stand-in asks. Data comes from stubs/server/data.
 *
 * The shortener makes links only for articles it holds.
 *
 * Run alone: java stubs/server/src/stubserver/StubServer.java [port] [data folder]
 * (defaults 8765 and stubs/server/data).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Pattern SECTION = Pattern.compile("^/publico/app/([^/]+)/conteudo\\.json$");
    private static final Pattern SHORTENER = Pattern.compile("^/encurtarURL/artigo/([0-9]+)/([a-z]+)/$");

    private final HttpServer server;
    private final Path data;

    private StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port, Path data) throws IOException {
        return new StubServer(port, data);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, data);
        System.out.println("Stub server on http://localhost:" + port + " serving " + data.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            Matcher section = SECTION.matcher(path);
            Matcher shortener = SHORTENER.matcher(path);
            if (section.matches()) {
                String ids = parameter(query, "ids");
                send(exchange, 200, "application/json", ids == null ? section(section.group(1)) : articles(ids.split(",")));
            } else if (shortener.matches() && Files.exists(data.resolve("noticias").resolve(shortener.group(1) + ".json"))) {
                String code = Long.toString(Long.parseLong(shortener.group(1)), 36) + shortener.group(2).charAt(0);
                send(exchange, 200, "application/json", "{\"url\":\"http://localhost:" + port(exchange) + "/s/" + code + "\"}");
            } else if (path.equals("/1.1/search/tweets.json")) {
                // lang, result_type and count are ignored, unlike the Twitter search API, which
                // limits its results by them.
                send(exchange, 200, "application/json", searchTweets(parameter(query, "q")));
            } else if (path.equals("/player/video.html")) {
                send(exchange, 200, "text/html", String.format("<html><body><p>%s %s</p></body></html>",
                        parameter(query, "provider"), parameter(query, "id")));
            } else if (path.startsWith("/imagens/")) {
                sendFile(exchange, data.resolve("imagem.png"), "image/png");
            } else {
                Path file = data.resolve(path.substring(1)).normalize();
                if (!file.startsWith(data.normalize())) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    sendFile(exchange, file, path.endsWith(".json") ? "application/json" : "text/plain");
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    /**
     * A section file lists the ids of its articles, one a line; the answer wraps those articles
     * as the app reads it: [{"conteudos":[...]}].
     */
    private String section(String slug) throws IOException {
        Path file = data.resolve("editorias").resolve(slug + ".txt");
        if (!Files.exists(file)) {
            return null;
        }
        return articles(Files.readAllLines(file).stream().map(String::trim).filter(id -> !id.isEmpty()).toArray(String[]::new));
    }

    private String articles(String[] ids) throws IOException {
        List<String> articles = new ArrayList<>();
        for (String id : ids) {
            Path file = data.resolve("noticias").resolve(id.trim() + ".json");
            if (id.trim().matches("[0-9]+") && Files.exists(file)) {
                articles.add(Files.readString(file).trim());
            }
        }
        return "[{\"conteudos\":[" + String.join(",", articles) + "]}]";
    }

    /**
     * Tweets are kept one a line. A tweet matches when its line holds every plain term of the
     * query and none of the terms marked with "-", ignoring case.
     */
    private String searchTweets(String query) throws IOException {
        List<String> found = new ArrayList<>();
        for (String tweet : Files.readAllLines(data.resolve("tweets.txt"))) {
            String line = tweet.toLowerCase(Locale.ROOT);
            boolean matches = !line.isBlank();
            for (String term : (query == null ? "" : query).toLowerCase(Locale.ROOT).split("\\s+")) {
                if (term.startsWith("-") && term.length() > 1) {
                    matches &= !line.contains(term.substring(1));
                } else if (!term.isEmpty()) {
                    matches &= line.contains(term);
                }
            }
            if (matches) {
                found.add(tweet.trim());
            }
        }
        return "{\"statuses\":[" + String.join(",", found) + "]}";
    }

    private static String parameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) {
                return parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static int port(HttpExchange exchange) {
        return exchange.getLocalAddress().getPort();
    }

    private static void sendFile(HttpExchange exchange, Path file, String type) throws IOException {
        if (Files.isRegularFile(file)) {
            send(exchange, 200, type, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        if (body == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
