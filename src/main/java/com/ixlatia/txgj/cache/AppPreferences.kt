package com.ixlatia.txgj.cache

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process for this file name.
 */
private val Context.appDataStore by preferencesDataStore("app_preferences")
