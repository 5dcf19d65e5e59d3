/*
 * Declares an empty class that ListEventFilter uses only as a type check.
 */
package com.android.yooyang.lvb.list

class ListEventMarker
