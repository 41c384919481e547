/*
 * Extends the common issue fields with three Jira custom fields: project phase, test stage and a
 * two-level application and module value. The field names are the JSON keys the request is
 * serialized with. The getters and setters give those fields readable names.
 */
package com.melsania.rest.jira.datamodel.basic;

import com.melsania.rest.jira.datamodel.basic.child.ChildKey;
import com.melsania.rest.jira.datamodel.basic.child.ChildName;
import com.melsania.rest.jira.datamodel.basic.child.CustomField;
import com.melsania.rest.jira.datamodel.basic.child.NestedCustomField;
import com.google.gson.annotations.Expose;

public class NTPFields extends Fields {
    /**
     * These field names must stay exactly as written, because Gson uses them as the JSON keys;
     * renaming one changes the key that is sent.
     */
    @Expose private CustomField customfield_10710;
    @Expose private CustomField customfield_10713;
    @Expose private NestedCustomField customfield_10800;

    /**
     * projectPhase is stored in customfield_10710, testStage in customfield_10713 and
     * applicationAndModule in customfield_10800.
     */
    public NTPFields(ChildKey project, String summary, String description, ChildName issuetype, String environment, ChildKey assignee, CustomField projectPhase, CustomField testStage, NestedCustomField applicationAndModule) {
        super(project, summary, description, issuetype, environment, assignee);
        this.customfield_10710 = projectPhase;
        this.customfield_10713 = testStage;
        this.customfield_10800 = applicationAndModule;
    }

    public CustomField getProjectPhase() {
        return customfield_10710;
    }

    public void setProjectPhase(CustomField projectPhase) {
        this.customfield_10710 = projectPhase;
    }

    public CustomField getTestStage() {
        return customfield_10713;
    }

    public void setTestStage(CustomField testStage) {
        this.customfield_10713 = testStage;
    }

    public NestedCustomField getApplicationAndModule() {
        return customfield_10800;
    }

    public void setApplicationAndModule(NestedCustomField applicationAndModule) {
        this.customfield_10800 = applicationAndModule;
    }

}
