package com.torrafen.moho.utils.image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.torrafen.moho.utils.image.blur.helper.BitmapBlurHelper;

/**
 * Gaussian blur with RenderScript. Where RenderScript is not available the same blur is done in
 * Java (BitmapBlurHelper). One instance holds one RenderScript context until release().
 */
public class RenderScriptBlurrer {
    private static final String TAG = "RenderScriptBlurrer";
    /** ScriptIntrinsicBlur accepts radii in (0, 25]. */
    private static final int MAX_RADIUS = 25;

    private Context context;
    private RenderScript renderScript;

    public RenderScriptBlurrer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new bitmap: {@code bitmap} shrunk by {@code scale} (e.g. 0.25 keeps a quarter of
     * each side; values of 1 or more keep the size) and blurred with {@code radius}.
     */
    public Bitmap blur(Bitmap bitmap, int radius, float scale) {
        Bitmap input = bitmap;
        if (scale > 0 && scale < 1) {
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            input = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int r = Math.max(1, Math.min(MAX_RADIUS, radius));
        try {
            if (renderScript == null) {
                renderScript = RenderScript.create(context);
            }
            Bitmap output = input.copy(Bitmap.Config.ARGB_8888, true);
            Allocation in = Allocation.createFromBitmap(renderScript, input);
            Allocation out = Allocation.createTyped(renderScript, in.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            script.setRadius(r);
            script.setInput(in);
            script.forEach(out);
            out.copyTo(output);
            in.destroy();
            out.destroy();
            script.destroy();
            return output;
        } catch (RuntimeException | LinkageError e) {
            Log.d(TAG, "RenderScript unavailable, blurring in Java: " + e);
            return BitmapBlurHelper.stackBlur(input, r);
        }
    }

    public void release() {
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        context = null;
    }
}
