/*
 * Fetches an update descriptor over HTTP on the IO dispatcher, parses it into UpdateInfo and,
 * unless its status is 0, shows a non-cancelable dialog on the UI thread. The dialog's OK button
 * opens the Play Store page for the reported package. An empty body ends the check without any
 * prompt.
 */
package io.legado.app.ad

import android.content.Intent
import android.net.Uri
import com.google.gson.reflect.TypeToken
import io.legado.app.help.coroutine.Coroutine
import io.legado.app.help.http.newCallResponseBody
import io.legado.app.help.http.okHttpClient
import io.legado.app.help.http.text
import io.legado.app.lib.dialogs.alert
import io.legado.app.ui.main.MainActivity
import io.legado.app.utils.GSON
import io.legado.app.utils.runOnUI
import kotlinx.coroutines.Dispatchers

object LoadUpdateInfo {
    /**
     * Returns at once; the empty onSuccess means nothing follows the request.
     */
    fun startLoadUpdateInfo(activity: MainActivity) {

        Coroutine.async(
            context = Dispatchers.IO,
        ) {
            val url = "https://updates.example/update.json"
            requestUpdateInfo(url,activity)
        }.onSuccess {
        }
    }
     /**
      * Performs a blocking network read, so it runs off the main thread and passes UI work back
      * through runOnUI.
      */
     suspend fun requestUpdateInfo(
        url:String,activity:MainActivity
    ) {
        val res = okHttpClient.newCallResponseBody() {
            url(url)
        }.text("utf-8")
        if (res.isNotEmpty()) {
            // A response that cannot be parsed is ignored
            val info = runCatching {
                // Trimming first lets surrounding whitespace or newlines in the body still parse.
                GSON.fromJson<UpdateInfo>(res.trim(), object :
                    TypeToken<UpdateInfo>(){}.type)
            }.getOrNull()
            if(info!=null) {

                   // status 0 means no update is required
                   if(info.status==0)return

                   // Needed because this coroutine runs on the IO dispatcher.
                   runOnUI {

                       activity.alert(title = "版本升级") {
                           // Back presses and outside taps do not close it, so only OK responds.
                           setCancelable(false)
                           message="请更新至最新版本"
                           okButton {
                               show()
                               val intent =  Intent(Intent.ACTION_VIEW)
                               // Encoding packname keeps spaces or ampersands from breaking the id
                               // parameter; "a b" becomes "a%20b".
                               intent.data = Uri.parse(
                                   "https://play.google.com/store/apps/details?id="+Uri.encode(info.packname))
                               activity.startActivity(intent)
                           }
                       }
                   }
            }
        }

    }
}
