package com.melsania.rest.jira.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of the transition call, written as {"transition":{"id":"<id>"}}.
 */
public class DoTransitionRequest {
	private Map<String, String> transition = new HashMap<>();

	public DoTransitionRequest(int id) {
		transition.put("id", String.valueOf(id));
	}
}
