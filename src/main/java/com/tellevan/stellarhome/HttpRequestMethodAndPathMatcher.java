package com.tellevan.stellarhome;

import java.util.Objects;

import okhttp3.Request;

/**
 * Matches a request by its URL path, and optionally by its HTTP method. The path must be equal,
 * so "/devices" does not match "/devices/add_all".
 */
public class HttpRequestMethodAndPathMatcher {
    private final String method;    // null matches any method
    private final String path;

    private HttpRequestMethodAndPathMatcher(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /**
     * Any method on this path.
     */
    public static HttpRequestMethodAndPathMatcher of(String path) {
        return new HttpRequestMethodAndPathMatcher(null, path);
    }

    /**
     * The method is compared ignoring case, e.g. "post" matches a POST request.
     */
    public static HttpRequestMethodAndPathMatcher of(String method, String path) {
        return new HttpRequestMethodAndPathMatcher(method, path);
    }

    public boolean match(Request request) {
        if (method != null && !method.equalsIgnoreCase(request.method())) {
            return false;
        }
        return path.equals(request.url().encodedPath());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HttpRequestMethodAndPathMatcher)) return false;
        HttpRequestMethodAndPathMatcher that = (HttpRequestMethodAndPathMatcher) o;
        return Objects.equals(method, that.method) && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(method, path);
    }
}
