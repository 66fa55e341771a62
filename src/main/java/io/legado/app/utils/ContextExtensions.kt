/*
 * Writes single values to the default shared preferences and posts functions to the main thread's
 * queue.
 */
package io.legado.app.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager

private val Context.prefs get() = PreferenceManager.getDefaultSharedPreferences(this)

/**
 * apply writes asynchronously, and a null value removes the key.
 */
fun Context.putPrefString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

fun Context.putPrefInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

fun runOnUI(function: () -> Unit) {
    Handler(Looper.getMainLooper()).post(function)
}
