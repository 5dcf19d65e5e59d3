/*
 * Stand-in for the UpYun upload SDK's SignatureListener: makes the signature for a string to
 * sign (the app salts it with its upload secret and hashes it).
 */
package com.upyun.library.listener;

public interface SignatureListener {

    String getSignature(String raw);
}
