package com.sigmob.sdk.base.common.options;

/**
 * Stand-in for the Sigmob ads SDK's Preconditions: a null argument throws NullPointerException.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
