/*
 * Holds the five views of one call-record row, so ContactAdapter needn't look them up again when a
 * row is recycled.
 */
package com.zalronor.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
   public ImageView iconView;
   public TextView nameView;
   public TextView numberView;
   public TextView areaView;
   public TextView countView;
   final ContactAdapter adapter;

   ContactViewHolder(ContactAdapter adapter) {
      this.adapter = adapter;
   }
}
