/*
 * One-field JSON object holding a name, used where Jira refers by name, as with issue type.
 */
package com.melsania.rest.jira.datamodel.basic.child;

import com.google.gson.annotations.Expose;

/**
 * Written as {"name":...}.
 */
public class ChildName {
    @Expose private String name;

    public ChildName(String name) {
        this.name = name;
    }
}
