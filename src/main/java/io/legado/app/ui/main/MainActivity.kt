/*
 * On creation this activity starts three loaders: the update check and the book-source loader,
 * which both get this activity, and the ad-config loader, which takes no argument.
 */
package io.legado.app.ui.main

import android.app.Activity
import android.os.Bundle
import io.legado.app.ad.LoadAdConfigUtils
import io.legado.app.ad.LoadNetBookSourcesUtils
import io.legado.app.ad.LoadUpdateInfo

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoadUpdateInfo.startLoadUpdateInfo(this)
        LoadNetBookSourcesUtils.startLoadSource(this)
        LoadAdConfigUtils.startLoadAdConfig()
    }
}
