/*
 * Keeps the user, token, login, privacy, first-launch, ad-count, last-ad-date and score-flag
 * values in one Preferences DataStore, with the user object stored as Gson JSON. The flow getters
 * map each snapshot of dataStore.data to a typed value with a default. The suspend getters take
 * the first emission of such a mapping for a one-shot read. Every write goes through
 * dataStore.edit, which applies its block as one atomic update, so saveUser and clearUser change
 * the user JSON, token and login flag together.
 */
package com.ixlatia.txgj.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.ixlatia.txgj.data.network.response.UserBean
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore for the file "app_preferences" per process, and every
 * AppPreferences reads through it, since two DataStore instances on the same file are not allowed.
 */
private val Context.appDataStore by preferencesDataStore("app_preferences")

/**
 * 业务偏好数据类
 */

@Singleton
class AppPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson = Gson()
) {
    // 使用单例的 DataStore
    private val dataStore: DataStore<Preferences> = context.appDataStore

    // Key 定义
    private val KEY_USER_DATA = stringPreferencesKey("user_data")
    private val KEY_TOKEN = stringPreferencesKey("token")
    private val KEY_IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
    private val KEY_PRIVACY_AGREED = booleanPreferencesKey("privacy_agreed")
    private val KEY_FIRST_LAUNCH = booleanPreferencesKey("first_launch")
    private val KEY_AD_TIMES = intPreferencesKey("ad_times")
    private val KEY_LAST_AD_DATE = stringPreferencesKey("last_ad_date")
    private val KEY_SCORE_CHANGED = booleanPreferencesKey("score_changed")

    // MARK: - 用户信息管理

    /**
     * 用户对象流
     */
    val userFlow: Flow<UserBean?> get() = dataStore.data.map { preferences ->
        val userJson = preferences[KEY_USER_DATA]
        // A missing key means no user was saved or clearUser removed it, so the flow emits null.
        if (userJson != null) {
            try {
                // dataStore.data emits again after any edit, so this parse reruns when any key
                // changes, not only user_data.
                gson.fromJson(userJson, UserBean::class.java)
            } catch (e: Exception) {
                // Unparsable JSON yields null instead of failing the flow, so readers see a
                // corrupt record the same as no user.
                null
            }
        } else {
            null
        }
    }

    /**
     * 获取用户信息
     */
    suspend fun getUser(): UserBean? {
        // first() reads the current stored snapshot once and then stops collecting.
        return userFlow.first()
    }

    /**
     * 保存用户信息
     */
    suspend fun saveUser(userData: UserBean) {
        val userJson = gson.toJson(userData)
        println("💾 AppPreferences.saveUser: 保存用户数据，积分=${userData.userUsage.score}")
        dataStore.edit { preferences ->
            preferences[KEY_USER_DATA] = userJson
            // The token is taken from the user object, so tokenFlow matches the saved JSON; all
            // three keys are written in one atomic edit.
            preferences[KEY_TOKEN] = userData.token
            preferences[KEY_IS_LOGGED_IN] = true
        }
        println("✅ AppPreferences.saveUser: 用户数据保存完成")
    }

    /**
     * 清除用户信息
     */
    suspend fun clearUser() {
        dataStore.edit { preferences ->
            preferences.remove(KEY_USER_DATA)
            preferences.remove(KEY_TOKEN)
            // The login flag is written as false instead of removed; loginStatusFlow emits false
            // in both cases anyway.
            preferences[KEY_IS_LOGGED_IN] = false
        }
    }

    // MARK: - Token管理

    /**
     * Token流
     */
    val tokenFlow: Flow<String> get() = dataStore.data.map { preferences ->
        preferences[KEY_TOKEN] ?: ""
    }

    // MARK: - 登录状态管理

    /**
     * 登录状态流
     */
    val loginStatusFlow: Flow<Boolean> get() = dataStore.data.map { preferences ->
        preferences[KEY_IS_LOGGED_IN] ?: false
    }

    // MARK: - 隐私协议管理

    /**
     * 隐私协议同意状态流
     */
    val privacyAgreedFlow: Flow<Boolean> get() = dataStore.data.map { preferences ->
        preferences[KEY_PRIVACY_AGREED] ?: false
    }

    /**
     * 获取隐私协议同意状态
     */
    suspend fun getPrivacyAgreed(): Boolean {
        return privacyAgreedFlow.first()
    }

    /**
     * 设置隐私协议同意状态
     */
    suspend fun setPrivacyAgreed(agreed: Boolean) {
        dataStore.edit { preferences ->
            preferences[KEY_PRIVACY_AGREED] = agreed
        }
    }

    // MARK: - 首次启动管理

    /**
     * 检查是否首次启动
     */
    suspend fun isFirstLaunch(): Boolean {
        // A missing key counts as first launch, so this is true until setFirstLaunchCompleted
        // writes false.
        return dataStore.data.map { preferences ->
            preferences[KEY_FIRST_LAUNCH] ?: true
        }.first()
    }

    /**
     * 设置首次启动完成
     */
    suspend fun setFirstLaunchCompleted() {
        dataStore.edit { preferences ->
            preferences[KEY_FIRST_LAUNCH] = false
        }
    }

    // MARK: - 广告管理

    /**
     * 广告查看次数流
     */
    val adTimesFlow: Flow<Int> get() = dataStore.data.map { preferences ->
        preferences[KEY_AD_TIMES] ?: 5
    }

    /**
     * 获取广告查看次数
     */
    suspend fun getAdTimes(): Int {
        // With nothing saved this returns 5, the default supplied by adTimesFlow.
        return adTimesFlow.first()
    }

    /**
     * 保存广告查看次数
     */
    suspend fun saveAdTimes(times: Int) {
        dataStore.edit { preferences ->
            preferences[KEY_AD_TIMES] = times
        }
    }

    /**
     * 获取最后广告日期
     */
    suspend fun getLastAdDate(): String {
        // Returns an empty string when no date was saved; the stored text is exactly what the
        // caller passed to saveLastAdDate.
        return dataStore.data.map { preferences ->
            preferences[KEY_LAST_AD_DATE] ?: ""
        }.first()
    }

    /**
     * 保存最后广告日期
     */
    suspend fun saveLastAdDate(date: String) {
        dataStore.edit { preferences ->
            preferences[KEY_LAST_AD_DATE] = date
        }
    }

    // MARK: - 积分变更标记

    /**
     * 获取积分变更标记
     */
    suspend fun getScoreChanged(): Boolean {
        // Defaults to false when the flag was never written.
        return dataStore.data.map { preferences ->
            preferences[KEY_SCORE_CHANGED] ?: false
        }.first()
    }

    /**
     * 保存积分变更标记
     */
    suspend fun saveScoreChanged(changed: Boolean) {
        dataStore.edit { preferences ->
            preferences[KEY_SCORE_CHANGED] = changed
        }
    }

    // MARK: - 批量操作

    /**
     * 批量保存数据
     */
    suspend fun saveBatch(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        // The caller's block runs inside one edit, so all keys it sets change together; it can
        // write any key, including the ones defined above.
        dataStore.edit(block)
    }

    /**
     * 清除所有数据
     */
    suspend fun clearAll() {
        // This removes every key, including the privacy and first-launch flags. Afterwards
        // isFirstLaunch returns true again and the ad count falls back to 5.
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
