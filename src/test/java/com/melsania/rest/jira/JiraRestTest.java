/*
 * Exercises JiraRest against the local server started by StandInCase. One test creates a bug,
 * reads it back and applies a transition; the other creates an issue through NTPFields and checks
 * that its custom fields come back. readJsonPath returns every match as a list, so an absent field
 * shows up as an empty list.
 */
package com.melsania.rest.jira;

import static org.testng.Assert.assertEquals;

import com.melsania.rest.RestUtils;
import com.melsania.rest.StandInCase;
import com.melsania.rest.jira.datamodel.basic.Fields;
import com.melsania.rest.jira.datamodel.basic.NTPFields;
import com.melsania.rest.jira.datamodel.basic.child.ChildKey;
import com.melsania.rest.jira.datamodel.basic.child.ChildName;
import com.melsania.rest.jira.datamodel.basic.child.CustomField;
import com.melsania.rest.jira.datamodel.basic.child.NestedCustomField;
import com.melsania.rest.jira.request.CreateIssueRequest;

import java.util.List;

import org.testng.annotations.Test;

public class JiraRestTest extends StandInCase {

    @Test
    public void createsViewsAndTransitionsAnIssue() {
        JiraRest jira = new JiraRest(cred);
        String key = key(jira.createIssueBasic(new CreateIssueRequest(new Fields(new ChildKey("WEB"), "Login fails",
                "The login page answers 500", new ChildName("Bug"), "QA", new ChildKey("admin")))));
        // Only this test uses project WEB on the fresh server, so its first issue is number 1
        // whatever order the tests run in.
        assertEquals(key, "WEB-1");
        String issue = jira.viewIssueBasic(key);
        assertEquals(RestUtils.readJsonPath(issue, "$..summary"), List.of("Login fails"));
        // No environment field reaches the stored issue, so the match list is empty.
        assertEquals(RestUtils.readJsonPath(issue, "$..environment"), List.of());

        jira.doTransition(key, TransitionStatus.PASSED_ID);
        // The local server stores the transition id as the new status id, which is why the 11
        // carried by PASSED_ID comes back here.
        assertEquals(RestUtils.readJsonPath(jira.viewIssueBasic(key), "$..status.id"), List.of("11"));
    }

    @Test
    public void createsAnIssueWithCustomFields() {
        JiraRest jira = new JiraRest(cred);
        String key = key(jira.createIssueBasic(new CreateIssueRequest(new NTPFields(new ChildKey("NTP"), "Export fails",
                null, new ChildName("Bug"), null, null, new CustomField("Phase 2"), new CustomField("System Test"),
                new NestedCustomField("Portal", new CustomField("Reports"))))));
        String issue = jira.viewIssueBasic(key);
        assertEquals(RestUtils.readJsonPath(issue, "$..customfield_10710.value"), List.of("Phase 2"));
        // The deep scan collects the outer value and the nested one in document order, giving
        // Portal and then Reports.
        assertEquals(RestUtils.readJsonPath(issue, "$..customfield_10800..value"), List.of("Portal", "Reports"));
    }
}
