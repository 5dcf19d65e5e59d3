package com.android.yooyang.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.Server;

/**
 * Starts the backend stand-in before the first test class, so the app reads the stand-in's
 * address whichever class first loads its settings (they are read once a run). Registered as
 * surefire's listener in app/pom.xml.
 */
public class ServerAtStart extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        Server.startForApp();
    }
}
