package com.lansara.core.ads.queue;

/**
 * One loaded ad waiting in AdQueueManager until it is shown or expires.
 */
public class AdItem {
    final String adId;
    final int seq;
    final long expireTime;
    private final Object adBinder;

    /**
     * @param expireTime time in ms (System.currentTimeMillis) after which the ad is dropped
     */
    public AdItem(String adId, int seq, Object adBinder, long expireTime) {
        this.adId = adId;
        this.seq = seq;
        this.adBinder = adBinder;
        this.expireTime = expireTime;
    }

    boolean isExpired() {
        return System.currentTimeMillis() > expireTime;
    }

    public Object getAdBinder() {
        return adBinder;
    }
}
