// Stand-in for the app's backend server: the HTTP front (start/stop, sign check, uploads, envelopes, files).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vallelor.discharge.common.utils.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's API: GET {@code <path>?partner=1000001&sign=<SignUtil.sign(data)>&data=<json>} (a multipart POST
 * with the same query for uploads), answered by HTTP 200 envelopes {retcode, errcode, message, data}.
 */
public class BackendServer {

    private static final Charset UTF8 = Charset.forName("UTF-8"), LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    private final HttpServer http;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(HttpServer http) {
        this.http = http;
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        store = new Store(seed, "http://localhost:" + getPort() + "/files/");
    }

    /** Starts the server on that port (0: any free port). */
    public static BackendServer start(int port) {
        try {
            final BackendServer server = new BackendServer(HttpServer.create(new InetSocketAddress(port), 0));
            server.http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        server.serve(exchange);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        server.send(exchange, 500, "text/plain", "server error".getBytes(UTF8));
                    } finally {
                        exchange.close();
                    }
                }
            });
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the payment channel confirms that payment (deposit or balance recharge). */
    public boolean recordPayment(String orderNo) {
        synchronized (store) {
            return store.recordPayment(orderNo);
        }
    }

    /** Test hook: the SMS code last sent to that mobile (also printed to the log). */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCode(mobile);
        }
    }

    /** Test hook: the feedback reports the server has stored, oldest first. */
    public List<Map<String, Object>> reports() {
        synchronized (store) {
            return store.reports();
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in listening on http://localhost:" + server.getPort() + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            Store.Upload file;
            synchronized (store) {
                file = store.file(path.substring("/files/".length()));
            }
            if (file == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(UTF8));
            } else {
                send(exchange, 200, file.type.contains("*") ? "application/octet-stream" : file.type, file.bytes);
            }
            return;
        }
        if (!Store.PATHS.contains(path)) {
            send(exchange, 404, "text/plain", "not found".getBytes(UTF8));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String data = query.get("data");
        int code = 0;
        String message = "成功";
        Object answer = null;
        if (!SignUtil.PARTNER.equals(query.get("partner")) || data == null
                || !SignUtil.sign(data).equals(query.get("sign"))) {
            code = 40;
            message = "签名校验失败";
        } else {
            try {
                JsonElement json = JsonParser.parseString(data);
                Map<String, Store.Upload> parts = parts(exchange);
                synchronized (store) {
                    answer = store.call(path, json.isJsonObject() ? json.getAsJsonObject() : new JsonObject(), parts);
                }
            } catch (Store.Fail fail) {
                code = fail.code;
                message = fail.getMessage();
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                code = 41;
                message = "请求数据格式错误";
            }
        }
        send(exchange, 200, "application/json;charset=utf-8", gson.toJson(Store.map("retcode", code == 0 ? 0 : 1,
                "errcode", code, "message", message, "data", answer)).getBytes(UTF8));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /** The parts of a multipart/form-data body by name (empty for other requests). */
    private static Map<String, Store.Upload> parts(HttpExchange exchange) throws IOException {
        Map<String, Store.Upload> parts = new HashMap<String, Store.Upload>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || !type.startsWith("multipart/")) {
            return parts;
        }
        byte[] body = readAll(exchange.getRequestBody());
        byte[] delimiter = ("--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim()).getBytes(LATIN1);
        byte[] blank = "\r\n\r\n".getBytes(LATIN1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int next = indexOf(body, delimiter, start + delimiter.length);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, UTF8);
            Matcher name = PART_NAME.matcher(head), contentType = PART_TYPE.matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new Store.Upload(contentType.find() ? contentType.group(1)
                        : "application/octet-stream", Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
