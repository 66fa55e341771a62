/*
 * Provides a shared Gson and builds the Type for a List of the given class.
 */
package io.legado.app.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

val GSON = Gson()

fun ParameterizedTypeImpl(clazz: Class<*>): Type = TypeToken.getParameterized(List::class.java, clazz).type
