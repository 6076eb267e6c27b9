/*
 * Builds the home screen's feature lists from the static feature catalogue and the user's stored
 * preferences, and handles search, favourites, reordering, hiding and the two WeChat hand-offs.
 * After dependencies are ready, one long-running coroutine combines the repository's preference
 * flow with two local search flows, and every emission rebuilds the whole HomeUiState in
 * updateFeaturesDisplay. The public mutators only write to the repository or to the search flows
 * and never edit UI state directly, so list changes reach the screen only through that combined
 * pipeline. Tapping a feature either navigates to its route or, for manual-retouch features, opens
 * a WeChat customer-service chat or a mini program.
 */
package com.ixlatia.txgj.ui.viewmodel.main

import androidx.lifecycle.viewModelScope
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixlatia.txgj.common.WeChatManager
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.config.FeatureCategory
import com.ixlatia.txgj.data.config.HomeFeatureBean
import com.ixlatia.txgj.data.datasource.HomeFeaturesDataSource
import com.ixlatia.txgj.data.model.user.UserFeaturePreferences
import com.ixlatia.txgj.data.repository.HomePreferencesRepository
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * 首页ViewModel
 *
 * 核心功能：
 * 1. 功能管理 - 支持功能的显示/隐藏、收藏、排序
 * 2. 功能搜索 - 按名称、描述和关键词过滤
 * 3. 人工修图 - 微信客服会话与小程序跳转
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homePreferencesRepository: HomePreferencesRepository,
    private val weChatManager: WeChatManager
) : BaseViewModel<HomeViewModel.HomeUiState>() {

    /**
     * 首页UI状态数据类
     */
    data class HomeUiState(
        val allFeatures: List<HomeFeatureBean> = emptyList(),         // 所有功能
        val filteredFeatures: List<HomeFeatureBean> = emptyList(),    // 过滤后的显示功能（搜索结果等）
        val myFeatures: List<HomeFeatureBean> = emptyList(),          // 我的收藏功能
        val aiFeatures: List<HomeFeatureBean> = emptyList(),          // AI功能分类
        val localFeatures: List<HomeFeatureBean> = emptyList(),       // 本地功能分类
        val manualRetouchFeatures: List<HomeFeatureBean> = emptyList(), // 人工修图分类
        val searchQuery: String = "",                                 // 搜索关键词
        val isSearchMode: Boolean = false,                            // 是否处于搜索模式
        val userPreferences: UserFeaturePreferences = UserFeaturePreferences() // 用户偏好
    )

    /**
     * 初始状态：按功能的默认分类分组
     */
    override fun initialState(): HomeUiState {
        /**
         * Groups the raw catalogue by each feature's default category; a feature whose id has no
         * matching AppFeature gets a null category and lands in none of the three lists, and
         * myFeatures stays empty until preferences arrive.
         */
        val allFeatures = HomeFeaturesDataSource.getAllFeatures()
        return HomeUiState(
            allFeatures = allFeatures,
            filteredFeatures = allFeatures,
            aiFeatures = allFeatures.filter { feature ->
                AppFeature.values().find { it.id == feature.id }?.defaultCategory == FeatureCategory.AI_FEATURES
            },
            localFeatures = allFeatures.filter { feature ->
                AppFeature.values().find { it.id == feature.id }?.defaultCategory == FeatureCategory.LOCAL_FEATURES
            },
            manualRetouchFeatures = allFeatures.filter { feature ->
                AppFeature.values().find { it.id == feature.id }?.defaultCategory == FeatureCategory.MANUAL_RETOUCH
            }
        )
    }

    /**
     * 搜索相关状态
     */
    private val _searchQuery = MutableStateFlow("")
    /**
     * The same query is also copied into HomeUiState.searchQuery on every recomputation, so
     * observers can read it from either place.
     */
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Only stored and echoed into the UI state; it does not gate filtering, which depends on the
     * query alone.
     */
    private val _isSearchMode = MutableStateFlow(false)
    val isSearchMode: StateFlow<Boolean> = _isSearchMode.asStateFlow()

    /**
     * 依赖注入完成回调
     */
    override fun onDependenciesReady() {
        // Starts the only place where HomeUiState is rebuilt from preferences and search input.
        initializeFeaturesAndPreferences()
    }

    /**
     * 初始化功能和偏好设置
     */
    private fun initializeFeaturesAndPreferences() {
       // combine completes only when every source does, and the two MutableStateFlows never
       // complete, so this collect suspends until viewModelScope is cancelled.
       viewModelScope.launch {
            // Runs to completion before the combine is built, so preferences are first read only
            // after the default categories are set up.
            homePreferencesRepository.initializeDefaultFeatureCategories()
            // 偏好、搜索词或搜索模式变化时重新计算显示内容
            combine(
                homePreferencesRepository.getUserFeaturePreferences(),
                _searchQuery,
                _isSearchMode
            ) { preferences, searchQuery, isSearchMode ->
                updateFeaturesDisplay(preferences, searchQuery, isSearchMode)
            }.collect { }
        }
    }

    /**
     * 核心方法：更新功能显示
     *
     * 业务逻辑：
     * 1. 过滤隐藏的功能
     * 2. 按用户偏好重新排序
     * 3. 应用搜索过滤条件
     * 4. 更新UI状态
     */
    private fun updateFeaturesDisplay(
        preferences: UserFeaturePreferences,
        searchQuery: String,
        isSearchMode: Boolean
    ) {
        // 第一步：获取所有原始功能数据
        val allFeatures = HomeFeaturesDataSource.getAllFeatures()

        // 第二步：应用可见性过滤（移除隐藏的功能）
        val visibleFeatures = allFeatures.filter { feature ->
            !preferences.hiddenFeatureIds.contains(feature.id)
        }

        // 第三步：生成用户收藏功能列表（按用户偏好排序）
        val finalMyFeatures = preferences.myFeatureIds.mapNotNull { featureId ->
            visibleFeatures.find { it.id == featureId }
        }

        // 第四步：按分类分组功能（尊重用户的分类排序）
        // 用户偏好中没有该分类的排序时，使用功能定义中的默认分类
        val finalAiFeatures = if (preferences.getFeaturesInCategory(FeatureCategory.AI_FEATURES).isEmpty()) {
            // Fallback when the user has no stored order for this category: all visible features
            // whose AppFeature default is AI, kept in catalogue order.
            visibleFeatures.filter { feature ->
                AppFeature.values().find { it.id == feature.id }?.defaultCategory == FeatureCategory.AI_FEATURES
            }
        } else {
            // The stored id order wins; hidden or unknown ids are dropped by mapNotNull, so a
            // stored [b, a, x] with x hidden gives [b, a], and a visible feature absent from the
            // list does not appear here.
            preferences.getFeaturesInCategory(FeatureCategory.AI_FEATURES).mapNotNull { featureId ->
                visibleFeatures.find { it.id == featureId }
            }
        }
        // Same rule as the AI list: default grouping when nothing is stored, otherwise the stored
        // order minus hidden or unknown ids.
        val finalLocalFeatures = if (preferences.getFeaturesInCategory(FeatureCategory.LOCAL_FEATURES).isEmpty()) {
            visibleFeatures.filter { feature ->
                AppFeature.values().find { it.id == feature.id }?.defaultCategory == FeatureCategory.LOCAL_FEATURES
            }
        } else {
            preferences.getFeaturesInCategory(FeatureCategory.LOCAL_FEATURES).mapNotNull { featureId ->
                visibleFeatures.find { it.id == featureId }
            }
        }
        // Same rule again for the manual-retouch category.
        val finalManualRetouchFeatures = if (preferences.getFeaturesInCategory(FeatureCategory.MANUAL_RETOUCH).isEmpty()) {
            visibleFeatures.filter { feature ->
                AppFeature.values().find { it.id == feature.id }?.defaultCategory == FeatureCategory.MANUAL_RETOUCH
            }
        } else {
            preferences.getFeaturesInCategory(FeatureCategory.MANUAL_RETOUCH).mapNotNull { featureId ->
                visibleFeatures.find { it.id == featureId }
            }
        }

        // 第五步：应用搜索过滤
        val filteredFeatures = if (searchQuery.trim().isNotBlank()) {
            // Case-insensitive substring match of the trimmed query against name, description or
            // any keyword, so a query of "  Sky " matches a name of "Skyline"; a blank or
            // all-space query skips filtering and returns every visible feature.
            visibleFeatures.filter { feature ->
                feature.name.contains(searchQuery.trim(), ignoreCase = true) ||
                        feature.des.contains(searchQuery.trim(), ignoreCase = true) ||
                        feature.searchKeywords.any {
                            it.contains(searchQuery.trim(), ignoreCase = true)
                        }
            }
        } else {
            visibleFeatures
        }

        // 第六步：更新状态
        updateState {
            // allFeatures still contains hidden features, while every other list here has them
            // removed.
            it.copy(
                allFeatures = allFeatures,
                filteredFeatures = filteredFeatures,               // 过滤后的显示数据
                myFeatures = finalMyFeatures,
                aiFeatures = finalAiFeatures,
                localFeatures = finalLocalFeatures,
                manualRetouchFeatures = finalManualRetouchFeatures,
                searchQuery = searchQuery,
                isSearchMode = isSearchMode,
                userPreferences = preferences
            )
        }
    }

    /**
     * 联系P图师功能
     * 打开微信客服会话
     */
    fun contactRetoucher() {
        // Logged before the version check, so attempts on unsupported clients are recorded too.
        logUserAction("联系人工修图", "")

        val appId = "YOUR_WECHAT_APP_ID" // 移动应用在微信开放平台上的AppId
        // A new API object is created on every call rather than kept.
        val api = WXAPIFactory.createWXAPI(application, appId)

        // The client's supported API level is compared with a fixed threshold; below it the user
        // gets a toast and no request is sent.
        if (api.getWXAppSupportAPI() < 671090490) {
            // 微信版本太低
            globalUiStateManager.showToast("您的微信版本过低不支持使用此功能")
            return
        }

        // 拉起打开客服功能
        val req = WXOpenCustomerServiceChat.Req()
        // corpId selects the organisation, and url selects the specific customer-service account
        // whose chat is opened.
        req.corpId = "YOUR_CORP_ID" // 主体id 必填 指定拉起哪个企业的客服
        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        api.sendReq(req)
    }

    /**
     * 进入搜索模式
     */
    fun enterSearchMode() {
        // Each assignment can trigger its own recomputation through the combine; StateFlow drops
        // equal values, so resetting an already empty query emits nothing.
        _isSearchMode.value = true
        _searchQuery.value = ""
        logUserAction("进入搜索模式", "")
    }

    /**
     * 退出搜索模式
     */
    fun exitSearchMode() {
        // Leaving search mode also empties the query, so filteredFeatures goes back to all visible
        // features.
        _isSearchMode.value = false
        _searchQuery.value = ""
        logUserAction("退出搜索模式", "")
    }

    /**
     * 执行搜索
     *
     * @param query 搜索关键词
     */
    fun searchFeatures(query: String) {
        // Every call, such as each keystroke, pushes a value into the combine and causes a full
        // recompute; nothing here debounces it.
        _searchQuery.value = query
        logUserAction("搜索功能", "query: $query")
    }

    /**
     * 清除搜索内容
     */
    fun clearSearch() {
        // Clearing delegates to exitSearchMode, so it also leaves search mode rather than just
        // emptying the query.
        exitSearchMode()
    }

    /**
     * 添加功能到收藏
     *
     * @param featureId 功能ID
     */
    fun addToMyFeatures(featureId: String) {
        launchWithViewModelScope {
            try {
                // Only the repository is written; the favourites list on screen changes only if
                // the preferences flow combined above emits the new state.
                homePreferencesRepository.addToMyFeatures(featureId)

                logUserAction("添加到我的收藏", "featureId: $featureId")
                globalUiStateManager.showToast("✅ 已添加到我的收藏")
            } catch (e: Exception) {
                // Any exception from the repository is logged and reported with a retry toast; the
                // UI state is left as it was.
                logError("添加到我的收藏失败", e)
                globalUiStateManager.showToast("❌ 添加失败，请重试")
            }
        }
    }

    /**
     * 从收藏中移除功能
     *
     * @param featureId 功能ID
     */
    fun removeFromMyFeatures(featureId: String) {
        launchWithViewModelScope {
            try {
                homePreferencesRepository.removeFromMyFeatures(featureId)

                logUserAction("从我的收藏移除", "featureId: $featureId")
                globalUiStateManager.showToast("✅ 已从我的收藏移除")
            } catch (e: Exception) {
                logError("从我的收藏移除失败", e)
                globalUiStateManager.showToast("❌ 移除失败，请重试")
            }
        }
    }

    /**
     * 更新功能在分类中的排序
     *
     * @param category 功能分类
     * @param orderedFeatureIds 按新顺序排列的功能ID列表
     */
    fun updateFeatureOrderInCategory(
        category: com.ixlatia.txgj.data.config.FeatureCategory,
        orderedFeatureIds: List<String>
    ) {
        launchWithViewModelScope {
            try {
                // Success is only logged, with no toast, since a drag reorder is already visible
                // to the user.
                homePreferencesRepository.updateFeatureOrderInCategory(category, orderedFeatureIds)

                logUserAction("更新分类内功能排序", "category: ${category.name}, count: ${orderedFeatureIds.size}")
            } catch (e: Exception) {
                logError("更新功能排序失败", e)
                globalUiStateManager.showToast("排序更新失败")
            }
        }
    }

    /**
     * 将功能移动到指定分类
     *
     * @param featureId 功能ID
     * @param targetCategory 目标分类
     */
    fun moveFeatureToCategory(
        featureId: String,
        targetCategory: com.ixlatia.txgj.data.config.FeatureCategory
    ) {
        launchWithViewModelScope {
            try {
                homePreferencesRepository.moveFeatureToCategory(featureId, targetCategory)

                logUserAction("移动功能到分类", "featureId: $featureId, targetCategory: ${targetCategory.name}")

                // Moving into MY_FEATURES reuses the favourites wording; every other target names
                // the category by its displayName.
                val message = when (targetCategory) {
                    com.ixlatia.txgj.data.config.FeatureCategory.MY_FEATURES -> "✅ 已添加到我的收藏"
                    else -> "✅ 已移动到${targetCategory.displayName}"
                }
                globalUiStateManager.showToast(message)
            } catch (e: Exception) {
                logError("移动功能失败", e)
                globalUiStateManager.showToast("❌ 移动失败，请重试")
            }
        }
    }

    /**
     * 隐藏/显示功能
     *
     * @param featureId 功能ID
     * @param hidden 是否隐藏
     */
    fun toggleFeatureVisibility(featureId: String, hidden: Boolean) {
        launchWithViewModelScope {
            try {
                homePreferencesRepository.toggleFeatureVisibility(featureId, hidden)

                logUserAction("切换功能可见性", "featureId: $featureId, hidden: $hidden")

                // The message reflects the requested state, not a state read back from the
                // repository.
                val message = if (hidden) "已隐藏功能" else "已显示功能"
                globalUiStateManager.showToast(message)
            } catch (e: Exception) {
                logError("切换功能可见性失败", e)
                globalUiStateManager.showToast("操作失败，请重试")
            }
        }
    }

    /**
     * 导航到功能页面
     *
     * @param route 目标路由
     */
    fun navigateToFeature(route: com.ixlatia.txgj.navigation.AppRoute) {
        launchWithViewModelScope {
            // Navigation runs in a coroutine because navigateTo is called from within
            // launchWithViewModelScope here.
            navigationManager.navigateTo(route)
        }
    }

    /**
     * 智能导航到功能页面
     *
     * @param feature 功能Bean对象
     */
    fun navigateToFeature(feature: HomeFeatureBean) {
        // The tap is logged before dispatch, for both manual-retouch and ordinary features.
        logUserAction("点击功能", "feature: ${feature.name}")

        // 判断是否为人工修图功能
        if (feature.category == com.ixlatia.txgj.data.config.FeatureCategory.MANUAL_RETOUCH) {
            handleManualRetouchFeature(feature)
        } else {
            // 普通功能跳转到对应路由
            launchWithViewModelScope {
                navigationManager.navigateTo(feature.route)
            }
        }
    }

    /**
     * 处理人工修图功能
     */
    private fun handleManualRetouchFeature(feature: HomeFeatureBean) {
        // Only the exact id "manual_retouch" opens the customer-service chat; every other
        // manual-retouch feature goes to a mini program.
        if (feature.id == "manual_retouch") {
            // 联系P图师走微信客服会话
            contactRetoucher()
        } else {
            // 其他人工修图功能跳转微信小程序
            launchMiniProgramForFeature(feature)
        }
    }

    /**
     * 为特定功能跳转小程序
     */
    private fun launchMiniProgramForFeature(feature: HomeFeatureBean) {
        // Checked first so that a missing WeChat client gives a clear toast instead of a failed
        // launch.
        if (!weChatManager.isWxInstalled()) {
            globalUiStateManager.showToast("请先安装微信")
            return
        }

        // 根据功能ID获取AppFeature配置
        val appFeature = com.ixlatia.txgj.data.config.AppFeature.findById(feature.id)

        // 使用配置中的小程序路径，未配置时使用默认路径
        val targetPath = appFeature?.miniProgramPath ?: "pages/category/category"

        // Uses the AppFeature's miniProgramPath when one is configured, otherwise the fallback
        // category page; a false result shows a toast and returns before logging, so only
        // successful launches are logged.
        val launched = weChatManager.launchMiniProgram(
            "YOUR_MINI_PROGRAM_ID",
            targetPath
        )

        if (!launched) {
            globalUiStateManager.showToast("跳转微信小程序失败")
            return
        }

        logUserAction("跳转微信小程序", "feature: ${feature.name}, path: ${targetPath}")
    }
}
