/*
 * Keeps loaded ads in one static map from key to list, shared by every caller. offer appends
 * without checking for duplicates, poll hands out the live item with the lowest seq, and
 * containsAdItem lets callers skip ids that are already waiting. Each read goes through liveItems,
 * which prunes expired items in place. All public methods lock on the class, so the map and lists
 * are never touched concurrently through them.
 */
package com.lansara.core.ads.queue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One queue of loaded ads per key. Expired items are dropped whenever a queue is read.
 */
public class AdQueueManager {

    private static final Map<String, List<AdItem>> queues = new HashMap<>();

    public static synchronized void offer(String key, AdItem item) {
        List<AdItem> queue = queues.get(key);
        if (queue == null) {
            queue = new ArrayList<>();
            queues.put(key, queue);
        }
        queue.add(item);
    }

    /**
     * @return the live item with the lowest seq, taken out of the queue, or null
     */
    public static synchronized AdItem poll(String key) {
        AdItem first = null;
        // The strict < keeps the earlier-offered item on a tie: with seqs 2, 1, 1, the first 1 is
        // chosen.
        for (AdItem item : liveItems(key)) {
            if (first == null || item.seq < first.seq) {
                first = item;
            }
        }
        if (first != null) {
            queues.get(key).remove(first);
        }
        return first;
    }

    public static synchronized boolean containsAdItem(String key, String adId) {
        for (AdItem item : liveItems(key)) {
            if (adId.equals(item.adId)) {
                return true;
            }
        }
        return false;
    }

    private static List<AdItem> liveItems(String key) {
        List<AdItem> queue = queues.get(key);
        if (queue == null) {
            return new ArrayList<>();
        }
        Iterator<AdItem> iterator = queue.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isExpired()) {
                iterator.remove();
            }
        }
        return queue;
    }
}
