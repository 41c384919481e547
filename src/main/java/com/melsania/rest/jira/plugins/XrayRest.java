/*
 * Wraps Xray endpoints under /rest/raven/1.0/api on top of JiraRest's request helpers. It reads
 * test executions, plans, sets and runs, changes which tests an execution holds, updates a run and
 * creates test execution issues. Path templates are filled by plain string replacement of their
 * {placeholder}. Every method except updateTestRun returns the raw response body without checking
 * the status. The three public create methods all pass through createTestExecution, which reads
 * project, issue type, environment and assignee from RestProperties and hands an XrayFields
 * request to createIssueBasic.
 */
package com.melsania.rest.jira.plugins;

import static com.melsania.rest.jira.config.JiraPropertyKeys.JIRA_ISSUE_ASSIGNEE;
import static com.melsania.rest.jira.config.JiraPropertyKeys.JIRA_ISSUE_ENVIRONMENT;
import static com.melsania.rest.jira.config.JiraPropertyKeys.XRAY_ISSUE_KEY;
import static com.melsania.rest.jira.config.JiraPropertyKeys.XRAY_ISSUE_TYPE_EXECUTION;

import com.melsania.rest.RestCredentials;
import com.melsania.rest.RestProperties;
import com.melsania.rest.RestUtils;
import com.melsania.rest.jira.JiraRest;
import com.melsania.rest.jira.datamodel.basic.child.ChildKey;
import com.melsania.rest.jira.datamodel.basic.child.ChildName;
import com.melsania.rest.jira.datamodel.xray.Defects;
import com.melsania.rest.jira.datamodel.xray.Evidences;
import com.melsania.rest.jira.datamodel.xray.FileObject;
import com.melsania.rest.jira.datamodel.xray.Run;
import com.melsania.rest.jira.datamodel.xray.Step;
import com.melsania.rest.jira.datamodel.xray.XrayFields;
import com.melsania.rest.jira.request.CreateIssueRequest;

import io.restassured.response.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public method sends its own requests. Only createTestPlanTestExecution chains two: it sends
 * a GET, then the create call.
 */
public class XrayRest extends JiraRest {

    /**
     * GET TESTEXECUTION
     * Method: GET
     * URL: /rest/raven/1.0/api/testexec/{testExecKey}/test
     *
     * ADD TESTS TO TESTEXECUTION
     * Method: POST
     * URL: /rest/raven/1.0/api/testexec/{testExecKey}/test
     * Body:
     * {
     *      "add": [
     *              <test_issue_key>,
     *              <test_issue_key>,
     *      ],
     *      "remove": [
     *              <test_issue_key>,
     *              <test_issue_key>,
     *      ]
     * }
     *
     * GET TESTPLAN TESTS
     * Method: GET
     * URL: /rest/raven/1.0/api/testplan/{testPlanKey}/test
     *
     * GET TESTSET TESTS
     * Method: GET
     * URL: /rest/raven/1.0/api/testset/{testSetKey}/test
     *
     * GET TEST RUN
     * Method: GET
     * URL: /rest/raven/1.0/api/testrun/{id}/
     *
     * UPDATE TEST RUN
     * Method: PUT
     * URL: /rest/raven/1.0/api/testrun/{id}/
     * Body:
     * {
     * 			"status":"TODO",
     * 			"comment":"string",
     * 			"defects":[
     * 				const.test_issue_key1,
     * 				"FOO-123"
     *            ],
     *            "evidences":{
     * 					"add":[
     * 								FileObject,
     * 								FileObject
     *                    ],
     * 					"remove":[
     * 							      FileObject,
     * 								  FileObject
     *                   ]
     *            }
     *                "steps":[
     * 				    Step,
     * 					Step
     *            ]
     * }
     */

    private static final String GET_POST_TESTEXECUTION = "/rest/raven/1.0/api/testexec/{testExecKey}/test";
    /**
     * Each template has one placeholder, filled with String.replace, so a key is inserted
     * literally and without URL encoding. For example, plan key TP-7 gives
     * /rest/raven/1.0/api/testplan/TP-7/test. A null key throws NullPointerException.
     */
    private static final String GET_TESTPLAN_TESTS = "/rest/raven/1.0/api/testplan/{testPlanKey}/test";
    private static final String GET_TESTSET_TESTS = "/rest/raven/1.0/api/testset/{testSetKey}/test";
    /**
     * Shared by getTestRun, which sends a GET, and updateTestRun, which sends a PUT.
     */
    private static final String TEST_RUN = "/rest/raven/1.0/api/testrun/{id}/";

    public XrayRest(RestCredentials cred) {
        super(cred);
    }

    public String getTestExecution(String testExecKey) {
        // Reading and editing a test execution use the same path; only the HTTP method differs.
        Response res = performGetRequest(GET_POST_TESTEXECUTION.replace("{testExecKey}", testExecKey), "application/json");
        return res.getBody().asString();
    }

    public String editTestExecution(String testExecKey, List<String> addKeys, List<String> removeKeys) {
        // Both keys go into the map whatever the lists hold, matching the add/remove body shape
        // documented above.
        Map<String, Object> body = new HashMap<>();
        body.put("add", addKeys);
        body.put("remove", removeKeys);
        Response res = performPostRequest(GET_POST_TESTEXECUTION.replace("{testExecKey}", testExecKey), objectToJsonString(body), "application/json");
        return res.getBody().asString();
    }

