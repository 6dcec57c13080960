package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the product's backend servers (every host the code calls, HTTP and HTTPS), for
 * tests and local runs on this machine. It is an HTTP proxy on a free loopback port: start() sets
 * the JVM's proxy settings (http.proxyHost/https.proxyHost and ports) to it, so the URLs in the code
 * stay as they are and no request leaves the machine. HTTPS requests arrive as CONNECT tunnels and
 * are answered under the build's stand-in certificate (tools/standin-cert.sh makes it for every
 * https host named in the code; the trust store is given to the JVM with javax.net.ssl.trustStore).
 * Each part answers its own calls in a {@link Route}; the answers are computed from the catalog
 * data file ({@link Catalog}) and the request. stop() closes the port but leaves the proxy setting
 * on it, so calls then fail the way they fail with the servers down. A client that turns the proxy
 * off (the HBO SDK's) reaches the stand-in's TLS port 127.0.0.1:443 instead, through the hosts
 * file that the build gives the JVM (jdk.net.hosts.file); that port needs root, as in CI.
 */
public final class BackendStandIn {

    /** One part's calls. Returns null when the request is not one of them. */
    public interface Route {
        Response serve(Request request) throws Exception;
    }

    /** The routes of each part, asked in this order. */
    private static final List<Route> ROUTES = new ArrayList<>();

    static {
        // one line a part: ROUTES.add(new <Part>Routes());
        ROUTES.add(new NmafCoreRoutes());
        ROUTES.add(new NmafRoutes());
        ROUTES.add(new HboRoutes());
        ROUTES.add(new IslandsRoutes());
        ROUTES.add(new AppRoutes());
        ROUTES.add(new AxisRoutes());
        ROUTES.add(new BillingRoutes());
    }

    private static ServerSocket sServer;
    private static ServerSocket sDirectServer;
    private static ExecutorService sExecutor;
    private static SSLContext sSslContext;

    private BackendStandIn() {
    }

    /** Starts the stand-in (once per JVM) and points the JVM's proxy setting at it. */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        sServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        sExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        String port = String.valueOf(sServer.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        accept(sServer, false);
        try {
            sDirectServer = sslContext().getServerSocketFactory().createServerSocket(443, 50, InetAddress.getLoopbackAddress());
            accept(sDirectServer, true);
        } catch (Exception e) {
            // no root, or the port is taken: clients that bypass the proxy find no server
            sDirectServer = null;
        }
    }

    private static void accept(ServerSocket server, boolean direct) {
        sExecutor.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    sExecutor.execute(() -> {
                        if (direct) {
                            handleDirect(socket);
                        } else {
                            handle(socket);
                        }
                    });
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public static synchronized void stop() {
        if (sServer == null) {
            return;
        }
        try {
            sServer.close();
            if (sDirectServer != null) {
                sDirectServer.close();
            }
        } catch (IOException ignored) {
        }
        sExecutor.shutdownNow();
        sServer = null;
        sDirectServer = null;
    }

    private static void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equals(line[0])) {
                String host = line[1].substring(0, line[1].lastIndexOf(':'));
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) sslContext().getSocketFactory().createSocket(s, host, s.getPort(), false);
                tls.setUseClientMode(false);
                InputStream tin = new BufferedInputStream(tls.getInputStream());
                String[] inner = readLine(tin).split(" ");
                Map<String, String> innerHeaders = readHeaders(tin);
                answer("https", host, inner[0], inner[1], innerHeaders, tin, tls.getOutputStream());
                tls.close();
            } else {
                // a proxied plain request names the whole URL: GET http://host/path HTTP/1.1
                String url = line[1];
                String rest = url.substring(url.indexOf("://") + 3);
                int slash = rest.indexOf('/');
                String host = slash < 0 ? rest : rest.substring(0, slash);
                answer("http", host.replaceFirst(":\\d+$", ""), line[0], slash < 0 ? "/" : rest.substring(slash),
                        headers, in, s.getOutputStream());
            }
        } catch (Exception e) {
            // the client went away; nothing to answer
        }
    }

    /** A TLS request made straight to 127.0.0.1:443: the host is in its Host header. */
    private static void handleDirect(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            String host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "");
            answer("https", host, line[0], line[1], headers, in, s.getOutputStream());
        } catch (Exception e) {
            // the client went away; nothing to answer
        }
    }

    private static void answer(String scheme, String host, String method, String target,
                               Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        byte[] body = new byte[0];
        String length = headers.get("content-length");
        if (length != null) {
            body = in.readNBytes(Integer.parseInt(length.trim()));
        }
        Request request = new Request(scheme, host, method, target, headers, body);
        Response response = null;
        try {
            for (Route route : ROUTES) {
                response = route.serve(request);
                if (response != null) break;
            }
        } catch (Exception e) {
            response = Response.text(500, e.toString());
        }
        if (response == null) {
            response = Response.text(404, "no such call: " + method + " " + scheme + "://" + host + target);
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(' ')
                .append(response.status < 400 ? "OK" : "Error").append("\r\n")
                .append("Content-Type: ").append(response.contentType).append("\r\n")
                .append("Content-Length: ").append(response.body.length).append("\r\n")
                .append("Connection: close\r\n");
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(response.body);
        out.flush();
    }

    private static SSLContext sslContext() throws Exception {
        synchronized (BackendStandIn.class) {
            if (sSslContext == null) {
                String path = System.getProperty("standin.keystore", "target/standin/backend.p12");
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(path)) {
                    keyStore.load(in, "standin".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, "standin".toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                sSslContext = context;
            }
            return sSslContext;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** A call as the app made it. */
    public static final class Request {
        public final String scheme;
        public final String host;
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String scheme, String host, String method, String target, Map<String, String> headers, byte[] body) {
            this.scheme = scheme;
            this.host = host;
            this.method = method;
            this.headers = headers;
            this.body = body;
            int q = target.indexOf('?');
            this.path = decode(q < 0 ? target : target.substring(0, q));
            if (q >= 0) {
                parseForm(target.substring(q + 1), query);
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body's fields when it is form-encoded. */
        public Map<String, String> form() {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(bodyText(), form);
            return form;
        }

        private static void parseForm(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** An answer. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object json) {
            return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
