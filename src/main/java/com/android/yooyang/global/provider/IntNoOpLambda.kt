/*
 * Shared function that accepts an Int and does nothing.
 */
package com.android.yooyang.global.provider

val IntNoOpLambda: (Int) -> Unit = { }
