/*
 * A stand-in for the Jira, Xray and TestRail servers, which can't be had here: an in-memory HTTP
 * server on one port that serves only the endpoints the library calls, with Basic auth checked on
 * every request. What it answers is computed from what it was sent before.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Jira (issues and transitions), Xray (test plans, sets, executions and runs) and
 * TestRail (cases, runs, tests and results). Start it with: port user password cases-file.
 */
public class StandInServer implements HttpHandler {

    private static final Gson GSON = new Gson();
    private static final String XRAY = "/rest/raven/1.0/api/";
    private static final String TESTS_FIELD = "customfield_10021";
    private static final String OPEN_STATUS = "1";
    private static final int UNTESTED = 3;
    private static final Set<String> RUN_STATUSES = Set.of("TODO", "EXECUTING", "PASS", "FAIL", "ABORTED");

    private final String authorization;
    private final JsonArray cases;
    private final Map<String, JsonObject> issues = new HashMap<>();
    private final Map<String, Integer> issueCounts = new HashMap<>();
    private final Map<String, Integer> runIds = new HashMap<>();
    private final Map<Integer, JsonObject> testRuns = new HashMap<>();
    private final Map<Integer, JsonObject> railRuns = new HashMap<>();
    private final Map<Integer, JsonObject> railTests = new LinkedHashMap<>();
    private int lastId;

    public StandInServer(String user, String password, Path casesFile) throws IOException {
        authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        cases = JsonParser.parseString(Files.readString(casesFile)).getAsJsonArray();
    }

