package com.networkbench.agent.impl;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's NBSAgent: one agent whose configuration was
 * never fetched from a server, so it names no CDN header (getCdnHeaderName() is null).
 */
public final class NBSAgent {

    private static final Impl IMPL = new Impl();

    private NBSAgent() {
    }

    public static Impl getImpl() {
        return IMPL;
    }

    /** The running agent. */
    public static final class Impl {

        private final Configuration configuration = new Configuration();

        public Configuration getConfiguration() {
            return configuration;
        }
    }

    /** The agent's settings. */
    public static final class Configuration {

        public String getCdnHeaderName() {
            return null;
        }
    }
}
