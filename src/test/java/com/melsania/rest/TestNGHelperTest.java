/*
 * Runs the Sample class in a separate TestNG instance, collects its suites through a listener, and
 * checks TestNGHelper against the results. It expects three results, the Jira keys of the two
 * methods carrying TestCase, and the TestCase annotation read back both from each result and from
 * a method by name. getAllJiraKey must throw NullPointerException when the untagged result is
 * included.
 */
package com.melsania.rest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.melsania.rest.annotation.TestCase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.testng.Assert;
import org.testng.ISuite;
import org.testng.ISuiteListener;
import org.testng.ITestResult;
import org.testng.TestNG;
import org.testng.annotations.Test;

public class TestNGHelperTest {

    @Test
    public void readsTheTestCasesOfASuiteRun() throws Exception {
        List<ISuite> suites = new ArrayList<>();
        // The false turns off TestNG's default listeners, so this inner run writes no reports of
        // its own.
        TestNG testng = new TestNG(false);
        testng.setTestClasses(new Class[] {Sample.class});
        // onFinish fires when a suite ends, so by the time run returns the list holds every suite
        // that getAllResults reads.
        testng.addListener(new ISuiteListener() {
            @Override
            public void onFinish(ISuite suite) {
                suites.add(suite);
            }
        });
        testng.run();

        Set<ITestResult> all = TestNGHelper.getAllResults(suites);
        assertEquals(all.size(), 3);
        List<ITestResult> tagged = all.stream()
                .filter(r -> !r.getMethod().getMethodName().equals("untagged")).collect(Collectors.toList());
        assertEquals(new HashSet<>(TestNGHelper.getAllJiraKey(tagged)), Set.of("TEST-1", "TEST-2"));
        for (ITestResult result : tagged) {
            // Only the method tagged C2 fails, so the result's status tells which id its
            // annotation must carry.
            String id = result.getStatus() == ITestResult.FAILURE ? "C2" : "C1";
            assertEquals(TestNGHelper.getTestResultAnnotation(result, TestCase.class).id(), id);
        }
        assertEquals(TestNGHelper.getMethodAnnotation(Sample.class, "fails", TestCase.class).jiraKey(), "TEST-2");
        expectThrows(NullPointerException.class, () -> TestNGHelper.getAllJiraKey(new ArrayList<>(all)));
    }
}

/**
 * Run by TestNGHelperTest in a suite of its own; its name keeps it out of the build's tests.
 */
class Sample {
    @Test
    @TestCase(id = "C1", jiraKey = "TEST-1")
    public void passes() {
    }

    @Test
    @TestCase(id = "C2", jiraKey = "TEST-2")
    public void fails() {
        // This failure gives one result the FAILURE status that the id check relies on.
        Assert.fail("fails on purpose");
    }

    @Test
    public void untagged() {
    }
}
