package com.tellevan.stellarhome.http;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface AuthorizationProvider {

    //return
    //1.null ;2.Bearer 授权返回
    @Nullable
    String getAuthorization();

    /**
     * @param oldAuth 之前授权信息
     * @return 返回刷新后的授权信息，如果刷新不成功则抛出异常
     */
    @Nonnull
    String refreshAuthorization(String oldAuth) throws RefreshTokenException,IOException;

}
