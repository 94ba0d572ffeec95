package com.tellevan.stellarhome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The access code from the identity check spares a new check for ten minutes (job 49).
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeManagerImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void codeIsValidForTenMinutes() {
        AccessCodeManager manager = new AccessCodeManagerImpl(context);
        assertFalse(manager.isValid());

        manager.setAccessCode("code-1");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(9));
        assertTrue(new AccessCodeManagerImpl(context).isValid());
        assertEquals("code-1", new AccessCodeManagerImpl(context).getAccessCode());

        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertFalse(manager.isValid());
    }

    /** Logging out clears the code. */
    @Test
    public void clearDropsTheCode() {
        AccessCodeManager manager = new AccessCodeManagerImpl(context);
        manager.setAccessCode("code-1");

        manager.clear();

        assertFalse(manager.isValid());
        assertNull(manager.getAccessCode());
    }
}
