/*
 * Keeps book sources in one SQLite table keyed by URL, reached through the lazily opened appDb.
 * BookSourceDao runs raw SQL on the helper's readable or writable database, so a column change
 * must match onCreate, the SELECT and the positional INSERT together.
 */
package io.legado.app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.legado.app.data.entities.BookSource
import splitties.init.appCtx

/**
 * Built on first use with the application context, then shared by every caller.
 */
val appDb by lazy { AppDatabase(appCtx) }

class AppDatabase(context: Context) : SQLiteOpenHelper(context, "legado.db", null, 1) {
    val bookSourceDao = BookSourceDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE book_sources (bookSourceUrl TEXT PRIMARY KEY, bookSourceName TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

class BookSourceDao(private val db: SQLiteOpenHelper) {
    val all: List<BookSource>
        get() = db.readableDatabase.rawQuery("SELECT bookSourceUrl, bookSourceName FROM book_sources", null)
            .use { c -> List(c.count) { c.moveToPosition(it); BookSource(c.getString(0), c.getString(1)) } }

    /**
     * A row with the same URL is overwritten, so re-inserting a source updates its name.
     */
    fun insert(source: BookSource) = db.writableDatabase.execSQL(
        "INSERT OR REPLACE INTO book_sources VALUES (?, ?)", arrayOf(source.bookSourceUrl, source.bookSourceName)
    )

    fun delete(source: BookSource) =
        db.writableDatabase.delete("book_sources", "bookSourceUrl = ?", arrayOf(source.bookSourceUrl))
}
