/*
 * Property-key names for TestRail login, base URL, project and suite ids, run name and date
 * format; each constant holds the key text, not the setting's value.
 */
package com.melsania.rest.testrail.config;

public class TestRailKeys {

    public static final String RAIL_USER                = "rail.username";
    public static final String RAIL_PASS                = "rail.password";

    public static final String RAIL_BASE_URL            = "rail.property.baseurl";
    public static final String RAIL_PROJECT_ID          = "rail.project.id";
    public static final String RAIL_SUITE_ID            = "rail.suite.id";

    public static final String RAIL_RUN_NAME            = "rail.run.name";

    public static final String RAIL_DATE_FORMAT         = "rail.date.format";

}
