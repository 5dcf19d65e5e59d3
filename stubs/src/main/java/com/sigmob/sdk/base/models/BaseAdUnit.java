package com.sigmob.sdk.base.models;

import java.io.Serializable;

/**
 * Stand-in for the Sigmob ads SDK's BaseAdUnit: one ad unit, stored to a file while its download runs. The code reads no
 * member of it.
 */
public class BaseAdUnit implements Serializable {

    private static final long serialVersionUID = 1L;
}
