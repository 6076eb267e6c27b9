/*
 * Drives first start, Home, search, favourites, the login gate and the tabs on AppActivity, then
 * checks NavigationManager's whitelist and HomeViewModel's search directly. Home's preferences are
 * stored and survive restarts, so homeViewModel resets them to defaults before tests that read the
 * layout or results, and at the end of tests that change them. Cards are found by content
 * description: cards() lists the feature names described on clickable nodes, card picks the first
 * card of a name, and cardButton finds an action button inside a card. Actions the screen offers
 * no gesture for go through HomeViewModel.
 */
package com.ixlatia.txgj.ui

import android.os.Process
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties.ContentDescription
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.ixlatia.txgj.AppDriver
import com.ixlatia.txgj.data.config.AppFeature
import com.ixlatia.txgj.data.config.FeatureCategory
import com.ixlatia.txgj.data.config.FeatureCategory.AI_FEATURES
import com.ixlatia.txgj.data.config.FeatureCategory.LOCAL_FEATURES
import com.ixlatia.txgj.data.config.FeatureCategory.MANUAL_RETOUCH
import com.ixlatia.txgj.navigation.AppRoute
import com.ixlatia.txgj.navigation.RechargeType
import com.ixlatia.txgj.ui.component.Tab
import com.ixlatia.txgj.ui.viewmodel.main.HomeViewModel
import com.ixlatia.txgj.utils.UMengPageTracker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess

