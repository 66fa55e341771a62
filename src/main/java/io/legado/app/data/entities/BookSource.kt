/*
 * Plain value for one book_sources row; equality compares both fields.
 */
package io.legado.app.data.entities

data class BookSource(val bookSourceUrl: String = "", val bookSourceName: String = "")
