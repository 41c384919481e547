package com.melsania.rest.jira.datamodel.xray;

import java.util.List;

/**
 * Issue keys of the defects to add to and remove from a test run, under "add" and "remove".
 */
public class Defects {
    private List<String> add;
    private List<String> remove;

    public void setAdd(List<String> add) {
        this.add = add;
    }
}
