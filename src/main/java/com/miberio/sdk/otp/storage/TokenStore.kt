/*
 * Stores SDK values in a private SharedPreferences file named "mm_otp", behind a process-wide
 * singleton. initialize must run exactly once before getInstance: a second call throws
 * IllegalStateException, and calling getInstance first throws NullPointerException. Every write
 * goes through one shared editor and commits synchronously, so the value is on disk when the call
 * returns.
 */
package com.miberio.sdk.otp.storage

import android.content.Context
import android.content.SharedPreferences

class TokenStore private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("mm_otp".lowercase(), Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = prefs.edit()

    init {
        editor.apply()
    }

    fun clear() {
        // Removes every key in the file, including the token values and the consumer credentials.
        editor.clear()
        editor.commit()
    }

    fun putString(valueKey: String, value: String) {
        editor.putString(valueKey, value)
        editor.commit()
    }

    fun getString(valueKey: String, defaultVal: String?): String? {
        // Returns defaultVal when the key is absent.
        return prefs.getString(valueKey, defaultVal)
    }

    fun putInt(valueKey: String, value: Int) {
        editor.putInt(valueKey, value)
        editor.commit()
    }

    fun getInt(valueKey: String, defaultVal: Int): Int {
        return prefs.getInt(valueKey, defaultVal)
    }

    fun getLong(valueKey: String, defaultVal: Long): Long {
        return prefs.getLong(valueKey, defaultVal)
    }

    fun putLong(valueKey: String, value: Long) {
        editor.putLong(valueKey, value)
        editor.commit()
    }

    companion object {
        private var instance: TokenStore? = null

        @JvmStatic
        fun getInstance(): TokenStore {
            return instance!!
        }

        @JvmStatic
        fun initialize(context: Context) {
            synchronized(TokenStore::class.java) {
                check(instance == null) { "Singleton instance already exists." }
                this.instance = TokenStore(context)
            }
        }
    }
}
