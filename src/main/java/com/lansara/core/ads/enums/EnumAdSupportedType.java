package com.lansara.core.ads.enums;

/**
 * Each name is also the simple name of the platform's ad class.
 */
public enum EnumAdSupportedType {
    Banner,
    Native,
    FloatIcon,
    Interstitial,
    Reward,
    Splash
}
