/*
 * Stand-in for Anko's AnkoInternals (org.jetbrains.anko.internals): builds an Intent for an
 * Activity class with "name to value" extras and starts it, as the reified helpers in
 * Intents.kt and the app's own callers need.
 */
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {

    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) fillIntentArguments(intent, params)
        return intent
    }

    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    @JvmStatic
    fun internalStartActivityForResult(act: Activity, activity: Class<out Activity>, requestCode: Int,
                                       params: Array<out Pair<String, Any?>>) {
        act.startActivityForResult(createIntent(act, activity, params), requestCode)
    }

    /** Puts each value under its name with the putExtra overload for its type. */
    @JvmStatic
    fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        // A value of none of the listed types throws IllegalArgumentException in this stub, unlike
        // Anko, which throws its own AnkoException.
        for ((name, value) in params) {
            when (value) {
                null -> intent.putExtra(name, null as Serializable?)
                is Int -> intent.putExtra(name, value)
                is Long -> intent.putExtra(name, value)
                is CharSequence -> intent.putExtra(name, value)
                is String -> intent.putExtra(name, value)
                is Float -> intent.putExtra(name, value)
                is Double -> intent.putExtra(name, value)
                is Char -> intent.putExtra(name, value)
                is Short -> intent.putExtra(name, value)
                is Boolean -> intent.putExtra(name, value)
                is Byte -> intent.putExtra(name, value)
                is Bundle -> intent.putExtra(name, value)
                is Parcelable -> intent.putExtra(name, value)
                is Serializable -> intent.putExtra(name, value)
                is IntArray -> intent.putExtra(name, value)
                is LongArray -> intent.putExtra(name, value)
                is FloatArray -> intent.putExtra(name, value)
                is DoubleArray -> intent.putExtra(name, value)
                is CharArray -> intent.putExtra(name, value)
                is ShortArray -> intent.putExtra(name, value)
                is BooleanArray -> intent.putExtra(name, value)
                is ByteArray -> intent.putExtra(name, value)
                else -> throw IllegalArgumentException(
                        "Intent extra $name has wrong type ${value.javaClass.name}")
            }
        }
    }
}
