/*
 * Parsed update response: status 0 skips the prompt, and packname selects the store page.
 */
package io.legado.app.ad

data class UpdateInfo(val status: Int,val packname:String)
