/*
 * Singleton function that closes the context menu of the MinePurchaseActivity passed to it.
 */
package com.android.yooyang.activity

internal object MinePurchaseMenuCloser : (MinePurchaseActivity) -> Unit {

    override fun invoke(minePurchaseActivity: MinePurchaseActivity) {
        minePurchaseActivity.closeContextMenu()
    }
}
