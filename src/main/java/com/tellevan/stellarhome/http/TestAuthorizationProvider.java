/*
 * Wraps another AuthorizationProvider and randomly fails about half of the calls, either returning
 * no token or throwing RefreshTokenException. This exercises the interceptor's refresh path and
 * its invalid-token path.
 */
package com.tellevan.stellarhome.http;

import android.util.Log;

import java.io.IOException;
import java.util.Random;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TestAuthorizationProvider implements AuthorizationProvider{

    private final static String TAG = "TestAuthorizationProvid";
    final  AuthorizationProvider delegate;
    /**
     * Created without a seed, so the simulated failures differ from run to run.
     */
    Random random = new Random();

    public TestAuthorizationProvider(AuthorizationProvider authorizationProvider) {
        this.delegate = authorizationProvider;
    }

    //随机模拟token过期
    boolean isTokenExpired(){
        // nextInt(10) gives 0 to 9, and 0 to 4 count as expired, so about one call in two fails.
        return random.nextInt(10)<5;
    }

    @Nullable
    @Override
    public String getAuthorization() {
        // A null delegate behaves as if every token had expired.
        if(delegate == null || isTokenExpired()){
            Log.d(TAG,"---模拟token过期---");
            return null;
        }
        return delegate.getAuthorization();
    }

    @Nonnull
    @Override
    public String refreshAuthorization(String oldAuth) throws RefreshTokenException, IOException {
        if(delegate==null || isTokenExpired()){
            //不做处理直接抛异常
            Log.d(TAG,"---模拟refreshToken过期---");
            throw new RefreshTokenException("test refresh token invalid");
        }
        //认为refreshToken 有效，调用默认提供者
        return delegate.refreshAuthorization(oldAuth);
    }
}
