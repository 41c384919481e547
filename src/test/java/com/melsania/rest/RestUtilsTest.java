/*
 * Round-trips a list of maps through RestUtils. objectToJson writes the list, readJsonPath with a
 * deep scan collects both keys in list order, and jsonToObject with a TypeToken rebuilds a list
 * equal to the original.
 */
package com.melsania.rest;

import static org.testng.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class RestUtilsTest {

    @Test
    public void readsAndConvertsJson() {
        List<Map<String, String>> tests = List.of(Map.of("key", "TEST-1"), Map.of("key", "TEST-2", "status", "PASS"));
        String json = RestUtils.objectToJson(tests);
        assertEquals(RestUtils.readJsonPath(json, "$..key"), List.of("TEST-1", "TEST-2"));
        List<Map<String, String>> back = RestUtils.jsonToObject(json, new TypeToken<List<Map<String, String>>>() {}.getType());
        assertEquals(back, tests);
    }
}
