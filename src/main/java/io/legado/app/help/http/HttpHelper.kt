/*
 * Holds a shared OkHttp client and helpers that run a request synchronously and decode the whole
 * body in a named charset.
 */
package io.legado.app.help.http

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.nio.charset.Charset

val okHttpClient = OkHttpClient()

// Blocking: the loaders call it on Dispatchers.IO.
suspend fun OkHttpClient.newCallResponseBody(builder: Request.Builder.() -> Unit): ResponseBody =
    newCall(Request.Builder().apply(builder).build()).execute().body!!

/**
 * use closes the body after reading, and an unknown charset name throws.
 */
fun ResponseBody.text(encode: String): String = use { String(it.bytes(), Charset.forName(encode)) }
