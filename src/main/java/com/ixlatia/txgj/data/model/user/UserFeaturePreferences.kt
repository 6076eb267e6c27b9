/*
 * Serializable user feature layout holding category names keyed by feature id, ordered id lists
 * per category and hidden ids, with read-only lookups over these maps.
 */
package com.ixlatia.txgj.data.model.user

import com.ixlatia.txgj.data.config.FeatureCategory
import kotlinx.serialization.Serializable

@Serializable
data class UserFeaturePreferences(
    val featureCategories: Map<String, String> = emptyMap(),

    val featureOrderInCategory: Map<String, List<String>> = emptyMap(),

    val hiddenFeatureIds: List<String> = emptyList()
) {

    /**
     * Returns null when the feature has no stored category or the stored name matches no
     * FeatureCategory constant.
     */
    fun getCurrentCategory(featureId: String): FeatureCategory? {
        val categoryName = featureCategories[featureId] ?: return null
        return FeatureCategory.values().firstOrNull { it.name == categoryName }
    }

    /**
     * Reads the order map, not featureCategories.
     */
    val myFeatureIds: List<String> get() {
        return featureOrderInCategory["MY_FEATURES"] ?: emptyList()
    }

    fun isInMyFeatures(featureId: String): Boolean {
        return featureId in myFeatureIds
    }

    fun getFeaturesInCategory(category: FeatureCategory): List<String> {
        return featureOrderInCategory[category.name] ?: emptyList()
    }
}
