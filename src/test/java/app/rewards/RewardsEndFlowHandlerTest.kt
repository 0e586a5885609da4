package app.rewards

import com.calrelor.coreext.data.TrapHost
import org.junit.Assert.assertFalse
import org.junit.Test

class RewardsEndFlowHandlerTest {
    /** The trap session a survey launch opened is closed when its flow ends; a second end does not throw. */
    @Test
    fun endClosesTheLaunchTrapSession() {
        val trapHost = TrapHost()
        if (!trapHost.sessionStarted) trapHost.startSession()
        val handler = RewardsEndFlowHandler(trapHost)
        handler.end()
        assertFalse(trapHost.sessionStarted)
        handler.end()
    }
}
