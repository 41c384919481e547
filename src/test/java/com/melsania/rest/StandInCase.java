package com.melsania.rest;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

import stub.StandInServer;

/**
 * Starts the stand-in for Jira, Xray and TestRail on a free port for the tests of one class.
 */
public abstract class StandInCase {

    protected RestCredentials cred;
    private HttpServer server;

    @BeforeClass
    public void startStandIn() throws IOException {
        server = StandInServer.start(0, "user", "secret", Paths.get("stubs/testrail-cases.json"));
        cred = new RestCredentials("http://localhost:" + server.getAddress().getPort(), "user", "secret");
    }

    @AfterClass(alwaysRun = true)
    public void stopStandIn() {
        server.stop(0);
    }

    protected static String key(String created) {
        return RestUtils.readJsonPath(created, "$..key").get(0).toString();
    }
}
