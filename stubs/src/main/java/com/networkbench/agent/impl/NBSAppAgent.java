package com.networkbench.agent.impl;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's NBSAppAgent: takes the user identifier
 * the app sets and reports nothing.
 */
public class NBSAppAgent {

    private NBSAppAgent() {
    }

    public static void setUserIdentifier(String userIdentifier) {
    }
}
