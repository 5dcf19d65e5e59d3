package com.sigmob.sdk.base.request;

import java.net.InetAddress;

/**
 * Stand-in for the Sigmob ads SDK's HostResolver, run on its own thread to look a host up: the stand-in makes no network
 * lookup, so the result stays null (unresolved) and the host counts as unreachable.
 */
public class HostResolver implements Runnable {

    private final String host;
    private volatile InetAddress result;

    public HostResolver(String host) {
        this.host = host;
    }

    @Override
    public void run() {
    }

    public InetAddress getResult() {
        return result;
    }
}
