/*
 * Checked exception whose fixed message explains supplying JIRA_USERNAME and JIRA_PASSWORD as
 * properties locally or as environment variables on a server.
 */
package com.melsania.rest.jira;

public class JiraCredentialsException extends Exception {

	private static final long serialVersionUID = 4243611883176640396L;
	private static final String MESSAGE = "Jira Credentials not configured.\nIf running in local add JIRA_USERNAME and JIRA_PASSWORD as properties.\nIf running in Server set JIRA_USERNAME and JIRA_PASSWORD as environment variables";


	public JiraCredentialsException()
	{
		super(MESSAGE);
	}
	
	
}
