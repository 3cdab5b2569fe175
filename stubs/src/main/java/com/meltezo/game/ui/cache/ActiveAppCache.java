/*
 * Stands in for the game centre's cache of the games found installed (by package).
 */
package com.meltezo.game.ui.cache;

import java.util.HashSet;
import java.util.Set;

public class ActiveAppCache {
    public static final Set<String> activeApps = new HashSet<String>();

    public static boolean contains(String packageName) {
        return packageName != null && activeApps.contains(packageName);
    }
}
