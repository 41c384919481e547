/*
 * Pins the four ids carried by TransitionStatus and one entry of rest.properties on the test
 * classpath. It also checks that RestProperties lets a JVM system property win over the file while
 * that property is set.
 */
package com.melsania.rest.jira;

import static org.testng.Assert.assertEquals;

import com.melsania.rest.RestProperties;

import org.testng.annotations.Test;

public class TransitionStatusTest {

    @Test
    public void carriesTheIdsOfRestProperties() {
        assertEquals(TransitionStatus.PASSED_ID.toInteger(), 11);
        assertEquals(TransitionStatus.FAILED_ID.toInteger(), 21);
        assertEquals(TransitionStatus.SKIPPED_ID.toInteger(), 31);
        assertEquals(TransitionStatus.NOT_STARTED_ID.toInteger(), 41);
        assertEquals(RestProperties.getStringProperty("xray.issue.type.execution"), "Test Execution");
    }

    @Test
    public void aSystemPropertyOverridesTheFile() {
        System.setProperty("jira.issue.environment", "staging");
        try {
            assertEquals(RestProperties.getStringProperty("jira.issue.environment"), "staging");
        } finally {
            // Clearing the property in finally keeps it from leaking into other tests, and the
            // next assert shows the file's value QA again once it is gone.
            System.clearProperty("jira.issue.environment");
        }
        assertEquals(RestProperties.getStringProperty("jira.issue.environment"), "QA");
    }
}
