/*
 * An eagerly created, process-wide holder for an access-code manager and a waiting dialog. init
 * must run first; until it does, each getter throws IllegalStateException.
 */
package com.tellevan.stellarhome.util;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.tellevan.stellarhome.widget.WaitingDialog;

import javax.annotation.Nonnull;

public class BeanManager {

    private static BeanManager instance = new BeanManager();

    private AccessCodeManager accessCodeManager;
    private Context context;
    private WaitingDialog mWaitingDialog;

    public void init(Context context) {

        // A null context fails here with NullPointerException before any field is set.
        Preconditions.checkNotNull(context);

        this.context = context;
        // Calling init again replaces both objects, and anyone holding the old instances keeps
        // those.
        accessCodeManager = new AccessCodeManagerImpl(context);
        mWaitingDialog=new WaitingDialog();
    }

    public static BeanManager getInstance() {
        return instance;
    }

    @Nonnull
    public AccessCodeManager getAccessCodeManager() {
        checkObjectNonNull(accessCodeManager);
        return accessCodeManager;
    }



    private void checkObjectNonNull(Object obj) {
        if (obj == null) {
            throw new IllegalStateException("Make sure the method BeanManager#init(context) has been called");
        }
    }

    public WaitingDialog getWaitingDialog() {
        checkObjectNonNull(mWaitingDialog);
        return mWaitingDialog;
    }
}
