/*
 * Holds the common fields for creating a Jira issue: project, summary, description, issue type,
 * environment and assignee, all set through the constructor and read or replaced through plain
 * getters and setters. XrayFields and NTPFields extend it with custom fields. CreateIssueRequest
 * wraps an instance as its fields member.
 */
package com.melsania.rest.jira.datamodel.basic;

import com.melsania.rest.jira.datamodel.basic.child.ChildKey;
import com.melsania.rest.jira.datamodel.basic.child.ChildName;
import com.google.gson.annotations.Expose;

public class Fields {
    @Expose private ChildKey project;
    @Expose private String summary;
    @Expose private String description;
    @Expose private ChildName issuetype;
    private ChildKey assignee;
    private String environment;

    /**
     * The arguments come in a different order from the fields: environment is the fifth parameter
     * and assignee the sixth.
     */
    public Fields(ChildKey project, String summary, String description, ChildName issuetype, String environment, ChildKey assignee) {
        this.project = project;
        this.summary = summary;
        this.description = description;
        this.issuetype = issuetype;
        this.environment = environment;
        this.assignee = assignee;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ChildName getIssuetype() {
        return issuetype;
    }

    public void setIssuetype(ChildName issuetype) {
        this.issuetype = issuetype;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public ChildKey getProject() {
        return project;
    }

    public void setProject(ChildKey project) {
        this.project = project;
    }

    public ChildKey getAssignee() {
        return assignee;
    }

    public void setAssignee(ChildKey assignee) {
        this.assignee = assignee;
    }
}
