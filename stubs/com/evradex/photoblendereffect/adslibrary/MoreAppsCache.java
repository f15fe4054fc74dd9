// Stand-in for the more-apps ad library's cache: it never holds an app list.
package com.evradex.photoblendereffect.adslibrary;

public final class MoreAppsCache {

    private MoreAppsCache() {
    }

    public static boolean hasApps() {
        return false;
    }
}
