/*
 * Builds AccessCodeManagerImpl on the Robolectric application context. It checks that a code set
 * through one instance is seen by instances created afterwards, and that clear removes it.
 */
package com.tellevan.stellarhome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The access code from the identity check spares a new check while it is valid (job 49).
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeManagerImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedCodeIsValidAcrossInstances() {
        AccessCodeManager manager = new AccessCodeManagerImpl(context);
        // A new manager is not valid before any code is set, so nothing may be left over from
        // another test.
        assertFalse(manager.isValid());

        manager.setAccessCode("code-1");

        // Fresh instances on the same context must see the code, so it has to outlive the instance
        // that stored it.
        assertTrue(new AccessCodeManagerImpl(context).isValid());
        assertEquals("code-1", new AccessCodeManagerImpl(context).getAccessCode());
    }

    /** Logging out clears the code. */
    @Test
    public void clearDropsTheCode() {
        AccessCodeManager manager = new AccessCodeManagerImpl(context);
        manager.setAccessCode("code-1");

        manager.clear();

        assertFalse(manager.isValid());
        // After clear the code reads back as null, not as an empty string.
        assertNull(manager.getAccessCode());
    }
}
