/*
 * One-field JSON object holding a key, the shape Jira uses for references such as project.
 */
package com.melsania.rest.jira.datamodel.basic.child;

import com.google.gson.annotations.Expose;

/**
 * Written as {"key":...}.
 */
public class ChildKey {
    @Expose private String key;

    public ChildKey(String key) {
        this.key = key;
    }
}
