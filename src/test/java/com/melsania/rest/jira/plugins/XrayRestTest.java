/*
 * Runs XrayRest against the local server. Before the tests run, three Test issues are created,
 * along with a plan holding the first two and a set holding the third, and every test builds on
 * these. The tests cover reading the tests of a plan and of a set, making executions from a plan,
 * a set and a list of keys, adding and removing tests of an execution, and updating a run with a
 * status, comment, defect, step and evidence file before removing that evidence again. Each test
 * makes its own execution, so none of them changes the shared plan or set.
 */
package com.melsania.rest.jira.plugins;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.melsania.rest.RestUtils;
import com.melsania.rest.StandInCase;
import com.melsania.rest.jira.datamodel.basic.Fields;
import com.melsania.rest.jira.datamodel.basic.child.ChildKey;
import com.melsania.rest.jira.datamodel.basic.child.ChildName;
import com.melsania.rest.jira.datamodel.xray.Step;
import com.melsania.rest.jira.datamodel.xray.XrayFields;
import com.melsania.rest.jira.request.CreateIssueRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class XrayRestTest extends StandInCase {

    private XrayRest xray;
    private String test1;
    private String test2;
    private String test3;
    private String plan;
    private String set;

    /**
     * dependsOnMethods makes this run after startStandIn in StandInCase, which is where cred gets
     * its value.
     */
    @BeforeClass(dependsOnMethods = "startStandIn")
    public void createTestsPlanAndSet() {
        xray = new XrayRest(cred);
        test1 = create(new Fields(new ChildKey("TEST"), "Log in", null, new ChildName("Test"), null, null));
        test2 = create(new Fields(new ChildKey("TEST"), "Log out", null, new ChildName("Test"), null, null));
        test3 = create(new Fields(new ChildKey("TEST"), "Reset password", null, new ChildName("Test"), null, null));
        // holding sets the associated tests on the new issue, and those are what the plan and set
        // endpoints list later.
        plan = create(holding(new ChildName("Test Plan"), test1, test2));
        set = create(holding(new ChildName("Test Set"), test3));
    }

    @Test
    public void readsTheTestsOfAPlanAndASet() {
        assertEquals(RestUtils.readJsonPath(xray.getTestPlanTests(plan), "$..key"), List.of(test1, test2));
        assertEquals(RestUtils.readJsonPath(xray.getTestSetTests(set), "$..key"), List.of(test3));
    }

    @Test
    public void createsExecutionsFromAPlanASetAndSeveralSets() {
        String fromPlan = key(xray.createTestPlanTestExecution(plan, "Nightly", "From the plan"));
        assertEquals(RestUtils.readJsonPath(xray.getTestExecution(fromPlan), "$..key"), List.of(test1, test2));
        assertEquals(RestUtils.readJsonPath(xray.viewIssueBasic(fromPlan), "$..issuetype.name"), List.of("Test Execution"));

        String fromSet = key(xray.createTestSetTestExecution(set, "Nightly", "From the set"));
        // An execution made from a set lists the set key itself rather than the test inside it.
        assertEquals(RestUtils.readJsonPath(xray.getTestExecution(fromSet), "$..key"), List.of(set));

        // The plan key is passed among the sets and comes back as given, in the given order.
        String fromSets = key(xray.createTestSetsTestExecution(List.of(set, plan), "Nightly", "From two sets"));
        assertEquals(RestUtils.readJsonPath(xray.getTestExecution(fromSets), "$..key"), List.of(set, plan));
    }

    @Test
    public void readsAndEditsAnExecution() {
        String exec = key(xray.createTestPlanTestExecution(plan, "Nightly", null));
        // The list to add comes before the list to remove, so test3 is added and test1 removed,
        // leaving test2 then test3.
        xray.editTestExecution(exec, List.of(test3), List.of(test1));
        assertEquals(RestUtils.readJsonPath(xray.getTestExecution(exec), "$..key"), List.of(test2, test3));
    }

    @Test
    public void reportsOnARunWithAnEvidenceFile() throws Exception {
        String exec = key(xray.createTestPlanTestExecution(plan, "Nightly", null));
        // Listing the execution creates a run for each test; the first id belongs to test1's run.
        int run = (Integer) RestUtils.readJsonPath(xray.getTestExecution(exec), "$..id").get(0);
        File evidence = File.createTempFile("login", ".log");
        // The text is 18 bytes long, which is the fileSize checked below after the Base64 round
        // trip.
        Files.writeString(evidence.toPath(), "POST /login -> 500");
        Step step = new Step();
        step.setId(1);
        step.setStatus(XrayStatus.FAIL);
        xray.updateTestRun(run, XrayStatus.FAIL, "Fails on login", List.of("BUG-7"), List.of(evidence), null,
                "text/plain", List.of(step));

        String read = xray.getTestRun(run);
        // The deep scan finds the run's status and the one step's status, and both are FAIL.
        assertEquals(RestUtils.readJsonPath(read, "$..status"), List.of("FAIL", "FAIL"));
        assertEquals(RestUtils.readJsonPath(read, "$..comment"), List.of("Fails on login"));
        assertEquals(RestUtils.readJsonPath(read, "$..defects[*]"), List.of("BUG-7"));
        assertEquals(RestUtils.readJsonPath(read, "$..evidences[*].fileName"), List.of(evidence.getName()));
        assertEquals(RestUtils.readJsonPath(read, "$..fileSize"), List.of(18));

        // This time the file sits in the removal slot, so the evidence added above is taken off
        // and the list ends empty.
        xray.updateTestRun(run, XrayStatus.PASS, null, null, null, List.of(evidence), "text/plain", null);
        assertEquals(RestUtils.readJsonPath(xray.getTestRun(run), "$..evidences[*]"), List.of());
        // A run id the server never handed out must make updateTestRun throw AssertionError.
        expectThrows(AssertionError.class, () -> xray.updateTestRun(999, XrayStatus.PASS, null, null, null, null, null, null));
    }

    private XrayFields holding(ChildName type, String... tests) {
        XrayFields fields = new XrayFields(new ChildKey("TEST"), "Release 1", null, type, null, null);
        fields.setAssociatedTests(List.of(tests));
        return fields;
    }

    private String create(Fields fields) {
        return key(xray.createIssueBasic(new CreateIssueRequest(fields)));
    }
}
