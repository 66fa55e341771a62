/*
 * Same shape as ReadFullscreen: an admob_id string plus an integer admob_percent.
 */
package io.legado.app.ad

data class ReadNative(val admob_id: String,val admob_percent: Int)
