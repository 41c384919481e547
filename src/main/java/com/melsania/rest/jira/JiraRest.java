/*
 * Jira REST client that reuses Rest's credentials. createIssueBasic and viewIssueBasic set
 * RestAssured's static baseURI to the full endpoint, build their own Basic Authorization header
 * and return the response body as a string. doTransition instead goes through performPostRequest,
 * which resets baseURI to the bare host and sends to the transitions path.
 */
package com.melsania.rest.jira;

import com.melsania.rest.Rest;
import com.melsania.rest.RestCredentials;
import com.melsania.rest.RestUtils;
import com.melsania.rest.jira.request.CreateIssueRequest;
import com.melsania.rest.jira.request.DoTransitionRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.restassured.RestAssured;
import io.restassured.response.Response;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class JiraRest extends Rest {

	private static final String CREATE_ISSUE_PATH = "/rest/api/2/issue/";
	private static final String TRANSITIONS_PATH = "/rest/api/2/issue/{issueIdOrKey}/transitions";

	private static final Logger log = Logger.getLogger(JiraRest.class);

	public JiraRest(RestCredentials cred) {
		super(cred);
	}

	/**
	 * Create an issue.
	 * 
	 * @param issue : Represents an Jira Issue to create.
	 * @return response : JSON Response from Jira
	 */
	public String createIssueBasic(CreateIssueRequest issue) {
		// Serializes only fields marked @Expose, so unmarked fields of the issue are left out of
		// both the request body and the log line.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		RestAssured.baseURI = getTestrailcred().getHost() + CREATE_ISSUE_PATH;

		String authCookie = getTestrailcred().getUserName() + ":" + getTestrailcred().getPassword();
		String authCookieEncoded = new String(Base64.encodeBase64(authCookie.getBytes()));

		// The endpoint already sits in baseURI, so post targets an empty path.
		Response r = RestAssured.given().header("Authorization", "Basic " + authCookieEncoded)
				.contentType("application/json").body(gson.toJson(issue)).when().post("");

		log.info("Issue Details: " + RestAssured.baseURI + " | " + gson.toJson(issue));

		return r.getBody().asString();
	}

	public String viewIssueBasic(String key) {

		// The key is appended as is: key ABC-1 gives the host plus /rest/api/2/issue/ABC-1.
		RestAssured.baseURI = getTestrailcred().getHost() + CREATE_ISSUE_PATH + key;

		String authCookie = getTestrailcred().getUserName() + ":" + getTestrailcred().getPassword();
		String authCookieEncoded = new String(Base64.encodeBase64(authCookie.getBytes()));

		Response r = RestAssured.given().header("Authorization", "Basic " + authCookieEncoded)
				.contentType("application/json").when().get();

		log.info("Viewing issue: " + key);

		return r.getBody().asString();
	}

	/**
	 * Transition Issue Status
	 * 
	 * @param key
	 *            The key of the issue.
	 * @param status
	 *            The transition to perform.
	 */
	public void doTransition(String key, TransitionStatus status) {

		DoTransitionRequest req = new DoTransitionRequest(status.toInteger());
		// Fills the path template: key ABC-1 gives /rest/api/2/issue/ABC-1/transitions; the
		// response is not read.
		performPostRequest(TRANSITIONS_PATH.replace("{issueIdOrKey}", key), RestUtils.objectToJson(req),
				"application/json");
	}
}
