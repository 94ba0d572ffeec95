package com.tellevan.stellarhome;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Robolectric shadow of android-gif-drawable's decoder handle. The library decodes GIFs in a native
 * library that has no build for the JVM, so loading it fails with an Error no caller catches. Here
 * the library is not loaded and every source is reported as undecodable with an IOException, the
 * way a device reports a file that is no GIF: GifImageView then shows the drawable as a plain
 * image, and the app's own GifDrawable calls take their IOException branch. Registered in
 * robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    private static IOException noDecoder() {
        return new IOException("no GIF decoder on the JVM");
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(FileDescriptor fd) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(byte[] bytes) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(ByteBuffer buffer) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(String path) throws IOException {
        throw noDecoder();
    }

    @Implementation
    protected void __constructor__(InputStream stream) throws IOException {
        throw noDecoder();
    }
}
