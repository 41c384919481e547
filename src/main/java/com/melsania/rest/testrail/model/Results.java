package com.melsania.rest.testrail.model;

import java.util.List;

/**
 * Body of add_results, written as {"results":[...]}.
 */
public class Results {

    private List<Result> results;

    public Results(List<Result> results) {
        this.results = results;
    }
}
