/*
 * Checks that a launch with no signed-in user settles on the phone login screen, LoginActivity01,
 * rather than the main screen.
 */
package com.torrafen.moho.v3.activities;

import static org.junit.Assert.assertEquals;

import com.torrafen.moho.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void startWithoutCachedUserShowsLogin() {
        AppDriver app = AppDriver.launch();
        assertEquals(LoginActivity01.class, app.current().getClass());
    }
}
