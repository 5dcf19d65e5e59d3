/*
 * Empty package-private class with no members or behavior.
 */
package com.android.yooyang.activity;

class Placeholder {
}
