/*
 * Checks that Rest sends the credentials it holds. A post with a wrong password is answered 401;
 * after setTestrailcred swaps in the right credentials, the same post creates an issue and a get
 * of it answers 200.
 */
package com.melsania.rest;

import static org.testng.Assert.assertEquals;

import java.util.Map;

import org.testng.annotations.Test;

public class RestTest extends StandInCase {

    @Test
    public void wrongCredentialsAreRefusedUntilSetTestrailcredMendsThem() {
        Rest rest = new Rest(new RestCredentials(cred.getHost(), "user", "wrong"));
        String body = rest.objectToJsonString(Map.of("fields",
                Map.of("project", Map.of("key", "WEB"), "summary", "Login fails", "issuetype", Map.of("name", "Bug"))));
        assertEquals(rest.performPostRequest("/rest/api/2/issue", body, Rest.ContentType.CONTENT_TYPE_JSON).statusCode(), 401);

        rest.setTestrailcred(cred);
        // The key is WEB-1 because the refused post created nothing, so this is the first issue of
        // the project on a fresh server.
        assertEquals(key(rest.performPostRequest("/rest/api/2/issue", body, Rest.ContentType.CONTENT_TYPE_JSON).asString()), "WEB-1");
        assertEquals(rest.performGetRequest("/rest/api/2/issue/WEB-1", Rest.ContentType.CONTENT_TYPE_JSON).statusCode(), 200);
    }
}
