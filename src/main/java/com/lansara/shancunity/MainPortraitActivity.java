package com.lansara.shancunity;

/**
 * Its orientation is set in the manifest.
 */
public class MainPortraitActivity extends ShancActivity {
}
