package com.sigmob.sdk.base.request;

/**
 * Stand-in for the Sigmob ads SDK's AppRequestListener: listens to an app info request. Nothing calls it, so it has no members.
 */
public interface AppRequestListener {
}
