/*
 * Pairs an admob_id string with an integer admob_percent in a value-compared data class.
 */
package io.legado.app.ad

data class ReadFullscreen(val admob_id: String,val admob_percent: Int)
