/*
 * Robolectric tests of the loaders that MainActivity starts. The first test sets up the activity
 * and waits for the update dialog, five preferences and two sources. It then checks them and the
 * store intent fired by OK. The second test calls each loader's request function directly and
 * expects no dialog, no preferences and an unchanged source table.
 */
package io.legado.app.ad

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.preference.PreferenceManager.getDefaultSharedPreferences
import io.legado.app.data.appDb
import io.legado.app.data.entities.BookSource
import io.legado.app.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog

@RunWith(RobolectricTestRunner::class)
class LoadersTest {
    /**
     * This row is already stored: the first test expects loaded sources to replace it, and the
     * second expects failed loads to keep it.
     */
    private val old = BookSource("old.example", "old")
    private val dao get() = appDb.bookSourceDao
    /**
     * Runs the tasks queued on the main looper, such as runOnUI posts and MainScope coroutines.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startShowsUpdateAndStoresSourcesAndAdConfig() {
        dao.insert(old)
        val activity = buildActivity(MainActivity::class.java).setup().get()
        val prefs = getDefaultSharedPreferences(activity)
        // Replies arrive on other threads, so the loop waits up to about ten seconds (101 rounds
        // of 100 ms) and idles the looper each round so main-thread callbacks can land.
        for (i in 0..100) {
            idle()
            if (getLatestAlertDialog() != null && prefs.all.size == 5 && dao.all.size == 2) break
            Thread.sleep(100)
        }
        val dialog = shadowOf(getLatestAlertDialog())
        assertEquals(listOf("版本升级", "请更新至最新版本", false), listOf(dialog.title, dialog.message, dialog.isCancelable))
        getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=io.legado%20app",
            "${intent.action} ${intent.dataString}")
        // The OK click is expected to open the store without dismissing the dialog.
        assertTrue(getLatestAlertDialog().isShowing)
        assertEquals(mapOf("ad_banner_id" to "banner", "ad_native_id" to "native", "ad_fullscreen_id" to "fullscreen",
            "ad_config_chapternumber" to 5, "ad_config_fullscreennumber" to 8), prefs.all)
        assertEquals(setOf(BookSource("a.example", "A"), BookSource("b.example", "B")), dao.all.toSet())
    }

    @Test
    fun errorPathsLeaveStateAsItWas() = runBlocking {
        // The activity is built but not set up, so onCreate never runs and the loaders start only
        // through the calls below.
        val activity = buildActivity(MainActivity::class.java).get()
        LoadUpdateInfo.requestUpdateInfo("https://config.example/update0.json", activity)
        idle()
        assertNull(getLatestAlertDialog())
        LoadAdConfigUtils.requestAdConfig("https://config.example/missing.json")
        assertTrue(getDefaultSharedPreferences(activity).all.isEmpty())
        dao.all.forEach(dao::delete) // appDb outlives a test's application
        dao.insert(old)
        for (f in listOf("empty", "missing")) LoadNetBookSourcesUtils.requestBookSources("https://config.example/$f.json")
        assertEquals(listOf(old), dao.all)
    }
}
