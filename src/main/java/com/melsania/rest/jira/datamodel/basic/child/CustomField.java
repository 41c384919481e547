/*
 * One-field JSON object holding a value, the shape of a Jira select-list custom field.
 */
package com.melsania.rest.jira.datamodel.basic.child;

import com.google.gson.annotations.Expose;

/**
 * Written as {"value":...}.
 */
public class CustomField {
    @Expose private String value;

    public CustomField(String value) {
        this.value = value;
    }
}
