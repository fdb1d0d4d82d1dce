/*
 * Builds transaction names for WeChat requests. A shared atomic counter keeps two names unique
 * even when both are made within the same millisecond.
 */
package com.moyinchuangke.conglintianti.wxapi;

import java.util.concurrent.atomic.AtomicLong;

public class WxUtil {

    private static final AtomicLong count = new AtomicLong();

    /**
     * A unique transaction name for a WeChat request of this type, e.g. "webpage1700000000000-1".
     */
    public static String buildTransaction(String type) {
        return (type == null ? "" : type) + System.currentTimeMillis() + "-" + count.incrementAndGet();
    }
}
