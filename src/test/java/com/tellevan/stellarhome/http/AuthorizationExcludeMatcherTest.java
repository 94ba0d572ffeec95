/*
 * Builds one AuthorizationRequestInterceptor for a single host with two exclusion matchers, then
 * calls isExcludeMatchs on requests to that host. The provider gives no token and returns the old
 * value on refresh, because only the matching is under test.
 */
package com.tellevan.stellarhome.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.HttpRequestMethodAndPathMatcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import okhttp3.Request;

import org.junit.Test;

/**
 * Which requests the authorization interceptor leaves without a token.
 */
public class AuthorizationExcludeMatcherTest {

    /**
     * One matcher takes only a path, so it matches any method; the other takes POST plus a path.
     */
    private final AuthorizationRequestInterceptor interceptor = new AuthorizationRequestInterceptor(
            Collections.singleton("iot-server.example"),
            new HashSet<>(Arrays.asList(
                    HttpRequestMethodAndPathMatcher.of("/user/login"),
                    HttpRequestMethodAndPathMatcher.of("POST", "/devices"))),
            new AuthorizationProvider() {
                @Override
                public String getAuthorization() {
                    return null;
                }

                @Override
                public String refreshAuthorization(String oldAuth) {
                    return oldAuth;
                }
            });

    /**
     * Every request goes to the same host and port, so only the method and path vary between
     * cases.
     */
    private static Request request(String method, String path) {
        Request.Builder builder = new Request.Builder().url("https://iot-server.example:8001" + path);
        if ("POST".equals(method)) {
            // OkHttp requires a body for POST, so an empty one is attached; other methods stay
            // GET.
            builder.post(okhttp3.RequestBody.create(null, new byte[0]));
        }
        return builder.build();
    }

    @Test
    public void pathOnlyMatcherExcludesAnyMethod() {
        assertTrue(interceptor.isExcludeMatchs(request("GET", "/user/login")));
        assertTrue(interceptor.isExcludeMatchs(request("POST", "/user/login")));
    }

    @Test
    public void methodMatcherExcludesOnlyThatMethodOnThatExactPath() {
        assertTrue(interceptor.isExcludeMatchs(request("POST", "/devices")));
        assertFalse(interceptor.isExcludeMatchs(request("GET", "/devices")));
        // The path must match exactly: a longer path under /devices is not excluded.
        assertFalse(interceptor.isExcludeMatchs(request("POST", "/devices/add_all")));
    }
}
