/*
 * Stands in for the game centre's ads of the header. The ad service is not rebuilt: there are none.
 */
package com.meltezo.game.controller.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdRepository {
    public AdRepository(Context context) {
    }

    public List getAds() {
        return new ArrayList();
    }
}
