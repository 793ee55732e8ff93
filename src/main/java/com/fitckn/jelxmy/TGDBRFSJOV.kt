/*
 * Converts between objects and JSON with one shared Gson. stringToList builds the ArrayList<T>
 * type at run time, because a generic T is erased.
 */
package com.fitckn.jelxmy

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object TGDBRFSJOV {
    private val gson = Gson()

    fun objectToString(o: Any?): String = gson.toJson(o)

    fun <T> stringToList(json: String, clazz: Class<T>): MutableList<T> =
        gson.fromJson(json, TypeToken.getParameterized(ArrayList::class.java, clazz).type)
}
