package com.raltarex;

/**
 * The plugin SDK's ad manager, one per process.
 */
public final class AdManager {

    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
