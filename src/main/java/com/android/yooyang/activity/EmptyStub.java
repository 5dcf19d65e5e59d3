/*
 * A package-private class with no fields or methods; it holds no state.
 */
package com.android.yooyang.activity;

class EmptyStub {
    //空类
}
