package com.torrafen.moho;

import com.torrafen.moho.base.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (run on request only): mvn test -Dtest=AppLauncher
 * Starts the replacement server, creates App from the manifest (not the tests' TestApp) and launches the launcher
 * activity from the manifest with Robolectric as the host,
 * runs the main looper until the app settles, prints the activity shown with its visible texts and saves the
 * screen to target/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = App.class)
public class AppLauncher {

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void launch() throws Exception {
        AppDriver app = AppDriver.launch();
        System.out.println("screen: " + app.screen());
        System.out.println("saved " + app.savePng("app.png").getAbsolutePath());
    }
}
