/*
 * Declares an empty class with no fields, methods or constructor logic.
 */
package com.android.yooyang.protocal

class HandleNetDataErrorUtil {
}
