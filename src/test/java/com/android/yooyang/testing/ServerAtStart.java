package com.android.yooyang.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.net.InetAddress;
import java.net.ServerSocket;

import stubserver.Server;

/**
 * Points the app's settings at a free loopback port before the first test class, so the app reads
 * the backend stand-in's address whichever class first loads its settings (they are read once a
 * run); Server.startForApp then starts the stand-in on that port. Registered as surefire's
 * listener in app/pom.xml.
 */
public class ServerAtStart extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            System.setProperty(Server.APP_SERVER_PROPERTY, "http://127.0.0.1:" + free.getLocalPort());
        }
    }
}
