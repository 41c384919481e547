/*
 * Reports one test run end to end against a live host given as host, user name and password. It
 * creates a Jira bug through XrayRest and applies a transition to it. It then builds three Xray
 * tests, a plan holding the first two and an execution from that plan, edits the execution, and
 * fails one of its runs with the bug and a log file attached. Last, it opens a TestRail run and
 * posts one result per test. Each step takes the key or id it needs from the JSON answer of an
 * earlier call, so the calls must keep this order, and print echoes every answer to standard out.
 */
package com.melsania.rest.example;

import com.melsania.rest.RestCredentials;
import com.melsania.rest.RestUtils;
import com.melsania.rest.jira.TransitionStatus;
import com.melsania.rest.jira.datamodel.basic.Fields;
import com.melsania.rest.jira.datamodel.basic.child.ChildKey;
import com.melsania.rest.jira.datamodel.basic.child.ChildName;
import com.melsania.rest.jira.datamodel.xray.XrayFields;
import com.melsania.rest.jira.plugins.XrayRest;
import com.melsania.rest.jira.plugins.XrayStatus;
import com.melsania.rest.jira.request.CreateIssueRequest;
import com.melsania.rest.testrail.TestRailRest;
import com.melsania.rest.testrail.model.Result;
import com.melsania.rest.testrail.model.Results;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports a test run to Jira, Xray and TestRail. Arguments: host, user name and password.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The three arguments are read by position; with fewer of them this throws
        // ArrayIndexOutOfBoundsException before any request is sent.
        RestCredentials cred = new RestCredentials(args[0], args[1], args[2]);

        // Jira: create, view and transition an issue
        XrayRest xray = new XrayRest(cred);
        // print hands back the answer it echoes, so it can sit between the call and key, which
        // takes the first "key" found at any depth of the created-issue answer.
        String bug = key(print("createIssueBasic", xray.createIssueBasic(issue(new Fields(new ChildKey("TEST"),
                "Login fails", "The login page answers 500", new ChildName("Bug"), null, null)))));
        print("viewIssueBasic", xray.viewIssueBasic(bug));
        // The same bug key is reused below as the defect attached to the failed run.
        xray.doTransition(bug, TransitionStatus.FAILED_ID);
        print("viewIssueBasic after doTransition", xray.viewIssueBasic(bug));

        // Xray: three tests, a test plan of two, an execution from it, a run reported on
        List<String> tests = new ArrayList<>();
        for (String summary : new String[] {"Log in", "Log out", "Reset password"}) {
            tests.add(key(xray.createIssueBasic(issue(new Fields(new ChildKey("TEST"), summary, null,
                    new ChildName("Test"), null, null)))));
        }
        XrayFields plan = new XrayFields(new ChildKey("TEST"), "Release 1", null, new ChildName("Test Plan"), null, null);
        // Only the first two tests go into the plan; the third joins the execution later through
        // editTestExecution.
        plan.setAssociatedTests(tests.subList(0, 2));
        String planKey = key(xray.createIssueBasic(issue(plan)));
        print("getTestPlanTests", xray.getTestPlanTests(planKey));
        String execKey = key(print("createTestPlanTestExecution",
                xray.createTestPlanTestExecution(planKey, "Nightly run", "Run of Release 1")));
        print("getTestExecution", xray.getTestExecution(execKey));
        // The list to add comes before the list to remove, so the third test is added and the
        // second removed, leaving the first and third.
        String edited = print("editTestExecution", xray.editTestExecution(execKey, List.of(tests.get(2)), List.of(tests.get(1))));
        // "$..id" collects every id in the edit's answer and the first is taken as the run to
        // update; the cast requires that value to be a JSON integer.
        int runId = (Integer) RestUtils.readJsonPath(edited, "$..id").get(0);
        File evidence = File.createTempFile("login", ".log");
        Files.writeString(evidence.toPath(), "POST /login -> 500\n");
        // The position of the evidence list here matches the "add" slot used in XrayRestTest,
        // where the null after it is the removal list and the last null is the steps.
        xray.updateTestRun(runId, XrayStatus.FAIL, "Fails on login", List.of(bug), List.of(evidence), null,
                "text/plain", null);
        print("getTestRun after updateTestRun", xray.getTestRun(runId));

        // TestRail: cases, a run of them, results
        TestRailRest rail = new TestRailRest(cred);
        print("getTestCases", rail.getTestCases(1, 2));
        // The run id is read back from addRun's answer because getTests and addResults both need
        // it.
        int railRunId = (Integer) RestUtils.readJsonPath(print("addRun", rail.addRun(1, 2, "Nightly run")), "$..id").get(0);
        List<Result> results = new ArrayList<>();
        // "$[*].id" yields the id of each test of the run in the order the answer lists them.
        for (Object testId : RestUtils.readJsonPath(print("getTests", rail.getTests(railRunId)), "$[*].id")) {
            Result result = new Result();
            result.setTestId((Integer) testId);
            // results is empty only on the first pass, so the first test gets status 5 with a
            // failure comment and every later test gets 1 with "Passed".
            result.setStatusId(results.isEmpty() ? 5 : 1);
            result.setComment(results.isEmpty() ? "Fails on login" : "Passed");
            results.add(result);
        }
        print("addResults", rail.addResults(railRunId, new Results(results)));
        print("getTests after addResults", rail.getTests(railRunId));
    }

    private static CreateIssueRequest issue(Fields fields) {
        return new CreateIssueRequest(fields);
    }

    /**
     * Only the first match of "$..key" is used, which in a created-issue answer is the new issue's
     * key.
     */
    private static String key(String created) {
        return RestUtils.readJsonPath(created, "$..key").get(0).toString();
    }

    private static String print(String call, String answer) {
        System.out.println(call + ": " + answer);
        return answer;
    }
}
