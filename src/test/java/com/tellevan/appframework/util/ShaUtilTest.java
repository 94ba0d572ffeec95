package com.tellevan.appframework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Passwords go to the server only as ShaUtil.shaEnc256 output, so its form must not change.
 */
public class ShaUtilTest {

    @Test
    public void passwordHashIsLowerCaseHexSha256OfUtf8() {
        // FIPS 180-2 test vector for "abc".
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                ShaUtil.shaEnc256("abc"));
    }
}
