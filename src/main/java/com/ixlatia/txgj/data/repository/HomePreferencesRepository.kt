/*
 * Persists the home screen's feature layout as one JSON-encoded UserFeaturePreferences value under
 * a single DataStore string key. Each mutating method runs inside a DataStore edit block. It
 * decodes the current value with getUserFeaturePreferencesSync, builds a modified copy and
 * re-encodes the whole object. getUserFeaturePreferences exposes the decoded value as a Flow that
 * re-emits after each edit. Category placement lives in two maps that the methods update together:
 * featureCategories maps a feature id to a category name, and featureOrderInCategory maps a
 * category name to an ordered id list, with "MY_FEATURES" used as a category name in both.
 */
package com.ixlatia.txgj.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.config.FeatureCategory
import com.ixlatia.txgj.data.model.user.UserFeaturePreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 首页偏好设置的 DataStore（每个进程一个实例）
 */
private val Context.dataStore by preferencesDataStore("home_preferences")

/**
 * 首页偏好设置仓库
 * 管理用户的功能分类偏好、当前使用功能和隐藏状态等
 */
@Singleton
class HomePreferencesRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    // JSON 序列化配置
    private val json = Json {
        // Lets stored JSON that carries fields the model does not declare still decode, instead of
        // failing and falling back to defaults.
        ignoreUnknownKeys = true
        encodeDefaults = true  // 确保默认值被编码
    }
    
    companion object {
        /**
         * The only key this repository reads or writes; every preference shares this one JSON
         * string.
         */
        private val USER_FEATURE_PREFERENCES = stringPreferencesKey("user_feature_preferences")
    }
    
    /**
     * 获取用户功能偏好设置
     */
    fun getUserFeaturePreferences(): Flow<UserFeaturePreferences> {
        // Decoding happens on each emission, and a missing or undecodable value becomes a default
        // object rather than an error in the flow.
        return context.dataStore.data.map { preferences ->
            getUserFeaturePreferencesSync(preferences)
        }
    }
    
    /**
     * 保存用户功能偏好设置
     */
    suspend fun saveUserFeaturePreferences(preferences: UserFeaturePreferences) {
        // Replaces the whole stored blob, so the passed object must carry every field the caller
        // wants kept.
        context.dataStore.edit { prefs ->
            prefs[USER_FEATURE_PREFERENCES] = json.encodeToString(preferences)
        }
    }
    
    /**
     * 添加功能到当前使用
     */
    suspend fun addToMyFeatures(featureId: String) {
        // Reading and writing inside the same edit block means each call works on the latest data,
        // since DataStore applies edits one at a time.
        context.dataStore.edit { preferences ->
            val currentPrefs = getUserFeaturePreferencesSync(preferences)
            
            val newMyFeatureIds = currentPrefs.myFeatureIds.toMutableList()
            // An id that is already present causes no write, so repeated adds keep a single entry
            // and the existing order.
            if (!newMyFeatureIds.contains(featureId)) {
                newMyFeatureIds.add(featureId)
                
                val newFeatureCategories = currentPrefs.featureCategories.toMutableMap()
                newFeatureCategories[featureId] = "MY_FEATURES"
                
                val newFeatureOrder = currentPrefs.featureOrderInCategory.toMutableMap()
                // The id is appended at the end: with myFeatureIds [a, b], adding c stores [a, b,
                // c] as the MY_FEATURES order and maps c to MY_FEATURES.
                newFeatureOrder["MY_FEATURES"] = newMyFeatureIds
                
                val newPreferences = currentPrefs.copy(
                    featureCategories = newFeatureCategories,
                    featureOrderInCategory = newFeatureOrder
                )
                
                preferences[USER_FEATURE_PREFERENCES] = json.encodeToString(newPreferences)
            }
        }
    }
    
    /**
     * 从当前使用中移除功能
     */
    suspend fun removeFromMyFeatures(featureId: String) {
        context.dataStore.edit { preferences ->
            val currentPrefs = getUserFeaturePreferencesSync(preferences)
            val feature = AppFeature.findById(featureId)
            
            // An id unknown to AppFeature leaves storage untouched, because its default category
            // cannot be looked up.
            if (feature != null) {
                val newMyFeatureIds = currentPrefs.myFeatureIds.filter { it != featureId }
                
                val newFeatureCategories = currentPrefs.featureCategories.toMutableMap()
                // The feature goes back to its default category, not to whichever category it held
                // before it was added.
                newFeatureCategories[featureId] = feature.defaultCategory.name
                
                val newFeatureOrder = currentPrefs.featureOrderInCategory.toMutableMap()
                newFeatureOrder["MY_FEATURES"] = newMyFeatureIds
                
                // 将功能添加到默认分类中
                val defaultCategoryList = newFeatureOrder[feature.defaultCategory.name]?.toMutableList() ?: mutableListOf()
                // It is appended to the end of the default category's order only when absent, so
                // repeated removals do not duplicate it.
                if (!defaultCategoryList.contains(featureId)) {
                    defaultCategoryList.add(featureId)
                    newFeatureOrder[feature.defaultCategory.name] = defaultCategoryList
                }
                
                val newPreferences = currentPrefs.copy(
                    featureCategories = newFeatureCategories,
                    featureOrderInCategory = newFeatureOrder
                )
                
                preferences[USER_FEATURE_PREFERENCES] = json.encodeToString(newPreferences)
            }
        }
    }
    
    /**
     * 更新分类中的功能顺序
     */
    suspend fun updateFeatureOrderInCategory(category: FeatureCategory, orderedFeatureIds: List<String>) {
        context.dataStore.edit { preferences ->
            val currentPrefs = getUserFeaturePreferencesSync(preferences)
            
            val newFeatureOrder = currentPrefs.featureOrderInCategory.toMutableMap()
            // The given list replaces the stored order unchecked: ids left out are dropped from
            // that order, and duplicates stay.
            newFeatureOrder[category.name] = orderedFeatureIds
            
            val newPreferences = currentPrefs.copy(featureOrderInCategory = newFeatureOrder)
            preferences[USER_FEATURE_PREFERENCES] = json.encodeToString(newPreferences)
        }
    }
    
    /**
     * 移动功能到另一个分类
     */
    suspend fun moveFeatureToCategory(featureId: String, targetCategory: FeatureCategory) {
        context.dataStore.edit { preferences ->
            val currentPrefs = getUserFeaturePreferencesSync(preferences)
            // The category comes from the model's own lookup. A null result means there is no
            // known category, so only the target side is updated.
            val currentCategory = currentPrefs.getCurrentCategory(featureId)
            
            // Moving a feature to the category it already has writes nothing.
            if (currentCategory != targetCategory) {
                // 更新功能分类映射
                val newFeatureCategories = currentPrefs.featureCategories.toMutableMap()
                newFeatureCategories[featureId] = targetCategory.name
                
                // 更新分类顺序
                val newFeatureOrder = currentPrefs.featureOrderInCategory.toMutableMap()
                
                // 从原分类移除
                if (currentCategory != null) {
                    val currentCategoryList = newFeatureOrder[currentCategory.name]?.toMutableList() ?: mutableListOf()
                    // remove drops only the first occurrence of the id.
                    currentCategoryList.remove(featureId)
                    newFeatureOrder[currentCategory.name] = currentCategoryList
                }
                
                // 添加到目标分类
                val targetCategoryList = newFeatureOrder[targetCategory.name]?.toMutableList() ?: mutableListOf()
                if (!targetCategoryList.contains(featureId)) {
                    targetCategoryList.add(featureId)
                    newFeatureOrder[targetCategory.name] = targetCategoryList
                }
                
                val newPreferences = currentPrefs.copy(
                    featureCategories = newFeatureCategories,
                    featureOrderInCategory = newFeatureOrder
                )
                
                preferences[USER_FEATURE_PREFERENCES] = json.encodeToString(newPreferences)
            }
        }
    }
    
    /**
     * 隐藏/显示功能
     */
    suspend fun toggleFeatureVisibility(featureId: String, hidden: Boolean) {
        context.dataStore.edit { preferences ->
            val currentPrefs = getUserFeaturePreferencesSync(preferences)
            
            // distinct keeps the id listed once, so hiding a when [a, b] are hidden still yields
            // [a, b]. Showing filters out every copy.
            val newHiddenFeatureIds = if (hidden) {
                (currentPrefs.hiddenFeatureIds + featureId).distinct()
            } else {
                currentPrefs.hiddenFeatureIds.filter { it != featureId }
            }
            
            val newPreferences = currentPrefs.copy(hiddenFeatureIds = newHiddenFeatureIds)
            preferences[USER_FEATURE_PREFERENCES] = json.encodeToString(newPreferences)
        }
    }
    
    /**
     * 获取同步的用户功能偏好设置
     */
    private fun getUserFeaturePreferencesSync(preferences: Preferences): UserFeaturePreferences {
        val jsonString = preferences[USER_FEATURE_PREFERENCES] ?: ""
        // A never-written key and a blob that fails to decode both yield a fresh
        // UserFeaturePreferences(), so callers always get a usable object.
        return if (jsonString.isNotEmpty()) {
            try {
                json.decodeFromString<UserFeaturePreferences>(jsonString)
            } catch (e: Exception) {
                // 如果反序列化失败，返回默认配置
                UserFeaturePreferences()
            }
        } else {
            UserFeaturePreferences()
        }
    }
    
    /**
     * 初始化默认功能分类
     */
    suspend fun initializeDefaultFeatureCategories() {
        context.dataStore.edit { preferences ->
            val currentPrefs = getUserFeaturePreferencesSync(preferences)
            
            val featureCategories = currentPrefs.featureCategories.toMutableMap()
            val featureOrder = currentPrefs.featureOrderInCategory.toMutableMap()
            
            var hasChanges = false
            
            // 为所有功能设置默认分类
            FeatureCategory.values().forEach { category ->
                val featuresInCategory = AppFeature.getByDefaultCategory(category)
                // For each category, each feature whose default is that category is mapped there
                // if it has no mapping yet. It is then appended to that category's order if it is
                // mapped there and missing.
                val currentCategoryOrder = featureOrder[category.name]?.toMutableList() ?: mutableListOf()
                
                featuresInCategory.forEach { feature ->
                    if (!featureCategories.containsKey(feature.id)) {
                        featureCategories[feature.id] = category.name
                        hasChanges = true
                    }
                    
                    // Features mapped elsewhere fail this check and are not re-added: if b
                    // defaults to category X but is mapped to MY_FEATURES, X's order stays without
                    // b.
                    if (featureCategories[feature.id] == category.name && !currentCategoryOrder.contains(feature.id)) {
                        currentCategoryOrder.add(feature.id)
                        hasChanges = true
                    }
                }
                
                // The order entry is put back for every category, even an unchanged one, but it
                // reaches storage only if the check below passes.
                featureOrder[category.name] = currentCategoryOrder
            }
            
            // The empty-map check writes a layout even when no feature produced a change, for
            // example when AppFeature lists none.
            if (hasChanges || currentPrefs.featureCategories.isEmpty()) {
                val newPreferences = currentPrefs.copy(
                    featureCategories = featureCategories,
                    featureOrderInCategory = featureOrder
                )
                
                preferences[USER_FEATURE_PREFERENCES] = json.encodeToString(newPreferences)
            }
        }
    }
    
    /**
     * 重置所有偏好设置
     */
    suspend fun resetAllPreferences() {
        context.dataStore.edit { preferences ->
            preferences[USER_FEATURE_PREFERENCES] = json.encodeToString(UserFeaturePreferences())
        }
        // Runs as a second, separate edit, so flow collectors may see the bare default state
        // before the categories are filled in.
        initializeDefaultFeatureCategories()
    }
}