    /**
     * Serves on localhost; port 0 takes a free port, which getAddress() then tells.
     */
    public static HttpServer start(int port, String user, String password, Path casesFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StandInServer(user, password, casesFile));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], Paths.get(args[3]));
        System.out.println("Stand-in for Jira, Xray and TestRail on http://localhost:" + server.getAddress().getPort());
    }

    /** A refused request: its HTTP status and the body to answer. */
    private static class Refusal extends RuntimeException {
        private final Answer answer;

        Refusal(int status, JsonElement body) {
            answer = new Answer(status, body);
        }
    }

    /** An answer: its HTTP status and its body, none for 204. */
    private record Answer(int status, JsonElement body) {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new Refusal(401, error("Unauthorized"));
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            answer = route(exchange.getRequestMethod(), exchange.getRequestURI(), body, exchange.getRequestHeaders().getFirst("Host"));
        } catch (Refusal refusal) {
            answer = refusal.answer;
        } catch (RuntimeException e) {
            answer = new Answer(400, error(String.valueOf(e.getMessage())));
        }
        byte[] bytes = answer.body() == null ? new byte[0] : GSON.toJson(answer.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer route(String method, URI uri, JsonElement body, String host) {
        String path = uri.getPath();
        Matcher m;
        if (path.equals("/index.php") && uri.getRawQuery() != null) {
            return new Answer(200, testRail(method, URLDecoder.decode(uri.getRawQuery(), StandardCharsets.UTF_8), body));
        } else if (method.equals("POST") && path.matches("/rest/api/2/issue/?")) {
            return new Answer(201, createIssue(body.getAsJsonObject(), host));
        } else if (method.equals("GET") && (m = match("/rest/api/2/issue/([^/]+)", path)) != null) {
            return new Answer(200, issue(m.group(1)));
        } else if (method.equals("POST") && (m = match("/rest/api/2/issue/([^/]+)/transitions", path)) != null) {
            transition(issue(m.group(1)), body.getAsJsonObject());
            return new Answer(204, null);
        } else if (method.equals("GET") && (m = match(XRAY + "(?:testplan|testset)/([^/]+)/test", path)) != null) {
            JsonArray tests = new JsonArray();
            tests(issue(m.group(1))).forEach(key -> tests.add(object("key", key.getAsString())));
            return new Answer(200, tests);
        } else if ((m = match(XRAY + "testexec/([^/]+)/test", path)) != null) {
            return new Answer(200, testExecution(method, issue(m.group(1)), body.getAsJsonObject()));
        } else if ((m = match(XRAY + "testrun/(\\d+)/?", path)) != null) {
            return new Answer(200, testRun(method, Integer.parseInt(m.group(1)), body.getAsJsonObject()));
        }
        throw new Refusal(404, error("No such endpoint: " + method + " " + path));
    }

    // Jira

    private JsonElement createIssue(JsonObject body, String host) {
        JsonObject fields = body.has("fields") ? body.getAsJsonObject("fields") : new JsonObject();
        JsonObject errors = new JsonObject();
        String project = text(fields, "project", "key");
        if (project == null) {
            errors.addProperty("project", "project is required");
        }
        if (text(fields, "summary") == null) {
            errors.addProperty("summary", "You must specify a summary of the issue.");
        }
        if (text(fields, "issuetype", "name") == null) {
            errors.addProperty("issuetype", "issue type is required");
        }
        if (errors.size() > 0) {
            JsonObject refusal = new JsonObject();
            refusal.add("errors", errors);
            throw new Refusal(400, refusal);
        }
        // Any project key is accepted and numbered from its own counter, and every new issue gets
        // status id 1; real Jira refuses a project that does not exist and takes the first status
        // from the workflow.
        String key = project + "-" + issueCounts.merge(project, 1, Integer::sum);
        String id = String.valueOf(++lastId);
        fields.add("status", object("id", OPEN_STATUS));
        JsonObject issue = object("id", id);
        issue.addProperty("key", key);
        issue.add("fields", fields);
        issues.put(key, issue);
        JsonObject created = object("id", id);
        created.addProperty("key", key);
        // The self link is built from the request's Host header, whereas real Jira builds it from
        // its configured base URL.
        created.addProperty("self", "http://" + host + "/rest/api/2/issue/" + id);
        return created;
    }

    private JsonObject issue(String key) {
        JsonObject issue = issues.get(key);
        if (issue == null) {
            throw new Refusal(404, error("Issue Does Not Exist: " + key));
        }
        return issue;
    }

    private void transition(JsonObject issue, JsonObject body) {
        String id = text(body, "transition", "id");
        if (id == null) {
            throw new Refusal(400, error("Missing 'transition' identifier"));
        }
        // The transition id is stored as the new status id; in real Jira a transition moves the
        // issue to the target status its workflow names, which generally has a different id.
        issue.getAsJsonObject("fields").add("status", object("id", id));
    }

    // Xray

    private JsonArray tests(JsonObject issue) {
        JsonObject fields = issue.getAsJsonObject("fields");
        if (!fields.has(TESTS_FIELD)) {
            fields.add(TESTS_FIELD, new JsonArray());
        }
        return fields.getAsJsonArray(TESTS_FIELD);
    }

    private JsonObject run(String execKey, String testKey) {
        int id = runIds.computeIfAbsent(execKey + " " + testKey, k -> ++lastId);
        return testRuns.computeIfAbsent(id, k -> {
            JsonObject run = object("testKey", testKey);
            run.addProperty("id", id);
            run.addProperty("testExecKey", execKey);
            run.addProperty("status", "TODO");
            run.add("defects", new JsonArray());
            run.add("evidences", new JsonArray());
            run.add("steps", new JsonArray());
            return run;
        });
    }

    private JsonElement testExecution(String method, JsonObject exec, JsonObject body) {
        String execKey = exec.get("key").getAsString();
        JsonArray tests = tests(exec);
        if (method.equals("POST")) {
            for (JsonElement key : array(body, "add")) {
                if (!tests.contains(key)) {
                    tests.add(key);
                }
            }
            array(body, "remove").forEach(tests::remove);
        } else if (!method.equals("GET")) {
            throw new Refusal(405, error("Method not allowed"));
        }
        JsonArray listed = new JsonArray();
        for (JsonElement key : tests) {
            JsonObject run = run(execKey, key.getAsString());
            JsonObject test = object("key", key.getAsString());
            test.add("id", run.get("id"));
            test.add("status", run.get("status"));
            listed.add(test);
        }
        return listed;
    }

    private JsonElement testRun(String method, int id, JsonObject body) {
        JsonObject run = testRuns.get(id);
        if (run == null) {
            throw new Refusal(404, error("Test run with id " + id + " does not exist"));
        }
        if (method.equals("PUT")) {
            String status = text(body, "status");
            if (status != null && !RUN_STATUSES.contains(status)) {
                throw new Refusal(400, error("Invalid status: " + status));
            }
            if (status != null) {
                run.addProperty("status", status);
            }
            if (body.has("comment")) {
                run.add("comment", body.get("comment"));
            }
            JsonArray defects = run.getAsJsonArray("defects");
            JsonObject defectChanges = body.has("defects") ? body.getAsJsonObject("defects") : new JsonObject();
            array(defectChanges, "add").forEach(defects::add);
            array(defectChanges, "remove").forEach(defects::remove);
            JsonArray evidences = run.getAsJsonArray("evidences");
            JsonObject evidenceChanges = body.has("evidences") ? body.getAsJsonObject("evidences") : new JsonObject();
            for (JsonElement file : array(evidenceChanges, "add")) {
                JsonObject evidence = object("fileName", text(file.getAsJsonObject(), "filename"));
                evidence.addProperty("contentType", text(file.getAsJsonObject(), "contentType"));
                evidence.addProperty("fileSize", Base64.getDecoder().decode(text(file.getAsJsonObject(), "data")).length);
                evidences.add(evidence);
            }
            for (JsonElement file : array(evidenceChanges, "remove")) {
                evidences.asList().removeIf(e -> e.getAsJsonObject().get("fileName").equals(file.getAsJsonObject().get("filename")));
            }
            JsonArray steps = run.getAsJsonArray("steps");
            for (JsonElement step : array(body, "steps")) {
                steps.asList().removeIf(s -> s.getAsJsonObject().get("id").equals(step.getAsJsonObject().get("id")));
                steps.add(step);
            }
        } else if (!method.equals("GET")) {
            throw new Refusal(405, error("Method not allowed"));
        }
        return run;
    }

    // TestRail: the route is the query string, as in "/api/v2/get_cases/1&suite_id=2".

    private JsonElement testRail(String method, String query, JsonElement body) {
        String[] parts = query.split("&");
        Map<String, String> params = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("=", 2);
            params.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        Matcher m = match("/api/v2/(get_cases|add_run|get_tests|add_results)/(\\d+)", parts[0]);
        if (m == null || !method.equals(m.group(1).startsWith("get") ? "GET" : "POST")) {
            throw new Refusal(404, error("Unknown method '" + parts[0] + "'"));
        }
        int id = Integer.parseInt(m.group(2));
        switch (m.group(1)) {
            case "get_cases":
                return suiteCases(id, Integer.parseInt(params.getOrDefault("suite_id", "0")));
            case "add_run":
                return addRun(id, body.getAsJsonObject());
            case "get_tests":
                JsonArray tests = new JsonArray();
                railRun(id);
                railTests.values().stream().filter(t -> t.get("run_id").getAsInt() == id).forEach(tests::add);
                return tests;
            default:
                return addResults(railRun(id), body.getAsJsonObject());
        }
    }

    private JsonArray suiteCases(int projectId, int suiteId) {
        JsonArray found = new JsonArray();
        for (JsonElement c : cases) {
            JsonObject testCase = c.getAsJsonObject();
            if (testCase.get("project_id").getAsInt() == projectId && testCase.get("suite_id").getAsInt() == suiteId) {
                found.add(testCase);
            }
        }
        return found;
    }

    private JsonElement addRun(int projectId, JsonObject body) {
        int suiteId = body.get("suite_id").getAsInt();
        JsonObject run = object("name", text(body, "name"));
        run.addProperty("id", ++lastId);
        run.addProperty("project_id", projectId);
        run.addProperty("suite_id", suiteId);
        railRuns.put(lastId, run);
        // Every case of the suite goes into the new run, and include_all and case_ids in the body
        // are ignored, unlike real TestRail, which honours both.
        for (JsonElement c : suiteCases(projectId, suiteId)) {
            JsonObject test = object("title", text(c.getAsJsonObject(), "title"));
            test.addProperty("id", ++lastId);
            test.add("case_id", c.getAsJsonObject().get("id"));
            test.add("run_id", run.get("id"));
            test.addProperty("status_id", UNTESTED);
            railTests.put(lastId, test);
        }
        return run;
    }

    private JsonObject railRun(int id) {
        JsonObject run = railRuns.get(id);
        if (run == null) {
            throw new Refusal(400, error("Field :run_id is not a valid test run."));
        }
        return run;
    }

    private JsonElement addResults(JsonObject run, JsonObject body) {
        JsonArray results = array(body, "results");
        for (JsonElement result : results) {
            JsonObject test = railTests.get(result.getAsJsonObject().get("test_id").getAsInt());
            if (test == null || !test.get("run_id").equals(run.get("id"))) {
                throw new Refusal(400, error("Field :results contains a test_id that is not part of the run."));
            }
        }
        JsonArray added = new JsonArray();
        for (JsonElement result : results) {
            JsonObject recorded = result.getAsJsonObject().deepCopy();
            recorded.addProperty("id", ++lastId);
            railTests.get(recorded.get("test_id").getAsInt()).add("status_id", recorded.get("status_id"));
            added.add(recorded);
        }
        return added;
    }

    // JSON helpers

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String text(JsonObject object, String... names) {
        JsonElement e = object;
        for (String name : names) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(name);
        }
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject object(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    /**
     * Errors come back as {"error": message}, the shape TestRail uses; real Jira answers errors
     * with "errorMessages" and "errors" instead.
     */
    private static JsonObject error(String message) {
        return object("error", message);
    }
}
