/*
 * Builds the app's network clients: a NetConnect subclass whose instances share one OkHttpClient,
 * plus lazily created Retrofit services. The shared client runs AuthorizationRequestInterceptor
 * and then RequestIdInterceptor for the two main service ports. The public user and download
 * services get separate clients without the authorization interceptor.
 * DefaultAuthorizationProvider calls the public user service to refresh tokens, so refresh
 * requests never pass back through the authorization interceptor.
 */
package com.tellevan.stellarhome.http;

import com.tellevan.appnetmodule.NetConnect;
import com.tellevan.stellarhome.HttpRequestMethodAndPathMatcher;
import com.tellevan.stellarhome.api.DeviceService;
import com.tellevan.stellarhome.api.DownloadService;
import com.tellevan.stellarhome.api.PublicUserService;
import com.tellevan.stellarhome.api.RadarService;
import com.tellevan.stellarhome.api.UserService;
import com.tellevan.stellarhome.data.UserToken;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.api.ApiHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务主机，需要配置 trustManger
 */
public class HttpClient extends NetConnect {

    /**
     * Shortcut for the constructor that adds the Authorization header.
     */
    public static HttpClient of(String host){
        return new HttpClient(host);
    }
    public static final String REFRESH_TOKEN_URL = "https://iot-server.example:9001/user/refresh_token";

    public HttpClient(String host) {
        this(host, true);
    }

    /**
     * Built on first use by getCacheClient, then reused by every HttpClient instance and by
     * apiService(Class, String).
     */
    private static OkHttpClient cacheClient;


    protected static OkHttpClient getCacheClient() {
        if (cacheClient == null) {
            cacheClient = createOkHttpClient();
        }
        return cacheClient;
    }


    /**
     * The token is read once, when the instance is built, so later refreshes do not change the
     * value stored here.
     */
    public HttpClient(String host, boolean needHead) {
        super(host, getCacheClient());
        this.setContentType("application/json");

        if (needHead) {
            UserToken tokenData = UserDataManager.get().getTokenData();
            this.addHead("Authorization", "Bearer " + tokenData.getAccessToken());
        }
    }

    /**
     * 创建带授权拦截器和请求ID拦截器的OkHttpClient
     */
    private static OkHttpClient createOkHttpClient() {
        //1.构造需要配置的拦截器
        //2.创建OkHttpClient
        //AuthorizationRequestInterceptor
        List<Interceptor> interceptors = new ArrayList<>();
        Set<String> enableHosts = new HashSet<>();
        //主服务
        HttpUrl userHttpUrl = HttpUrl.parse("https://iot-server.example:9001");
        HttpUrl deviceHttpUrl = HttpUrl.parse("https://iot-server.example:8001");
        // Both base URLs share one host and differ only by port, so the set holds a single host
        // name, and the interceptor's host check covers both ports.
        enableHosts.add(userHttpUrl.host());
        enableHosts.add(deviceHttpUrl.host());
        Set<HttpRequestMethodAndPathMatcher> excludeMatchers
                = new HashSet<>();
        // Requests made before login, or while renewing a session, are sent without a token.
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/third_part_login"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/code"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/check_code"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/check_user"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/login"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/register"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/third_part_register"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/refresh_token"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("/user/reset_password"));
        //添加设备的请求不能添加header
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("POST","/devices"));
        excludeMatchers.add(HttpRequestMethodAndPathMatcher.of("POST","/devices/add_directly"));


        // Refresh goes through publicUserService, whose client has no authorization interceptor,
        // so a refresh request cannot set off another refresh.
        AuthorizationProvider authorizationProvider = newAuthorizationProvider(publicUserService());
        //auto invoke refreshToken
        AuthorizationRequestInterceptor authorizationRequestInterceptor = new AuthorizationRequestInterceptor(
                enableHosts,
                excludeMatchers,
                authorizationProvider
        );
        // When refresh fails with a TokenException, UserDataManager is notified through
        // tokenErrorHappen.
        authorizationRequestInterceptor.setTokenInvalidListener(new TokenInvalidListener() {
            @Override
            public void tokenInvalid() {
                UserDataManager.get().tokenErrorHappen();
            }
        });
        // Added first, so it wraps RequestIdInterceptor: a 401 is retried up to twice by the
        // request-id loop before this interceptor refreshes the token.
        interceptors.add(authorizationRequestInterceptor);
        interceptors.add(new RequestIdInterceptor());
        return new DefaultHttpClientFactory().getHttpClient(interceptors);
    }

    private static AuthorizationProvider newAuthorizationProvider(PublicUserService publicUserService) {
        return new DefaultAuthorizationProvider(publicUserService);
    }

    public static <T> T apiService(Class<T> clz, String host){
        return apiService(getCacheClient(), clz, host);
    }
    public static <T> T apiService(OkHttpClient httpClient, Class<T> clz, String host) {

        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended when
        // it is missing.
        if(!host.endsWith("/")){
            host += "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(httpClient)
                //设置 json 数据解析器
                .addConverterFactory(GsonConverterFactory.create())
                //适配为RxJava2
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
        return retrofit.create(clz);
    }



    private static DeviceService deviceService;

    /**
     * synchronized so that concurrent first calls create a single instance; the Retrofit service
     * is wrapped by ApiHelper.proxyService before it is cached.
     */
    public synchronized static DeviceService deviceService(){
        if(deviceService==null){
            deviceService = ApiHelper.proxyService(apiService(DeviceService.class, "https://iot-server.example:8001"));
        }
        return deviceService;
    }

    private static UserService userService;

    public synchronized static UserService userService(){
        if(userService == null){
            userService = ApiHelper.proxyService(apiService(UserService.class, "https://iot-server.example:9001"));
        }
        return userService;
    }

    private static RadarService radarService;

    public synchronized static RadarService radarService(){
        if(radarService == null){
            radarService = ApiHelper.proxyService(apiService(RadarService.class, "https://iot-server.example:9001"));
        }
        return radarService;
    }

    private static DownloadService downloadService;
    public synchronized static DownloadService downloadService(){
        if(downloadService==null){
            // With an empty list, downloads get neither an Authorization header nor a request id,
            // and this service is not wrapped by ApiHelper.proxyService.
            List<Interceptor> interceptors = new ArrayList<>();
            String domain =  "https://iot-server.example:9001";
            OkHttpClient okHttpClient = new DefaultHttpClientFactory().getHttpClient(interceptors);
            downloadService = apiService(okHttpClient, DownloadService.class, domain);
        }
        return downloadService;
    }

    private static PublicUserService publicUserService;
    public synchronized static PublicUserService publicUserService(){
        if(publicUserService==null){
            List<Interceptor> interceptors = new ArrayList<>();
            // Only the request-id interceptor is added, so login, registration and token refresh
            // calls made here get no Authorization header from an interceptor.
            interceptors.add(new RequestIdInterceptor());
            String domain = "https://iot-server.example:9001";
            OkHttpClient okHttpClient = new DefaultHttpClientFactory().getHttpClient(interceptors);
            publicUserService = ApiHelper.proxyService(apiService(okHttpClient, PublicUserService.class, domain));
        }
        return publicUserService;
    }


}
