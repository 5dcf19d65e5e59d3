/*
 * Declares an empty package-private class with no members.
 */
package com.android.yooyang.adapter;

class Placeholder {
}
