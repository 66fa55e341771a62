/*
 * Downloads a JSON list of book sources and replaces every stored book source with it.
 * startLoadSource runs requestBookSources on the IO dispatcher. That method parses the body,
 * deletes all existing rows through bookSourceDao, and passes the parsed list to importBookSource,
 * which inserts the entries one by one. Replacement starts only after parsing succeeds.
 */
package io.legado.app.ad

import io.legado.app.data.appDb
import io.legado.app.data.entities.BookSource
import io.legado.app.help.coroutine.Coroutine
import io.legado.app.help.http.newCallResponseBody
import io.legado.app.help.http.okHttpClient
import io.legado.app.help.http.text
import io.legado.app.ui.main.MainActivity
import io.legado.app.utils.GSON
import io.legado.app.utils.ParameterizedTypeImpl
import kotlinx.coroutines.Dispatchers

object LoadNetBookSourcesUtils {
    fun startLoadSource(activity: MainActivity) {
        Coroutine.async(context = Dispatchers.IO) {
            requestBookSources("https://config.example/ibookshuyuan140.json")
        }.onSuccess {
        }

    }

    /**
     * 发送请求获取 json 格式的书源, 并导入
     */
    suspend fun requestBookSources(url: String) {
        val json: String =
            okHttpClient.newCallResponseBody {
                url(url)
            }.text("utf-8")
        if (json.isNotEmpty()) {
            val bookSources =
                kotlin.runCatching {
                    GSON.fromJson<Any>(
                        json,
                        ParameterizedTypeImpl(BookSource::class.java)
                    )
                            as? List<BookSource>
                }
                    .getOrNull() ?: return
            // The rows are copied to a list before deletion. A parsed empty list still clears
            // every source and then imports nothing.
            val list = appDb.bookSourceDao.all.toList()
            for (bookSource in list) {
                appDb.bookSourceDao.delete(bookSource)
            }
            importBookSource(bookSources)
        }
    }

    private fun importBookSource(bookSources: List<BookSource>?) {
        bookSources ?: return
        if (bookSources.isNotEmpty()) {
            val newSource = arrayListOf<BookSource>()
            bookSources.forEach { source ->
                if (source.bookSourceName.isNotBlank() && source.bookSourceUrl.isNotBlank()) {
                    appDb.bookSourceDao.insert(source)
                    newSource.add(source)
                }
            }
        }
    }


}
