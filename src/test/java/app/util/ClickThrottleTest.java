/*
 * Checks ClickThrottle's single shared record of the last view and click time. The test writes the
 * static lastTime directly to reset it and to age a click past the one-second window.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClickThrottleTest {

    @Test
    public void secondClickWithinASecondOfTheSameViewIsARepeat() {
        // Zero makes the stored click far older than the window, whatever an earlier test left
        // behind.
        ClickThrottle.lastTime = 0;
        assertFalse(ClickThrottle.isRepeatClickOf(7));
        assertTrue(ClickThrottle.isRepeatClickOf(7));
        // another view is not a repeat, and it takes over the one shared record
        assertFalse(ClickThrottle.isRepeatClickOf(8));
        assertFalse(ClickThrottle.isRepeatClickOf(7));
        // a click older than the window no longer counts
        ClickThrottle.lastTime = System.currentTimeMillis() - 1001;
        assertFalse(ClickThrottle.isRepeatClickOf(7));
    }
}
