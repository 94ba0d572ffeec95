/*
 * Renders a view tree into an ARGB_8888 bitmap and writes it as a PNG, returning the file. The
 * file goes in the directory named by the screenshot.dir system property, target/screenshots by
 * default; the activity overload uses its window's decor view. A root that was never laid out is
 * first measured and laid out to the display's size.
 */
package com.tellevan.stellarhome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws an activity's window into a Bitmap (needs @GraphicsMode(NATIVE)) and writes a PNG. */
public final class Screenshots {
    private Screenshots() {
    }

    public static File save(Activity activity, String name) throws IOException {
        return save(activity.getWindow().getDecorView(), name);
    }

    /** The same for any window's root view, such as a dialog's decor view. */
    public static File save(View root, String name) throws IOException {
        int w = root.getWidth();
        int h = root.getHeight();
        // An unattached or never-laid-out root has zero size, and createBitmap rejects a zero
        // width or height, so the display's size stands in.
        if (w == 0 || h == 0) {
            android.util.DisplayMetrics dm = root.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        // The result is ignored; a directory that already exists is fine.
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath() + " (" + w + "x" + h + ")");
        return out;
    }
}
