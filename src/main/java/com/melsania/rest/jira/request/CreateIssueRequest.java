/*
 * Wraps a Fields instance, or a subclass of it, as the single exposed fields member of a Jira
 * create-issue body.
 */
package com.melsania.rest.jira.request;

import com.melsania.rest.jira.datamodel.basic.Fields;
import com.google.gson.annotations.Expose;

public class CreateIssueRequest {
    @Expose private Fields fields;

    public CreateIssueRequest(Fields fields) {
        this.fields = fields;
    }

    public Fields getFields() {
        return fields;
    }
}
