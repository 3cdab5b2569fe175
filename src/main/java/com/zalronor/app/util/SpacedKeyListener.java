package com.zalronor.app.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Keys of a card field shown in groups of four digits (SpaceFormatter): digits and the space.
 */
final class SpacedKeyListener extends NumberKeyListener {

    @Override
    protected final char[] getAcceptedChars() {
        return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' '};
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
