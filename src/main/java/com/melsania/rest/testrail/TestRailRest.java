/*
 * Calls the TestRail API v2 to read a suite's cases and a run's tests, create a run and post
 * results to it. Each path constant ends where an id is appended by string concatenation. Every
 * method returns the response body as a string without checking the status.
 */
package com.melsania.rest.testrail;

import com.melsania.rest.Rest;
import com.melsania.rest.RestCredentials;
import com.melsania.rest.RestUtils;
import com.melsania.rest.testrail.model.Results;
import com.google.gson.GsonBuilder;

import io.restassured.response.Response;

import java.util.HashMap;
import java.util.Map;

public class TestRailRest extends Rest {

    /**
     * Paths use the index.php? form, so extra parameters such as suite_id are joined with & rather
     * than a second ?.
     */
    private static final String GET_CASES = "/index.php?/api/v2/get_cases/";
    private static final String ADD_RUN = "/index.php?/api/v2/add_run/";
    private static final String GET_TESTS = "/index.php?/api/v2/get_tests/";
    private static final String ADD_RESULTS = "/index.php?/api/v2/add_results/";

    public TestRailRest(RestCredentials testrailcred) {
        super(testrailcred);
    }

    // GET METHODS

    public String getTestCases(int projectId, int suiteId) {
        /*
         METHOD: GET
         GET URL: index.php?/api/v2/get_cases/{project_id}&suite_id={suite_id}
        */

        Response r = performGetRequest(GET_CASES + projectId + "&suite_id=" + suiteId, "application/json");
        // For example, project 3 and suite 8 give /index.php?/api/v2/get_cases/3&suite_id=8.
        return r.getBody().asString();
    }

    public String getTests(int runId) {
        /*
         METHOD: GET
         GET URL: /api/v2/get_tests/{run_id}
        */

        Response r = performGetRequest(GET_TESTS + runId, "application/json");
        // Run 12 gives /index.php?/api/v2/get_tests/12; the body is returned unparsed.
        return r.getBody().asString();
    }

    // POST METHODS

    public String addRun(int projectId, int suiteId, String runName) {
        /*
         METHOD: POST
         POST URL: index.php?/api/v2/add_run/{project_id}
         BODY: {
                "suite_id" : <suite_id>,
                "name" : <name>,
                "include_all" : true
               }
        */
        Map<String, Object> reqBody = new HashMap<>();
        reqBody.put("suite_id", suiteId);
        reqBody.put("name", runName);
        // include_all set to true asks TestRail to put every case of the suite into the new run.
        reqBody.put("include_all", true);

        // The body is built with a default Gson, which applies no @Expose filter, whereas
        // addResults serializes through RestUtils.objectToJson.
        Response r = performPostRequest(ADD_RUN + projectId, new GsonBuilder().create().toJson(reqBody), "application/json");
        return r.getBody().asString();
    }

    public String addResults(int runId, Results results) {
        /*
         METHOD: POST
         POST URL: index.php?/api/v2/add_results/{run_id}
        */

        Response r = performPostRequest(ADD_RESULTS + runId, RestUtils.objectToJson(results), "application/json");
        // The run id goes into the path and the results object forms the whole body; the raw
        // response is returned.
        return r.getBody().asString();
    }
}