    public String getTestPlanTests(String testPlanKey) {
        Response res = performGetRequest(GET_TESTPLAN_TESTS.replace("{testPlanKey}", testPlanKey), "application/json");
        return res.getBody().asString();
    }

    public String getTestSetTests(String testSetKey) {
        Response res = performGetRequest(GET_TESTSET_TESTS.replace("{testSetKey}", testSetKey), "application/json");
        return res.getBody().asString();
    }

    public String createTestPlanTestExecution(String testPlanKey, String summary, String description) {
        // The plan's tests are fetched first, so a failed or empty GET feeds straight into the key
        // extraction below.
        String allTests = getTestPlanTests(testPlanKey);
        List<String> keys = new ArrayList<>();
        // $..key collects every key property at any depth of the response. For example, [{key:
        // T-1},{key: T-2}] gives [T-1, T-2]. A nested object that carries a key is collected as
        // well.
        for(Object key : RestUtils.readJsonPath(allTests, "$..key")){
            keys.add(key.toString());
        }
        return createTestExecution(summary, description, keys);
    }

    public String createTestSetTestExecution(String testSetKey, String summary, String description) {
        List<String> keys = new ArrayList<>();
        // The test set key itself becomes the only associated key, so TS-5 gives [TS-5].
        keys.add(testSetKey);
        return createTestExecution(summary, description, keys);
    }

    public String createTestSetsTestExecution(List<String> testSetKeys, String summary, String description) {
        // The caller's list is passed on as is, without copying, and is stored directly in the
        // fields.
        return createTestExecution(summary, description, testSetKeys);
    }

    public String getTestRun(int runId) {
        // The int id is converted with String.valueOf, so 42 gives
        // /rest/raven/1.0/api/testrun/42/.
        String path = TEST_RUN.replace("{id}", String.valueOf(runId));
        return performGetRequest(path, "application/json").getBody().asString();
    }

    /**
     * Builds a Run body from the arguments and PUTs it. It returns nothing and relies on
     * RestAssured's status check to report a failure.
     */
    public void updateTestRun(int id, XrayStatus status, String comment, List<String> defects,
                              List<File> addEvidences, List<File> removeEvidences, String fileContentType,
                              List<Step> steps) throws IOException {
        Defects def = new Defects();
        // The defects go into Defects.add; nothing is set for removal.
        def.setAdd(defects);

        // Evidences
        List<FileObject> add = new ArrayList<>();
        // A null argument leaves an empty list rather than null, so the evidences object always
        // carries both an add and a remove list.
        if (addEvidences != null) {
            for (File file : addEvidences) {
                FileObject fileObject = new FileObject();
                // Every file in the call gets the same fileContentType, so files of different
                // types passed together share one content type.
                fileObject.setContentType(fileContentType);
                fileObject.setFilename(file.getName());
                fileObject.setData(file);
                add.add(fileObject);
            }
        }

        List<FileObject> remove = new ArrayList<>();
        // Removals are built the same way as additions, each named after the local file's name.
        if (removeEvidences != null) {
            for (File file : removeEvidences) {
                FileObject fileObject = new FileObject();
                fileObject.setContentType(fileContentType);
                fileObject.setFilename(file.getName());
                fileObject.setData(file);
                remove.add(fileObject);
            }
        }
        Evidences evidences = new Evidences();
        evidences.setAdd(add);
        evidences.setRemove(remove);

        Run run = new Run();
        // status must be non-null. Calling toString on null throws NullPointerException before any
        // request is sent.
        run.setStatus(status.toString());
        run.setComment(comment);
        run.setDefects(def);
        run.setEvidences(evidences);
        // steps is passed through as given, including null.
        run.setSteps(steps);

        Response res = performPutRequest(TEST_RUN.replace("{id}", Integer.toString(id)), objectToJsonString(run), "application/json");
        // then().statusCode(200) throws an AssertionError on any other status, so the caller sees
        // a failed update as an exception.
        res.then().statusCode(200);
    }

    private String createTestExecution(String summary, String description, List<String> keys) {
        // All four values are read from RestProperties on every call, so a changed property takes
        // effect on the next creation.
        ChildKey project = new ChildKey(RestProperties.getStringProperty(XRAY_ISSUE_KEY));
        ChildName issuetype = new ChildName(RestProperties.getStringProperty(XRAY_ISSUE_TYPE_EXECUTION));
        String environment = RestProperties.getStringProperty(JIRA_ISSUE_ENVIRONMENT);
        ChildKey assignee = new ChildKey(RestProperties.getStringProperty(JIRA_ISSUE_ASSIGNEE));

        XrayFields fields = new XrayFields(project, summary, description, issuetype, environment, assignee);
        // Only customfield_10021 is filled; the associated test plan list stays null.
        fields.setAssociatedTests(keys);
        CreateIssueRequest cir = new CreateIssueRequest(fields);
        // Returns whatever JiraRest's createIssueBasic returns for this request.
        return createIssueBasic(cir);
    }
}
