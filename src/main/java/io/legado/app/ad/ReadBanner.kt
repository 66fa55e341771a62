/*
 * Holds one admob_id string; equality and copy come from the data class.
 */
package io.legado.app.ad

data class ReadBanner(val admob_id: String)
