/*
 * Lists of file objects to add to and remove from a test run's evidence. XrayRest.updateTestRun
 * fills both lists.
 */
package com.melsania.rest.jira.datamodel.xray;

import java.util.List;

public class Evidences {
    private List<FileObject> add;
    private List<FileObject> remove;

    public List<FileObject> getAdd() {
        return add;
    }

    public void setAdd(List<FileObject> add) {
        this.add = add;
    }

    public List<FileObject> getRemove() {
        return remove;
    }

    public void setRemove(List<FileObject> remove) {
        this.remove = remove;
    }
}
