// Stand-in for the Rong IM library's AnnotationNotFoundException.
package io.rong.imlib;

/**
 * Thrown by RongIMClient.registerMessageType for a class that carries no
 * MessageTag annotation.
 */
public class AnnotationNotFoundException extends Exception {

    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
