package com.melsania.rest.jira.plugins;

/**
 * Statuses of an Xray test run and of its steps.
 */
public enum XrayStatus {
    TODO, EXECUTING, PASS, FAIL, ABORTED
}
