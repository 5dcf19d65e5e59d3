// Stand-in for the Rong IM library's MessageTag: the annotation a message content class carries.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a message content class on the wire (value, e.g. "LSD:H5Message") and
 * says how a client keeps it (flag, bits): 1 = stored in the local history and
 * conversation list, 2 = counted as unread when received, 16 = a status message,
 * relayed only to users online and never stored. The app's classes use 0, 3 and 16.
 * RongIMClient.registerMessageType reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    String value();

    int flag();
}
