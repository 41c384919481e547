package com.melsania.rest;

/**
 * Where a service is and who calls it: the host holds scheme, host and port, for example
 * "http://localhost:8080".
 */
public class RestCredentials {

    private String host;
    private String userName;
    private String password;

    public RestCredentials(String host, String userName, String password) {
        this.host = host;
        this.userName = userName;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
