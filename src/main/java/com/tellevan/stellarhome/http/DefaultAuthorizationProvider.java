/*
 * Supplies Bearer tokens built from the token stored by UserDataManager. It renews them by sending
 * the stored refresh token to the public user service's refresh endpoint. Refresh holds a lock on
 * this instance and blocks the calling thread until the new token is stored and the user info is
 * reloaded. Failures are sorted so that server rejections become RefreshTokenException, which the
 * interceptor treats as an invalid session, while network failures stay IOException.
 */
package com.tellevan.stellarhome.http;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.tellevan.stellarhome.api.PublicUserService;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.data.UserToken;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.vo.RefreshTokenVo;
import com.tellevan.stellarhome.vo.UserTokenVo;
import com.socks.library.KLog;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONObject;

import io.reactivex.Single;
import retrofit2.HttpException;

/**
 * 默认的授权提供者
 */
public class DefaultAuthorizationProvider implements AuthorizationProvider {

    private final PublicUserService publicUserService;


    public DefaultAuthorizationProvider(@Nonnull PublicUserService publicUserService) {
        this.publicUserService = publicUserService;
    }


    @Nullable
    @Override
    public String getAuthorization() {
        UserToken tokenData = UserDataManager.get().getTokenData();
        if(tokenData ==null){
            return null;
        }
        if(Strings.isNullOrEmpty(tokenData.getAccessToken())){
            return null;
        }
        // Example: a stored access token abc yields Bearer abc; a missing or empty token yields
        // null.
        return "Bearer "+tokenData.getAccessToken();
    }

    //刷新授权，并将新的授权返回
    @Nonnull
    @Override
    public String refreshAuthorization(String oldAuth) throws RefreshTokenException, IOException {
        try{
            synchronized (this){
                String auth = getAuthorization();
                // Another thread refreshed while this one waited on the lock, so its new value is
                // returned without a second network call. Equal or missing values fall through to
                // a real refresh.
                if (!Strings.isNullOrEmpty(auth)&&!auth.equals(oldAuth)) {
                    return auth;
                }
                UserDataManager userDataManager = UserDataManager.get();
                UserToken tokenData = userDataManager.getTokenData();
                if ( tokenData==null || Strings.isNullOrEmpty(tokenData.getRefreshToken())) {
                    throw new RefreshTokenException("not exists refreshToken");
                }

                RefreshTokenVo refreshTokenVo = new RefreshTokenVo();
                refreshTokenVo.setRefreshToken(tokenData.getRefreshToken());
                Single<UserTokenVo> userTokenVoSingle = publicUserService.refreshToken(refreshTokenVo);
                // blockingGet rethrows runtime failures such as HttpException directly and wraps
                // checked ones in a RuntimeException, which the outer catch sorts by type or
                // cause.
                UserTokenVo userTokenVo = userTokenVoSingle.blockingGet();
                try{
                    //obtain token data by using UserTokenVo
                    UserToken userToken = new UserToken(new JSONObject(new Gson().toJson(userTokenVo)));
                    // Stored without a live-data event; observers are told only at the end, after
                    // the user info has loaded.
                    userDataManager.setTokenDataNotLiveDataEvent(userToken);
                    //update user info
                    Single<UserInfo> userInfoSingle = userDataManager.loadUserInfoBindDca(userToken);
                    UserInfo userInfo = userInfoSingle.blockingGet();
                    userDataManager.notifyLoginLiveDataEvent();
                }catch (Exception e){
                    throw new RefreshTokenException(e);
                }
                // Built from the newly stored token, in the same Bearer form that getAuthorization
                // uses.
                return this.getAuthorization();
            }


        }catch (RuntimeException e){
            //抛出异常，表示刷新授权发生了错误，通常为 refreshToken 无效
            Throwable cause = e.getCause();
            //无法更新，通常是发生了401，无法更新授权
            if(e instanceof HttpException){
                // Any HTTP error status from the refresh call counts as a failed refresh, not as a
                // network error.
                throw new RefreshTokenException("refresh token error",e);
            }else if(cause instanceof ApiException){
                KLog.d("======== refresh token: "+e.getMessage().toString());
                throw new RefreshTokenException("refresh token error",cause);
            }else if(cause instanceof IOException){
                // Network failures are rethrown unchanged, so the interceptor reports them without
                // marking the token invalid.
                throw (IOException)cause;
            }else{
                //网络错误呢？
                throw new IOException("refresh token error",e);
            }
        }
    }


}
