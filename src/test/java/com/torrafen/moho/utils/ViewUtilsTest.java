package com.torrafen.moho.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ViewUtils unit conversions against the system display metrics. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    /** With a larger system font, dp still follows the screen density and sp follows the font size. */
    @Test
    public void dpUsesDensityAndSpUsesScaledDensity() {
        RuntimeEnvironment.setFontScale(1.5f);
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        assertEquals(1.5f * m.density, m.scaledDensity, 0.001f);
        assertEquals(10 * m.density, ViewUtils.dpToPx(10), 0.001f);
        assertEquals(10 * m.scaledDensity, ViewUtils.spToPx(10), 0.001f);
    }
}
