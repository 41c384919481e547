/*
 * Maps four test outcomes to Jira workflow transition ids, read from properties once when the enum
 * class initializes.
 */
package com.melsania.rest.jira;

import static com.melsania.rest.jira.config.JiraPropertyKeys.JIRA_WORKFLOW_FAILED_ID;
import static com.melsania.rest.jira.config.JiraPropertyKeys.JIRA_WORKFLOW_NOTSTARTED_ID;
import static com.melsania.rest.jira.config.JiraPropertyKeys.JIRA_WORKFLOW_PASSED_ID;
import static com.melsania.rest.jira.config.JiraPropertyKeys.JIRA_WORKFLOW_SKIPPED_ID;

import com.melsania.rest.RestProperties;

public enum TransitionStatus {

	/**
	 * If any property value is not an integer, parseInt throws and the enum fails to initialize,
	 * so every later use of TransitionStatus fails too.
	 */
	PASSED_ID(Integer.parseInt(RestProperties.getStringProperty(JIRA_WORKFLOW_PASSED_ID))),
	FAILED_ID(Integer.parseInt(RestProperties.getStringProperty(JIRA_WORKFLOW_FAILED_ID))),
	SKIPPED_ID(Integer.parseInt(RestProperties.getStringProperty(JIRA_WORKFLOW_SKIPPED_ID))),
	NOT_STARTED_ID(Integer.parseInt(RestProperties.getStringProperty(JIRA_WORKFLOW_NOTSTARTED_ID)));

	private int status;

	private TransitionStatus(int status) {
		this.status = status;
	}

	public int toInteger() {
		return this.status;
	}
}
