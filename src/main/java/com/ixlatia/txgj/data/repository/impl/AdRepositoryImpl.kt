/*
 * Keeps a daily ad count in AppPreferences, which callers can observe as a Flow or read once, and
 * restores it to five once per calendar day. checkAndResetDailyAdTimes compares the stored date
 * with today's date and, when they differ, writes the default count and then today's date.
 */
package com.ixlatia.txgj.data.repository.impl

import com.ixlatia.txgj.cache.AppPreferences
import com.ixlatia.txgj.data.repository.AdRepository
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class AdRepositoryImpl @Inject constructor(
    private val appPreferences: AppPreferences
) : AdRepository {

    companion object {
        private const val DEFAULT_AD_TIMES = 5
    }

    override fun getAdTimesFlow(): Flow<Int> {
        return appPreferences.adTimesFlow
    }

    override suspend fun getAdTimes(): Int {
        return appPreferences.getAdTimes()
    }

    override suspend fun saveAdTimes(times: Int) {
        appPreferences.saveAdTimes(times)
    }

    override suspend fun resetDailyAdTimes() {
        val currentDate = getCurrentDateString()
        // The count is written before the date, so if the date write fails, the next check still
        // sees an old date and resets again.
        appPreferences.saveAdTimes(DEFAULT_AD_TIMES)
        appPreferences.saveLastAdDate(currentDate)
    }

    // Resets the ad count once the stored date differs from today.
    override suspend fun checkAndResetDailyAdTimes() {
        val currentDate = getCurrentDateString()
        val lastAdDate = getLastAdDate()
        // A null stored date, as before any reset has run, never equals today, so the first check
        // always resets.
        if (lastAdDate != currentDate) {
            resetDailyAdTimes()
        }
    }

    private suspend fun getLastAdDate(): String? {
        return appPreferences.getLastAdDate()
    }

    private suspend fun saveLastAdDate(date: String) {
        appPreferences.saveLastAdDate(date)
    }

    private fun getCurrentDateString(): String {
        // Formats the current instant with the default locale and time zone, so the day boundary
        // follows the device clock's zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date())
    }

    suspend fun incrementAdTimes() {
        val currentTimes = getAdTimes()
        saveAdTimes(currentTimes + 1)
    }

    suspend fun decrementAdTimes() {
        val currentTimes = getAdTimes()
        // Floors the count at zero: a count of 0 becomes -1 and is coerced back to 0.
        val newTimes = (currentTimes - 1).coerceAtLeast(0)
        saveAdTimes(newTimes)
    }

    suspend fun clearAdCache() {
    }
}
