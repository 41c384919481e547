/*
 * A custom field value that also carries one child custom field, giving a two-level value such as
 * NTPFields' application and module.
 */
package com.melsania.rest.jira.datamodel.basic.child;

import com.google.gson.annotations.Expose;

public class NestedCustomField extends CustomField {
    @Expose private CustomField child;

    public NestedCustomField(String value, CustomField child) {
        super(value);
        this.child = child;
    }

    public CustomField getChild() {
        return child;
    }

    public void setChild(CustomField child) {
        this.child = child;
    }
}
