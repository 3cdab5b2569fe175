/*
 * Stands in for the offer wall SDK's views of an app of the detail's gallery.
 */
package com.norvarel.jifenqiang.templateview;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryViewHolder {
    ImageView centerImage;
    ImageView iconView;
    TextView nameView;
}
