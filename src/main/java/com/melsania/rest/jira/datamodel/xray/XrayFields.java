/*
 * Adds two list-valued custom fields to the common issue fields. customfield_10033 holds the
 * associated test plan keys and customfield_10021 holds the associated test keys.
 */
package com.melsania.rest.jira.datamodel.xray;

import com.melsania.rest.jira.datamodel.basic.Fields;
import com.melsania.rest.jira.datamodel.basic.child.ChildKey;
import com.melsania.rest.jira.datamodel.basic.child.ChildName;
import com.google.gson.annotations.Expose;

import java.util.List;

public class XrayFields extends Fields {
    @Expose private List<String> customfield_10033;
    @Expose private List<String> customfield_10021;

    /**
     * Both lists stay null until their setters are called; createTestExecution sets only the
     * associated tests.
     */
    public XrayFields(ChildKey project, String summary, String description, ChildName issuetype, String environment, ChildKey assignee) {
        super(project, summary, description, issuetype, environment, assignee);
    }

    public List<String> getAssociatedTestPlan() {
        return customfield_10033;
    }

    public void setAssociatedTestPlan(List<String> associatedTestPlan) {
        this.customfield_10033 = associatedTestPlan;
    }

    public List<String> getAssociatedTests() {
        return customfield_10021;
    }

    public void setAssociatedTests(List<String> associatedTests) {
        this.customfield_10021 = associatedTests;
    }
}
