/*
 * RoundImageView_src is index 0 into the one-element roundImageViewAttrs array.
 */
package com.zalronor.app;

public final class R$styleable {
    public static final int RoundImageView_src = 0;
    public static final int[] roundImageViewAttrs = {2130771968};
}
