/*
 * Sends GET, POST and PUT requests through RestAssured, authenticated with HTTP Basic from a held
 * credentials object. Each request method sets RestAssured's static baseURI to the credentials'
 * host, builds the Authorization header from user name and password, logs method, path, content
 * type and body, then sends to the given relative path and returns the raw Response. Because
 * baseURI is static, the host last set is shared by every RestAssured request in the process until
 * something changes it.
 */
package com.melsania.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.restassured.RestAssured;
import io.restassured.response.Response;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class Rest {

    private RestCredentials testrailcred;
    private static final String AUTH_HEADER = "Authorization";
    private static final String AUTH_BASIC_PREFIX = "Basic ";
    private static final Logger log = Logger.getLogger(Rest.class);

    public Rest(RestCredentials testrailcred) {
        this.testrailcred = testrailcred;
    }

    // build base GET request
    public Response performGetRequest(String path, String contentType) {

        // Reset on every call because JiraRest sets baseURI to a host plus an issue path, which
        // would otherwise prefix this path.
        RestAssured.baseURI = testrailcred.getHost();

        String authCookie = testrailcred.getUserName() + ":" + testrailcred.getPassword();
        // Example: user a and password b give a:b, encoded as YTpi; getBytes uses the platform
        // default charset.
        String authCookieEncoded = new String(Base64.encodeBase64(authCookie.getBytes()));

        // Logged before sending, with a null body since a GET sends none.
        logRequestDetails(path, "GET", contentType, null);

        return RestAssured.given().header(AUTH_HEADER, AUTH_BASIC_PREFIX + authCookieEncoded).contentType(contentType)
                .get(path);
    }

    // perform POST request
    public Response performPostRequest(String path, String body, String contentType) {

        RestAssured.baseURI = testrailcred.getHost();

        String authCookie = testrailcred.getUserName() + ":" + testrailcred.getPassword();
        String authCookieEncoded = new String(Base64.encodeBase64(authCookie.getBytes()));

        logRequestDetails(path, "POST", contentType, body);

        return RestAssured.given().header(AUTH_HEADER, AUTH_BASIC_PREFIX + authCookieEncoded).contentType(contentType)
                .body(body).post(path);

    }

    // perform PUT request
    public Response performPutRequest(String path, String body, String contentType) {

        RestAssured.baseURI = testrailcred.getHost();

        String authCookie = testrailcred.getUserName() + ":" + testrailcred.getPassword();
        String authCookieEncoded = new String(Base64.encodeBase64(authCookie.getBytes()));

        logRequestDetails(path, "PUT", contentType, body);

        return RestAssured.given().header(AUTH_HEADER, AUTH_BASIC_PREFIX + authCookieEncoded).contentType(contentType)
                .body(body).put(path);
    }

    public RestCredentials getTestrailcred() {
        return testrailcred;
    }

    public void setTestrailcred(RestCredentials testrailcred) {
        this.testrailcred = testrailcred;
    }

    public String objectToJsonString(Object obj) {
        Gson gson = new GsonBuilder().create();
         return gson.toJson(obj);
    }

    private void logRequestDetails(String path, String method, String contentType, String body) {

        log.info("Method : " + method);
        log.info("Path   : " + path);
        log.info("Content-Type : " + contentType);
        log.info("Body   : " + body);
    }

    /**
     * Inner class holding only content-type constants, referenced as
     * Rest.ContentType.CONTENT_TYPE_JSON.
     */
    public final class ContentType {
        public static final String CONTENT_TYPE_JSON = "application/json";
        public static final String CONTENT_TYPE_XML = "application/xml";
    }

}
