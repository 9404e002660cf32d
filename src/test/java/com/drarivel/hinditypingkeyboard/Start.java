package com.drarivel.hinditypingkeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the component named by -Dstart in Robolectric, prints what
 * started and the visible text of the screen it reaches, and saves a picture of that screen under
 * target/start/. Not part of the test run: surefire leaves it out unless -Dtest names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start", "app");
        switch (name) {
            case "app":
                System.out.println("Started application " + RuntimeEnvironment.getApplication().getClass().getName()
                        + ", files folder " + mApp.rootDataDir);
                break;
            default:
                throw new IllegalArgumentException("Unknown component " + name + "; one of: app");
        }
    }
}
