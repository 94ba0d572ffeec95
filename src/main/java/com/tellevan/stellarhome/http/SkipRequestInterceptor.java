package com.tellevan.stellarhome.http;

/**
 * Skip request interceptor flag
 * add on tag for before to skip interceptor
 */
public final class SkipRequestInterceptor {
    private SkipRequestInterceptor() {
    }

    public static final SkipRequestInterceptor INSTANCE = new SkipRequestInterceptor();
}
