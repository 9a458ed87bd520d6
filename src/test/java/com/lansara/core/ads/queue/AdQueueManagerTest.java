/*
 * Checks the per-key ad queue. Items offered under one key come back from poll lowest sequence
 * first. An item whose expiry time has passed is neither reported as contained nor returned. Keys
 * are kept apart, and an emptied or unknown key polls null.
 */
package com.lansara.core.ads.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansara.shancunity.AppTestCase;

import org.junit.Test;

public class AdQueueManagerTest extends AppTestCase {

    @Test
    public void pollGivesLiveItemsByLowestSeqAndDropsExpiredOnes() {
        long later = System.currentTimeMillis() + 60_000;
        AdQueueManager.offer("K", new AdItem("b", 2, "B", later));
        // The last argument is an expiry one millisecond in the past, so this item counts as
        // expired at once even though its sequence of 0 is the lowest.
        AdQueueManager.offer("K", new AdItem("x", 0, "X", System.currentTimeMillis() - 1));
        AdQueueManager.offer("K", new AdItem("a", 1, "A", later));
        AdQueueManager.offer("OTHER", new AdItem("o", 0, "O", later));

        assertFalse(AdQueueManager.containsAdItem("K", "x"));
        assertTrue(AdQueueManager.containsAdItem("K", "a"));
        // The item offered under OTHER is not visible through key K.
        assertFalse(AdQueueManager.containsAdItem("K", "o"));
        assertEquals("A", AdQueueManager.poll("K").getAdBinder());
        // Poll removes what it returns, so the polled item is no longer contained.
        assertFalse(AdQueueManager.containsAdItem("K", "a"));
        assertEquals("B", AdQueueManager.poll("K").getAdBinder());
        // After "a" and "b" are taken, the expired "x" is not handed out either, so the queue is
        // empty.
        assertNull(AdQueueManager.poll("K"));
        assertNull(AdQueueManager.poll("NONE"));
    }
}
