// Stand-in for Splitties' appctx, served only as an Android archive: the running application.
package splitties.init

import android.app.ActivityThread
import android.content.Context

/**
 * Reads the current application on every access, whereas Splitties keeps the context it first
 * obtains.
 */
val appCtx: Context get() = ActivityThread.currentApplication()
