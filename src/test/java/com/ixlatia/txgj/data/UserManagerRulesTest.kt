/*
 * Drives UserManager's score and VIP rules through the instance the activity receives from Hilt.
 * setUp starts the stub server on first access and creates the activity. givenUser writes a user.
 * Every assertion that follows a write first waits on userFlow until the written value appears, so
 * a check never runs before the saved value reaches the flow.
 */
package com.ixlatia.txgj.data

import com.ixlatia.txgj.data.manager.UserManager
import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.data.network.response.UserUsageBean
import com.ixlatia.txgj.ui.AppActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Score and VIP rules of UserManagerImpl, as the activity gets it from Hilt. */
@RunWith(RobolectricTestRunner::class)
class UserManagerRulesTest {

    companion object {
        private val server by lazy { StubServer.start() }
    }

    private lateinit var userManager: UserManager

    @Before
    fun setUp() {
        server
        // create() alone is enough to inject userManager; the activity is not started or resumed.
        userManager = Robolectric.buildActivity(AppActivity::class.java).create().get().userManager
    }

    /** Stores a logged-out user with [score] and no VIP, and waits until the manager sees it. */
    private fun givenUser(score: Int) {
        userManager.saveUser(UserBean(userUsage = UserUsageBean(score = score, ifVip = 0)))
        awaitUser { it.userUsage.score == score && it.userUsage.ifVip == 0 }
    }

    private fun awaitUser(condition: (UserBean) -> Boolean) = runBlocking {
        // Times out after 5 s if no emitted user meets the condition, and null emissions are
        // skipped.
        withTimeout(5_000) { userManager.userFlow.first { it != null && condition(it) } }
    }

    @Test
    fun scoreChecks() {
        givenUser(5)
        assertTrue(userManager.checkScoreSufficient(5))
        assertFalse(userManager.checkScoreSufficient(6))
        assertTrue(userManager.checkIfVipOrScoreSufficient(5))
        assertFalse(userManager.checkIfVipOrScoreSufficient(6))

        givenUser(0)
        // The default argument fails at score 0 while an explicit 0 passes, so the default cost is
        // above zero.
        assertFalse(userManager.checkScoreSufficient())
        assertFalse(userManager.checkIfVipOrScoreSufficient())
        assertTrue(userManager.checkScoreSufficient(0))
    }

    @Test
    fun reduceClampsAtZeroAndMarksTheChange_addAndDefaultReduceCount() {
        givenUser(5)
        userManager.markScoreAsSynced()
        // Polls every 20 ms until the changed flag clears, so the later assertTrue proves that the
        // reduce set it again.
        runBlocking { withTimeout(5_000) { while (userManager.hasScoreChanged()) delay(20) } }

        // 5 minus 8 must end at 0, not -3.
        userManager.reduceScore(8)
        awaitUser { it.userUsage.score == 0 }
        assertTrue(userManager.hasScoreChanged())

        userManager.addScore(3)
        awaitUser { it.userUsage.score == 3 }
        userManager.reduceScore()
        // 3 goes to 2, so the default reduce takes one point.
        awaitUser { it.userUsage.score == 2 }

        // two adds in a row both count
        userManager.addScore(3); userManager.addScore(4)
        // 2 + 3 + 4 = 9; if either add were lost the score would stop at 5 or 6 and the wait would
        // time out.
        awaitUser { it.userUsage.score == 9 }
    }

    @Test
    fun vipPassesTheCombinedCheckOnly() {
        givenUser(1)
        assertFalse(userManager.isVip())
        userManager.setVipStatus(true)
        awaitUser { it.userUsage.ifVip == 1 }
        assertTrue(userManager.isVip())
        // With a score of only 1, VIP still passes the combined check for 100, while the plain
        // score check fails.
        assertTrue(userManager.checkIfVipOrScoreSufficient(100))
        assertFalse(userManager.checkScoreSufficient(100))
    }
}
