package com.sigmob.sdk.base.models;

/**
 * Stand-in for the Sigmob ads SDK's SigmobError: the error reported to an ad listener; a network failure is the only one used.
 */
public enum SigmobError {
    ERROR_SIGMOB_NETWORK
}
