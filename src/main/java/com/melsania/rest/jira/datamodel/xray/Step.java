/*
 * Pairs a test step's numeric id with its Xray status; a list of these is passed to updateTestRun.
 */
package com.melsania.rest.jira.datamodel.xray;

import com.melsania.rest.jira.plugins.XrayStatus;

public class Step {
    private int id;
    private XrayStatus status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public XrayStatus getStatus() { return status; }

    public void setStatus(XrayStatus status) { this.status = status; }
}
