package com.lansara.shancunity;

/**
 * Its orientation is set in the manifest.
 */
public class SplashLandscapeActivity extends SplashShancActivity {
}
