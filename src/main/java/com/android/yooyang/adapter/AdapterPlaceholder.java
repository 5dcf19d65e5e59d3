/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.android.yooyang.adapter;

class AdapterPlaceholder {
}
