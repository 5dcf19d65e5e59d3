package com.android.yooyang.adapter;

/**
 * Declares no members; the class body is empty.
 */
class EmptyMarker {
}