/** Consent, Home, search, my features, the login gate and the tabs, from ui.AppActivity; then the login whitelist and Home's search rule. */
@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest : AppDriver() {
    /** A start before consent was given (nobody logged in): the consent screen comes first. */
    private fun firstStart() {
        server.use()
        // The first launch only stores consent as not given and logs out; use closes it before the
        // launch that shows consent.
        ActivityScenario.launch(AppActivity::class.java).use { first ->
            first.onActivity { runBlocking { it.appSettingsRepository.setPrivacyAgreed(false) }; it.userManager.logout() }
        }
        scenario = ActivityScenario.launch(AppActivity::class.java)
        until("consent") { shown("同意") }
    }

    /** Home's preferences as a first start has them: no favourites, nothing hidden, default order. */
    private fun homeViewModel(): HomeViewModel {
        val vm = ViewModelProvider(activity)[HomeViewModel::class.java]
        // Preferences load asynchronously, so they are read only once the categories are present.
        until("home preferences") { vm.uiState.value.userPreferences.featureCategories.isNotEmpty() }
        val prefs = vm.uiState.value.userPreferences
        prefs.myFeatureIds.forEach(vm::removeFromMyFeatures)
        prefs.hiddenFeatureIds.forEach { vm.toggleFeatureVisibility(it, false) }
        // Features are moved back to their default categories before the orders are set, since a
        // move changes a category's list.
        AppFeature.entries.filter { prefs.getCurrentCategory(it.id) != it.defaultCategory }
            .forEach { vm.moveFeatureToCategory(it.id, it.defaultCategory) }
        val defaults = listOf(AI_FEATURES, LOCAL_FEATURES, MANUAL_RETOUCH)
            .associate { c -> c.name to AppFeature.getByDefaultCategory(c).map { it.id } }
        defaults.forEach { (c, ids) -> vm.updateFeatureOrderInCategory(FeatureCategory.valueOf(c), ids) }
        // Waits until the stored state holds no favourites, nothing hidden and each category in
        // its default order.
        until("default home") {
            val p = vm.uiState.value.userPreferences
            p.myFeatureIds.isEmpty() && p.hiddenFeatureIds.isEmpty() &&
                defaults.all { (c, ids) -> p.featureOrderInCategory[c] == ids }
        }
        return vm
    }

    /** Names of the feature cards on screen (each card's image is described by its name). */
    private fun cards() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(ContentDescription).orEmpty() }
        .filter { name -> AppFeature.entries.any { it.displayName == name } }.sorted()
    /**
     * The first match is taken, since a favourite appears in 我的功能 as well as in its category.
     */
    private fun card(name: String) = compose.onAllNodes(hasClickAction() and hasContentDescription(name)).onFirst()
    /**
     * The action is matched inside an ancestor described by the card's name, so each card's add or
     * remove button is found by card.
     */
    private fun cardButton(name: String, action: String) =
        compose.onAllNodes(hasContentDescription(action) and hasAnyAncestor(hasContentDescription(name))).onFirst()

    @Test
    fun firstStartAsksConsentThenGoesStraightToHome() {
        firstStart()
        assertTrue(shown("温馨提示"))
        // The agreement links open the WebView route (their clickable spans, invoked by their semantics:
        // Robolectric's legacy graphics give the link boxes no size to tap)
        listOf("用户协议", "隐私政策").forEachIndexed { i, title ->
            compose.onAllNodes(hasClickAction() and hasParent(hasText("《服务协议》", substring = true)), true)[i]
                .performSemanticsAction(SemanticsActions.OnClick)
            until(title) { shown(title) }
            back()
            until("consent again") { shown("同意") }
        }
        compose.onNodeWithText("不同意").performClick()
        // Robolectric records the kill without ending the test, so 同意 is still there to tap.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        compose.onNodeWithText("同意").performClick()
        until("Home") { shown("首页") && shown("本地功能") }
        compose.onNode(hasText("首页") and isSelected()).assertExists()
        assertTrue(runBlocking { activity.appSettingsRepository.getPrivacyAgreed() })
        scenario.close()
        scenario = ActivityScenario.launch(AppActivity::class.java)
        // Either text ends the wait, so the assert below can fail when consent comes back.
        until("Home") { shown("首页") || shown("同意") }
        assertFalse(shown("温馨提示"))
    }

    @Test
    fun homeListsTheFeatureCardsInTheirCategories() {
        start(loggedIn = false)
        homeViewModel()
        fun top(m: SemanticsMatcher) = compose.onNode(m).fetchSemanticsNode().positionInRoot.y
        val sections = listOf(AI_FEATURES, LOCAL_FEATURES, MANUAL_RETOUCH).map { c ->
            val count = AppFeature.getByDefaultCategory(c).size
            // Each header is found by its name and its count; for example, a category with five
            // default features must show (5).
            c to top(hasText(c.displayName) and hasText("($count)"))
        } + (null to Float.MAX_VALUE)
        assertTrue(shown("我的功能") && shown("(0)"))
        assertEquals(AppFeature.entries.map { it.displayName }.sorted(), cards())
        AppFeature.entries.forEach { f ->
            val i = sections.indexOfFirst { it.first == f.defaultCategory }
            val tops = compose.onAllNodes(hasClickAction() and hasContentDescription(f.displayName))
                .fetchSemanticsNodes().map { it.positionInRoot.y }
            // A card must sit below its category's header and above the next one.
            assertTrue(f.name, tops.any { it > sections[i].second && it < sections[i + 1].second })
        }
    }

    @Test
    fun searchOnHome() {
        start(loggedIn = false)
        homeViewModel()
        compose.onNodeWithContentDescription("搜索").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("像素")
        // The word matches these four features and no other.
        until("results") { cards() == listOf("改像素", "改分辨率", "改尺寸2", "改尺寸像素").sorted() }
        compose.onNodeWithContentDescription("清除搜索").performClick()
        // Clearing the query shows every feature again.
        until("all features") { cards().size == AppFeature.entries.size }
        assertTrue(shown("搜索功能"))
        compose.onNodeWithContentDescription("关闭搜索").performClick()
        until("Home sections") { shown("本地功能") && !shown("搜索功能") }
    }

    @Test
    fun myFeaturesAreManagedAndKeptAcrossRestarts() {
        start(loggedIn = false)
        val vm = homeViewModel()
        fun mine() = vm.uiState.value.myFeatures.map { it.id }
        compose.onNodeWithText("管理").performClick()
        // Favourites keep the order they were added in, as the list below shows.
        listOf("改DPI", "图片压缩", "抠图").forEach { cardButton(it, "添加到我的收藏").performScrollTo().performClick() }
        until("three favourites") { mine() == listOf("change_dpi", "compression", "matting") && shown("(3)") }
        cardButton("改DPI", "从我的收藏移除").performScrollTo().performClick()
        until("two favourites") { mine() == listOf("compression", "matting") && shown("(2)") }
        compose.onNodeWithText("完成").performClick()

        // Reorder, move and hide: HomeViewModel's actions (the screen offers no gesture for them)
        val local = vm.uiState.value.localFeatures.map { it.id }
        vm.updateFeatureOrderInCategory(LOCAL_FEATURES, local.reversed())
        until("reordered") { vm.uiState.value.localFeatures.map { it.id } == local.reversed() }
        // exif_info leaves the local list and joins the AI list.
        vm.moveFeatureToCategory("exif_info", AI_FEATURES)
        until("moved") { vm.uiState.value.aiFeatures.any { it.id == "exif_info" } }
        // true hides the feature, so its card 人像美颜 disappears from Home.
        vm.toggleFeatureVisibility("person_photo", true)
        until("hidden") { !shown("人像美颜") }

        // A new start reads them back from DataStore
        scenario.close()
        scenario = ActivityScenario.launch(AppActivity::class.java)
        until("Home") { shown("本地功能") }
        val again = ViewModelProvider(activity)[HomeViewModel::class.java]
        until("restored") { again.uiState.value.myFeatures.map { it.id } == listOf("compression", "matting") }
        with(again.uiState.value) {
            // The stored order is kept, without exif_info, which moved.
            assertEquals(local.reversed() - "exif_info", localFeatures.map { it.id })
            // The moved feature comes after the AI category's own features.
            assertEquals(listOf("change_bg", "matting", "fix_photo", "exif_info"), aiFeatures.map { it.id })
        }
        assertTrue(shown("(2)") && !shown("人像美颜"))
        // Resets the preferences so that tests after this one start from defaults.
        homeViewModel()
    }

    @Test
    fun tappingACardNeedsLogin() {
        start(loggedIn = false)
        homeViewModel()
        card("图片压缩").performScrollTo().performClick()
        until("Login") { shown("微信登录") }
        // The logged-out start is closed before start() launches again logged in.
        scenario.close()

        start()
        card("图片压缩").performScrollTo().performClick()
        until("Compression screen") { shown("点击选择需要压缩的图片") }
    }

    @Test
    fun bottomTabsAndPageAnalytics() {
        start(loggedIn = false)
        fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())
        // UMengPageTracker's current name follows the visible page.
        until("Home tracked") { UMengPageTracker.getCurrentPageName() == "Home" }
        listOf("记录" to "Record", "我的" to "Mine", "首页" to "Home").forEach { (label, page) ->
            tab(label).performClick()
            until(page) { UMengPageTracker.getCurrentPageName() == page }
            tab(label).assert(isSelected())
        }
        assertTrue(shown("本地功能"))
        // A route change (a card while logged out opens Login) is tracked until Main is back
        card("图片压缩").performScrollTo().performClick()
        until("Login tracked") { UMengPageTracker.getCurrentPageName() == "Login" && shown("微信登录") }
        // After idling, the name is still Login: the Main screen underneath does not overwrite it.
        compose.waitForIdle()
        assertEquals("Login", UMengPageTracker.getCurrentPageName())
        back()
        // Going back to Main tracks Home again.
        until("Home again") { shown("本地功能") && UMengPageTracker.getCurrentPageName() == "Home" }
    }

    @Test
    fun loginWhitelistOfNavigationManager() {
        start(loggedIn = false)
        val nav = activity.navigationManager
        val open = listOf(AppRoute.Home, AppRoute.HomeRoot, AppRoute.Record, AppRoute.RecordRoot, AppRoute.Mine,
            AppRoute.MineRoot, AppRoute.Main(Tab.Home), AppRoute.Login, AppRoute.PrivacyConsent, AppRoute.WebView("x"))
        val gated = listOf(AppRoute.Main(Tab.Record), AppRoute.Main(Tab.Mine), AppRoute.Compression, AppRoute.ChangeBack,
            AppRoute.ExifInfo(), AppRoute.Recharge(RechargeType.VIP), AppRoute.Settings, AppRoute.Question, AppRoute.RecordDetail(1))
        // Logged out, these routes need no login, and each of the gated ones does.
        open.forEach { assertFalse("$it", nav.requiresAuthentication(it)) }
        gated.forEach { assertTrue("$it", nav.requiresAuthentication(it)) }
        scenario.close()
        start()
        (open + gated).forEach { assertFalse("$it", activity.navigationManager.requiresAuthentication(it)) }
    }

    @Test
    fun searchMatchesNameDescriptionAndKeywordsOfVisibleFeatures() {
        start(loggedIn = false)
        val vm = homeViewModel()
        fun search(q: String): List<String> {
            vm.searchFeatures(q)
            // The query is awaited in the state so the filtered list read next belongs to it.
            until("search $q") { vm.uiState.value.searchQuery == q }
            return vm.uiState.value.filteredFeatures.map { it.name }
        }
        assertEquals(listOf("图片元信息"), search("图片元信息"))           // name only
        assertEquals(listOf("画质修复"), search("变清晰"))                 // description only
        assertEquals(listOf("换底色", "抠图", "画质修复", "人像美颜"), search("人工智能")) // keywords only
        // Surrounding spaces are trimmed and case is ignored.
        assertEquals(listOf("格式转换"), search("  webp "))               // trimmed, any case
        // A blank query returns every feature.
        assertEquals(AppFeature.entries.size, search("   ").size)         // blank: everything
        vm.toggleFeatureVisibility("matting", true)
        until("hidden") { "matting" in vm.uiState.value.userPreferences.hiddenFeatureIds }
        // Hiding matting removes 抠图 from results that would otherwise include it.
        assertEquals(listOf("换底色", "画质修复", "人像美颜"), search("AI"))
        homeViewModel()
    }
}
