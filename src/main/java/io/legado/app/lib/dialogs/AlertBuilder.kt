/*
 * alert sets the title, runs the init block on the builder, then shows the dialog and returns it.
 */
package io.legado.app.lib.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class AlertBuilder(context: Context) : AlertDialog.Builder(context) {
    /**
     * The setter forwards to setMessage, so assigning message inside an init block changes the
     * dialog text.
     */
    var message: CharSequence? = null
        set(value) {
            field = value
            setMessage(value)
        }

    fun okButton(handler: (DialogInterface) -> Unit) {
        setPositiveButton(android.R.string.ok) { dialog, _ -> handler(dialog) }
    }
}

fun Context.alert(title: CharSequence? = null, init: AlertBuilder.() -> Unit): AlertDialog =
    AlertBuilder(this).apply { setTitle(title) }.apply(init).show()
