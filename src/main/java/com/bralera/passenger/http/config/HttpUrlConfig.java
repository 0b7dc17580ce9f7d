package com.bralera.passenger.http.config;

/**
 * Server address for both request stacks (Retrofit base URL, URLConstant, MainReqAction).
 */
public class HttpUrlConfig {

    /**
     * Read from the "passenger.server" system property, by default a server on this machine. It is
     * not a compile-time constant, so classes reading it take the value at load time instead of a
     * copy made by the compiler. URLConstant appends paths without a separator and Retrofit needs a
     * base URL ending in "/", so a missing trailing slash is added.
     */
    public static final String RELEASE_URL = withTrailingSlash(System.getProperty("passenger.server", "http://localhost:8080/"));

    private static String withTrailingSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
