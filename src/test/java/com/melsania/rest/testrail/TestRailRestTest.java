/*
 * Reads the cases of one project and suite from the local server, opens a run of them and posts a
 * single result for the second test. It checks that only that test's status_id changes, from 3 to
 * 5.
 */
package com.melsania.rest.testrail;

import static org.testng.Assert.assertEquals;

import com.melsania.rest.RestUtils;
import com.melsania.rest.StandInCase;
import com.melsania.rest.testrail.model.Result;
import com.melsania.rest.testrail.model.Results;

import java.util.List;

import org.testng.annotations.Test;

public class TestRailRestTest extends StandInCase {

    @Test
    public void readsCasesAndReportsARun() {
        TestRailRest rail = new TestRailRest(cred);
        // The ids 101 to 103 come from the cases file that StandInCase hands to the server.
        assertEquals(RestUtils.readJsonPath(rail.getTestCases(1, 2), "$[*].id"), List.of(101, 102, 103));

        int run = (Integer) RestUtils.readJsonPath(rail.addRun(1, 2, "Nightly"), "$..id").get(0);
        String tests = rail.getTests(run);
        assertEquals(RestUtils.readJsonPath(tests, "$[*].case_id"), List.of(101, 102, 103));
        assertEquals(RestUtils.readJsonPath(tests, "$[*].status_id"), List.of(3, 3, 3));

        Result failed = new Result();
        // Index 1 picks the second test of the run, whose status is the one that must change
        // below.
        failed.setTestId((Integer) RestUtils.readJsonPath(tests, "$[*].id").get(1));
        failed.setStatusId(5);
        failed.setComment("Wrong password accepted");
        String added = rail.addResults(run, new Results(List.of(failed)));
        assertEquals(RestUtils.readJsonPath(added, "$[*].comment"), List.of("Wrong password accepted"));
        assertEquals(RestUtils.readJsonPath(rail.getTests(run), "$[*].status_id"), List.of(3, 5, 3));
    }
}
