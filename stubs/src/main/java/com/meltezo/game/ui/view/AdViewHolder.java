/*
 * Stands in for the game centre's views of an ad of the header.
 */
package com.meltezo.game.ui.view;

import android.widget.ImageView;

class AdViewHolder {
    ImageView imageView;

    AdViewHolder(HeaderView header) {
    }
}
