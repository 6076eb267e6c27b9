/*
 * Serves app settings by passing privacy consent, first-launch state and clear-all requests
 * straight to AppPreferences. Theme mode is not read from preferences: getThemeMode returns the
 * fixed value "system" regardless of calls to setThemeMode.
 */
package com.ixlatia.txgj.data.repository.impl

import com.ixlatia.txgj.cache.AppPreferences
import com.ixlatia.txgj.data.repository.AppSettingsRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class AppSettingsRepositoryImpl @Inject constructor(
    private val appPreferences: AppPreferences
) : AppSettingsRepository {

    companion object {
        private const val DEFAULT_THEME_MODE = "system"
    }

    override fun getPrivacyAgreedFlow(): Flow<Boolean> {
        // Returns the preferences Flow itself, so collectors see consent changes made through
        // setPrivacyAgreed.
        return appPreferences.privacyAgreedFlow
    }

    override suspend fun getPrivacyAgreed(): Boolean {
        return appPreferences.getPrivacyAgreed()
    }

    override suspend fun setPrivacyAgreed(agreed: Boolean) {
        appPreferences.setPrivacyAgreed(agreed)
    }

    override suspend fun isFirstLaunch(): Boolean {
        return appPreferences.isFirstLaunch()
    }

    override suspend fun setFirstLaunchCompleted() {
        appPreferences.setFirstLaunchCompleted()
    }

    override suspend fun getThemeMode(): String {
        return DEFAULT_THEME_MODE
    }

    override suspend fun setThemeMode(mode: String) {
    }

    override suspend fun clearAllSettings() {
        // Delegates wholly to AppPreferences.clearAll. The theme default is a constant, so
        // clearing does not reset it.
        appPreferences.clearAll()
    }

    suspend fun preloadSettings() {
    }
}
