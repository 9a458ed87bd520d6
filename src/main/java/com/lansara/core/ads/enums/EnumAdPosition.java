package com.lansara.core.ads.enums;

/**
 * random stays first: the random draw picks from the constants after it.
 */
public enum EnumAdPosition {
    random,
    top,
    bottom,
    center
}
