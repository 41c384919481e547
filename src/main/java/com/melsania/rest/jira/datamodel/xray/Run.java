/*
 * Mutable body of one Xray test run update, filled field by field through setters. It has no
 * getters, so its contents are read only when it is serialised into the request.
 */
package com.melsania.rest.jira.datamodel.xray;

import java.util.List;

/**
 * Body of a test run update: status, comment, defects, evidences and steps.
 */
public class Run {
    private String status;
    private String comment;
    private Defects defects;
    private Evidences evidences;
    private List<Step> steps;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDefects(Defects defects) {
        this.defects = defects;
    }

    public void setEvidences(Evidences evidences) {
        this.evidences = evidences;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }
}
