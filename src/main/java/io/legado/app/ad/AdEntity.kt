/*
 * Holds the parsed ad configuration: two counts and three ad placement records.
 */
package io.legado.app.ad

data class AdEntity(
val m: Int,
val n: Int,
val read_banner: ReadBanner,
val read_fullscreen: ReadFullscreen,
val read_native: ReadNative)
