/*
 * Declares a class with no fields or members, whose instances carry no data.
 */
package com.android.yooyang.lvb.model

class LiveEmpty
