/*
 * Stand-in for cn.sharesdk.framework.PlatformActionListener (ShareSDK sign-in/share SDK, not
 * available here): the callback a Platform answers its requests through.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
