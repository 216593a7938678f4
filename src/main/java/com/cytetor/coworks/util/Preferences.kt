package com.cytetor.coworks.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of the app's preference classes: each property is a delegate that reads and writes one key
 * of the app's default SharedPreferences, the same store that Dagger injects. A key left out is
 * the property's name. init must have run first.
 */
abstract class Preferences {

    companion object {
        private lateinit var preferences: SharedPreferences

        @JvmStatic
        fun init(context: Context) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context)
        }
    }

    private class Pref<T>(
            private val key: String?,
            private val read: SharedPreferences.(String) -> T,
            private val write: SharedPreferences.Editor.(String, T) -> Unit
    ) : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T = preferences.read(key ?: property.name)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            preferences.edit().apply { write(key ?: property.name, value) }.apply()
        }
    }

    fun stringPref(key: String? = null, default: String? = null): ReadWriteProperty<Any, String?> =
            Pref(key, { getString(it, default) }, { k, v -> putString(k, v) })

    fun booleanPref(key: String? = null, default: Boolean = false): ReadWriteProperty<Any, Boolean> =
            Pref(key, { getBoolean(it, default) }, { k, v -> putBoolean(k, v) })

    fun intPref(key: String? = null, default: Int = 0): ReadWriteProperty<Any, Int> =
            Pref(key, { getInt(it, default) }, { k, v -> putInt(k, v) })
}
