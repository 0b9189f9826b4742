/*
 * Stands in for: the forked youth banner's com.youth.banner.loader.BannerImageLoader (not served).
 */
package com.youth.banner.loader;

public abstract class BannerImageLoader extends ImageLoader {
}
