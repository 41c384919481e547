/*
 * Carries one TestRail test result (test id, status id, assignee id and comment) as a bean whose
 * snake_case field names Gson uses as the JSON keys by default.
 */
package com.melsania.rest.testrail.model;

import com.google.gson.annotations.Expose;

public class Result {

    @Expose
    private int             test_id;
    @Expose
    private int             status_id;
    private int             assignedto_id;
    private String          comment;

    public int getTestId() {
        return this.test_id;
    }

    public void setTestId(int testId) {
        this.test_id = testId;
    }

    public int getStatusId() {
        return this.status_id;
    }

    public void setStatusId(int statusId) {
        this.status_id = statusId;
    }

    public int getAssignedtoId() {
        return this.assignedto_id;
    }

    public void setAssignedtoId(int assignedtoId) {
        this.assignedto_id = assignedtoId;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
