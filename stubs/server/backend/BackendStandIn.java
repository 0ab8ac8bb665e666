/*
 * Backend stand-in for the Isuers app: the real backend can't be had here. Written from the app's
 * Api.java and its callers: form posts in, JSON out, the accounts kept in memory while it runs.
 * Start it on a port of this machine with: java stubs/server/backend/BackendStandIn.java 8080
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class BackendStandIn {

    /** The newest app version that this server knows: the app's BuildConfig.VERSION_NAME. */
    static final String NEWEST_VERSION = "1.0.1";

    private final List<Account> accounts = new ArrayList<>();

    static class Account {
        int id;
        String email, password, batch, name, dept, studentId;
        boolean donor;
        String bloodGroup, phone, location, lastDonateDate;
    }

    public static HttpServer start(int port) throws IOException {
        BackendStandIn backend = new BackendStandIn();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at http://localhost:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        Object reply;
        synchronized (this) {
            reply = reply(exchange.getRequestURI().getPath().substring(1), form);
        }
        // null: an unknown route, or a change refused for an unknown account or a non-donor.
        byte[] body = json(reply == null ? map("e", 1) : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object reply(String route, Map<String, String> form) {
        switch (route) {
            case "registration": {
                if (byEmail(form.get("email")) != null) {
                    return map("e", 1);
                }
                Account account = new Account();
                account.id = accounts.size() + 1;
                account.email = form.get("email");
                account.password = form.get("password");
                account.batch = form.get("batch");
                account.name = form.get("name");
                account.dept = form.get("department");
                accounts.add(account);
                return map("e", 0, "m", map("id", account.id, "dept", account.dept, "batch", account.batch));
            }
            case "login": {
                Account account = byEmail(form.get("email"));
                if (account == null || !account.password.equals(form.get("password"))) {
                    return map("e", 1);
                }
                return map("e", 0, "m", map("id", account.id, "dept", account.dept, "batch", account.batch));
            }
            case "basic_info": {
                Account account = byId(form.get("id"));
                if (account == null) {
                    return map("e", 1);
                }
                return map("e", 0, "m", map("name", account.name, "email", account.email, "batch", account.batch,
                        "dept", account.dept, "blood_donate", account.donor));
            }
            case "blood_donor_registration": {
                Account account = byId(form.get("id"));
                if (account == null) {
                    return null;
                }
                account.donor = true;
                account.bloodGroup = form.get("blood_group");
                account.phone = form.get("phone_no");
                account.location = form.get("location");
                return map("e", 0);
            }
            case "get_all_donar": {
                List<Object> donors = new ArrayList<>();
                for (Account account : accounts) {
                    if (account.donor && account.bloodGroup.equals(form.get("blood_group"))) {
                        donors.add(map("name", account.name, "department", account.dept, "location", account.location,
                                "blood_group", account.bloodGroup, "photo", null));
                    }
                }
                return map("e", 0, "m", donors);
            }
            case "donor_info": {
                Account account = byId(form.get("id"));
                if (account == null || !account.donor) {
                    return map("e", 1);
                }
                return map("e", 0, "m", map("blood_group", account.bloodGroup, "location", account.location,
                        "contact", account.phone, "last_donate_date", account.lastDonateDate));
            }
            case "update_other_info": {
                Account account = byId(form.get("id"));
                if (account == null || !account.donor) {
                    return null;
                }
                account.bloodGroup = form.get("updated_blood_group");
                account.location = form.get("updated_location");
                account.phone = form.get("updated_phone");
                account.lastDonateDate = form.get("last_donate_date");
                return map("e", 0);
            }
            case "update_basic_info": {
                Account account = byId(form.get("id"));
                if (account == null) {
                    return null;
                }
                account.name = form.get("updated_name");
                account.email = form.get("updated_email");
                account.batch = form.get("updated_batch");
                account.studentId = form.get("updated_id");
                return map("e", 0);
            }
            case "version_check":
                return map("e", NEWEST_VERSION.equals(form.get("version")) ? 0 : 1, "m", NEWEST_VERSION);
            default:
                return null;
        }
    }

    private Account byEmail(String email) {
        for (Account account : accounts) {
            if (account.email.equals(email)) {
                return account;
            }
        }
        return null;
    }

    private Account byId(String id) {
        for (Account account : accounts) {
            if (String.valueOf(account.id).equals(id)) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Writes maps, lists, strings, numbers, booleans and null as JSON. */
    private static String json(Object value) {
        if (value instanceof Map) {
            StringJoiner out = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.add(json(entry.getKey()) + ":" + json(entry.getValue()));
            }
            return out.toString();
        }
        if (value instanceof List) {
            StringJoiner out = new StringJoiner(",", "[", "]");
            for (Object item : (List<?>) value) {
                out.add(json(item));
            }
            return out.toString();
        }
        if (value instanceof String) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.append('"').toString();
        }
        return String.valueOf(value);
    }
}
