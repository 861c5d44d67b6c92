// Stand-in for the maker's web API (api.php and its photos), which can't be had here: the JDK's
// HttpServer on 127.0.0.1:80 and HttpsServer on 127.0.0.1:443, serving the data files of a folder
// (system property standin.api.data, default stubs/api): vir.json for fun=vir, news.json for
// fun=sma4 (the rows whose id is above maxid) and photo/ for the photos. Each request's scheme,
// host and path are logged, and the form fields posted to fun=f1, sma1 and cus are kept, one
// request a line, in standin.api.posts (default target/stand-in-api). The JVM reaches it through
// stubs/hosts and trusts its certificate, which the build makes with keytool.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

public final class ApiStandIn {
    private static boolean started;

    private ApiStandIn() {
    }

    public static synchronized void start() throws Exception {
        if (started)
            return;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", ApiStandIn::handle);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", ApiStandIn::handle);
            https.start();
        } catch (BindException e) {
            // already served by this JVM under another class loader
        }
        started = true;
    }

    public static Path posts() {
        return Paths.get(System.getProperty("standin.api.posts", "target/stand-in-api"));
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "stand-in".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.api.keystore", "target/stand-in-key.p12")))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Path data = Paths.get(System.getProperty("standin.api.data", "stubs/api"));
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            log("requests", ex.getRequestMethod() + " " + (ex instanceof HttpsExchange ? "https://" : "http://")
                    + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
            String fun = query.get("fun");
            if (path.startsWith("/app/vendor_app/photo/")) {
                Path photo = data.resolve("photo").resolve(path.substring("/app/vendor_app/photo/".length()));
                if (Files.isRegularFile(photo))
                    send(ex, 200, "image/png", Files.readAllBytes(photo));
                else
                    send(ex, 404, "text/plain", new byte[0]);
            } else if (!path.equals("/app/api.php") || fun == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if (fun.equals("vir")) {
                send(ex, 200, "application/json", Files.readAllBytes(data.resolve("vir.json")));
            } else if (fun.equals("sma4")) {
                JSONArray all = new JSONObject(new String(Files.readAllBytes(data.resolve("news.json")), StandardCharsets.UTF_8)).getJSONArray("allnot");
                long maxid = Long.parseLong(query.getOrDefault("maxid", "0"));
                JSONArray newer = new JSONArray();
                for (int i = 0; i < all.length(); i++)
                    if (all.getJSONObject(i).getLong("id") > maxid)
                        newer.put(all.getJSONObject(i));
                send(ex, 200, "application/json", new JSONObject().put("allnot", newer).toString().getBytes(StandardCharsets.UTF_8));
            } else if (fun.equals("f1") || fun.equals("sma1") || fun.equals("cus")) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = ex.getRequestBody().read(buf)) > 0; )
                    body.write(buf, 0, n);
                log(fun, new JSONObject(form(body.toString("UTF-8"))).toString());
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return fields;
    }

    private static synchronized void log(String name, String line) throws IOException {
        Files.createDirectories(posts());
        Files.write(posts().resolve(name + ".log"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
