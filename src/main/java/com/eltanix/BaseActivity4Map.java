package com.eltanix;

/**
 * Base of the screens that show a map (the nearby talks): an app screen like the others; the map
 * view of the map SDK needs no more of its activity.
 */
public class BaseActivity4Map extends BaseActivity {
}
