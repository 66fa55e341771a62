/*
 * Fetches a JSON ad configuration in the background and copies its values into app preferences.
 * startLoadAdConfig runs requestAdConfig on the IO dispatcher. That method reads the response body
 * as UTF-8 text and parses it into AdEntity. On success it writes three placement ids and the two
 * counts under fixed preference keys. An empty body or unparsable JSON leaves the stored
 * preferences unchanged.
 */
package io.legado.app.ad

import com.google.gson.reflect.TypeToken
import io.legado.app.help.coroutine.Coroutine
import io.legado.app.help.http.newCallResponseBody
import io.legado.app.help.http.okHttpClient
import io.legado.app.help.http.text
import io.legado.app.utils.GSON
import io.legado.app.utils.putPrefInt
import io.legado.app.utils.putPrefString
import kotlinx.coroutines.Dispatchers
import splitties.init.appCtx

object LoadAdConfigUtils {
    fun startLoadAdConfig() {
        Coroutine.async(context = Dispatchers.IO) {
            requestAdConfig("https://config.example/ibook140ads.json")
        }.onSuccess {
        }
    }
    /**
     * Only the parse step is wrapped in runCatching, so an exception from the request itself is
     * not caught in this method.
     */
    suspend  fun requestAdConfig(url: String) {
        val json: String =
            okHttpClient.newCallResponseBody {
                url(url)
            }.text("utf-8")
        if (json.isNotEmpty()) {
            // The trimmed text is parsed as AdEntity. Any parse exception, or a result that is not
            // an AdEntity, becomes null, and then nothing is stored.
            val result = kotlin.runCatching { GSON.fromJson<Any>(json.trim(), object : TypeToken<AdEntity>() {}.type)
                    as? AdEntity }.getOrNull()
            if (result!=null) {
                // Gson may leave the non-null fields null when keys are missing
                appCtx.putPrefString("ad_banner_id",result.read_banner?.admob_id)
                appCtx.putPrefString("ad_native_id",result.read_native?.admob_id)
                appCtx.putPrefString("ad_fullscreen_id",result.read_fullscreen?.admob_id)
                appCtx.putPrefInt("ad_config_chapternumber",result.m)
                appCtx.putPrefInt("ad_config_fullscreennumber",result.n)
            }
        }
    }
}
