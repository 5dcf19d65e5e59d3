/*
 * Holds two integer type codes and a parameter annotation that has no members and is kept only in
 * source, not in compiled classes.
 */
package com.android.yooyang.paynew.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PayProtocolConstants {
   public static final int TYPE_FIRST = 1;
   public static final int TYPE_SECOND = 2;

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface ParamAnnotation {

    }
}
