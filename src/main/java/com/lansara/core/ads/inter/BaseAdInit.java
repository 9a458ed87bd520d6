package com.lansara.core.ads.inter;

import android.content.Context;

/**
 * Implemented by each platform's ads.AdInit, which ShancApp finds by name and runs at start.
 */
public interface BaseAdInit {
    void init(Context context);
}
