/*
 * Holds int IDs of three raw resources, consecutive from 2131099648.
 */
package com.zalronor.app;

public final class R$raw {
    public static final int ring = 2131099648;
    public static final int ringback = 2131099649;
    public static final int shake = 2131099650;
}
