/*
 * Stands in for the game centre's display settings of an image.
 */
package com.meltezo.game.config;

public class DisplayConfig {
    public static final DisplayConfig DEFAULT = new DisplayConfig();
}
