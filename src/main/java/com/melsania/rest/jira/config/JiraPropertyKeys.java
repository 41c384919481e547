/*
 * Names of configuration properties, held as string constants so every reader looks up the same
 * keys. Groups cover Jira connection and issue fields, workflow transition ids, Excel issue files
 * and sheets, test attributes and TestNG parameters, credentials, the properties file location and
 * Xray issue types.
 */
package com.melsania.rest.jira.config;

/**
 * Final with only static fields; changing a string here renames the property every reader looks
 * up, so property files must change to match.
 */
public final class JiraPropertyKeys {

	public static final String JIRA_ENABLE = "jira.enable";
	public static final String JIRA_BASEURL = "jira.baseurl";
	public static final String JIRA_ISSUE_KEY = "jira.issue.key";
	public static final String JIRA_ISSUE_TYPE = "jira.issue.type";
	public static final String JIRA_ISSUE_ENVIRONMENT = "jira.issue.environment";
	public static final String JIRA_ISSUE_ASSIGNEE = "jira.issue.assignee";

	// Workflow transition ID property keys
	public static final String JIRA_WORKFLOW_PASSED_ID = "jira.workflow.passed.id";
	/**
	 * Read by TransitionStatus when it initializes; each value must parse as an int.
	 */
	public static final String JIRA_WORKFLOW_FAILED_ID = "jira.workflow.failed.id";
	public static final String JIRA_WORKFLOW_SKIPPED_ID = "jira.workflow.skipped.id";
	public static final String JIRA_WORKFLOW_NOTSTARTED_ID = "jira.workflow.notstarted.id";

	public static final String EXCEL_ISSUES_ENABLE = "excel.issues.create";
	public static final String EXCEL_ISSUES_PATH = "excel.issues.path";
	public static final String EXCEL_ISSUES_FILE = "excel.issues.file";
	public static final String EXCEL_ISSUES_SHEET1 = "excel.issues.sheet1";
	public static final String EXCEL_ISSUES_SHEET2 = "excel.issues.sheet2";

	public static final String TEST_ATTRIBUTE_TESTCASE = "test.attribute.testcase";
	public static final String TESTNG_PARAM_PROJECTPHASE = "testng.parameter.project.phase";
	public static final String TESTNG_PARAM_TESTSTAGE = "testng.parameter.test.stage";
	public static final String TESTNG_PARAM_APPLICATION = "testng.parameter.application";
	public static final String TESTNG_PARAM_MODULE = "testng.parameter.module";

	public static final String JIRA_CREDENTIALS_USER = "jira.username";
	public static final String JIRA_CREDENTIALS_PASS = "jira.password";

	public static final String JIRA_PROPERTIES = "jira.properties.file";

	/**
	 * Xray issue key and the issue type names for plans, sets, tests, executions and results.
	 */
	public static final String XRAY_ISSUE_KEY = "xray.issue.key";
	public static final String XRAY_ISSUE_TYPE_PLAN = "xray.issue.type.plan";
	public static final String XRAY_ISSUE_TYPE_SET = "xray.issue.type.set";
	public static final String XRAY_ISSUE_TYPE_TEST = "xray.issue.type.test";
	public static final String XRAY_ISSUE_TYPE_EXECUTION = "xray.issue.type.execution";
	public static final String XRAY_ISSUE_TYPE_RESULTS = "xray.issue.type.results";

}
