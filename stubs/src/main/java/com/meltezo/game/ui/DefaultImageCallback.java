/*
 * Stands in for the game centre's callback of an image display; nothing to do once shown.
 */
package com.meltezo.game.ui;

public class DefaultImageCallback {
}
