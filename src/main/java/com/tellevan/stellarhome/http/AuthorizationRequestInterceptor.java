/*
 * Adds a Bearer Authorization header to outgoing OkHttp requests and renews it once when the
 * server answers 401. Each request is checked in turn against the enabled host set, the exclusion
 * matchers, and a Retrofit @Authorization annotation on the calling method, which overrides the
 * matchers. Skipped requests are tagged with SkipRequestInterceptor and sent without any other
 * change. The header comes from the request itself or else from the AuthorizationProvider, and
 * refresh also goes through the provider. A refresh that fails with a TokenException notifies the
 * optional TokenInvalidListener and reaches the caller as an IOException.
 */
package com.tellevan.stellarhome.http;

import android.util.Log;

import com.google.common.base.Strings;
import com.tellevan.stellarhome.HttpRequestMethodAndPathMatcher;
import com.tellevan.stellarhome.api.Authorization;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

public class AuthorizationRequestInterceptor implements Interceptor {

    public static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String TAG = "RequestInterceptor";
    /**
     * Source of the current header value and of refreshed ones; OkHttp may call intercept from
     * several threads at once, so it is shared between them.
     */
    private final AuthorizationProvider authorizationProvider;
    /**
     * Optional; when left null, a failed refresh only produces the IOException.
     */
    TokenInvalidListener tokenInvalidListener;
    //需要处理的域名主机
    private final Set<String> enableHosts = new HashSet<>();
    //需要排除的请求（不需要设置Authorization)
    private final List<HttpRequestMethodAndPathMatcher> excludeMethodAndPathMatchers = new ArrayList<>();

    public TokenInvalidListener getTokenInvalidListener() {
        return tokenInvalidListener;
    }

    public void setTokenInvalidListener(TokenInvalidListener tokenInvalidListener) {
        this.tokenInvalidListener = tokenInvalidListener;
    }


    /**
     * Both collections are copied with addAll, so later changes to the caller's sets have no
     * effect here.
     */
    public AuthorizationRequestInterceptor(@Nonnull Set<String> hosts,@Nonnull Set<HttpRequestMethodAndPathMatcher> excludeMethodAndPathMatchers, @Nonnull AuthorizationProvider authorizationProvider) {
        this.authorizationProvider = authorizationProvider;
        this.enableHosts.addAll(hosts);
        this.excludeMethodAndPathMatchers.addAll(excludeMethodAndPathMatchers);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl httpUrl = original.url();
        String host = httpUrl.host();
        String method = original.method();
        String path = httpUrl.url().getPath();
        Request.Builder builder = original.newBuilder();
        // An empty host set means every host is handled. Otherwise only listed hosts are handled,
        // and they are matched on host name alone, without the port.
        if(!enableHosts.isEmpty()){//是否过滤域名主机不在启动集的
            if(!enableHosts.contains(host)){
                //不需要的主机只加 skip标识
                builder.tag(SkipRequestInterceptor.class,SkipRequestInterceptor.INSTANCE);
                return chain.proceed(builder.build());
            }
        }
        //检测请求的 method and path 是否需要排除
        boolean isExcludePath  = isExcludeMatchs(original);
        Log.d(TAG, "path:"+path +"("+method+")"+" exclude:"+isExcludePath);
        //method  上面的Authorize注解允许控制请求授权
        Invocation invocation = original.tag(Invocation.class);
        // The annotation wins in both directions: @Authorization(true) forces a header even on an
        // excluded path, and false skips it on any path. Without the annotation the matcher result
        // stands.
        if(invocation!=null){//有注解，那就相信注解吧
            Method originMethod = invocation.method();
            Authorization ann = originMethod.getAnnotation(Authorization.class);
            if(ann!=null){
                boolean needAuthorization = ann.value();
                isExcludePath = !needAuthorization;
            }
        }


        if(isExcludePath) {
            builder.tag(SkipRequestInterceptor.class,SkipRequestInterceptor.INSTANCE);
            Request request = builder.build();
            return chain.proceed(request);
        }
        //防止 原始requst builder中的header的authorization未更新，在普通请求请从 provider中获取

        String oldAuth = original.header(HEADER_AUTHORIZATION);
        // A header already on the request is kept as sent and is not replaced by the provider's
        // value; it is replaced only after a 401.
        String auth = oldAuth;
        if (Strings.isNullOrEmpty(auth)) {
            auth = authorizationProvider.getAuthorization();
            if (!Strings.isNullOrEmpty(auth)) {
                //避免重复添加
                builder.removeHeader(HEADER_AUTHORIZATION);
                builder.addHeader(HEADER_AUTHORIZATION, auth);
            }else{
                // With no token at all, refresh happens straight away with the null or empty old
                // value instead of sending the request unauthenticated.
                return tryRefreshTokenAndContinue(chain, builder, auth);
            }
        }

        Request request = builder.build();

        Response response = chain.proceed(request);
        // Only one refresh happens per call: the response after refresh is returned whatever its
        // code, so a second 401 reaches the caller.
        if (response.code() == 401) {
            // Closed so its connection is released before the request is sent again.
            response.close();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The value actually sent is passed, so the provider can tell whether another thread
            // has already replaced it.
            return tryRefreshTokenAndContinue(chain, builder, auth);
        }
        return response;
    }

    /**
     * rePost 之前刷新 token 并尝试重发请求
     */
    private Response tryRefreshTokenAndContinue(Chain chain, Request.Builder builder, String oldAuth) throws IOException {
        try {
            // Throws RefreshTokenException, a TokenException, when the session cannot be renewed.
            // A plain IOException from the provider passes through without notifying the listener.
            String refreshAuth = authorizationProvider.refreshAuthorization(oldAuth);
            builder.removeHeader(HEADER_AUTHORIZATION);
            builder.header(HEADER_AUTHORIZATION,refreshAuth);
            Request request = builder.build();
            return chain.proceed(request);
        } catch (TokenException e) {
            fireTokenInvalidEvent();
            // Callers see the failure as an IOException whose cause is the TokenException.
            throw new IOException(e);
        }
    }

    /**
     * token 失效，通知监听者
     */
    private void fireTokenInvalidEvent() {
        if(tokenInvalidListener!=null){
            tokenInvalidListener.tokenInvalid();
        }
    }

    /**
     * 是否在排除名单中
     */
    boolean isExcludeMatchs(Request request){
        // Returns on the first matching matcher; an empty list excludes nothing.
        for(HttpRequestMethodAndPathMatcher matcher:excludeMethodAndPathMatchers){
            if(matcher.match(request)){
                return true;
            }
        }
        return false;
    }



}
