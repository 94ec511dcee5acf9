package com.selravo.cgj;

import android.app.Activity;

import org.junit.Test;

/** The app's start (README): the backend, then the launcher activity, then what the screen shows. */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + AppRun.server().getBaseUrl());
        Activity screen = AppRun.launch();
        System.out.println("launcher: " + AppRun.launcher().getSimpleName());
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : AppRun.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
