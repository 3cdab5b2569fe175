/*
 * List adapter for call records. Each row shows a name resolved from the application-wide nameMap,
 * the number, a count from the contactGroups map, a date, a status icon, and an area that may be
 * filled in later by an async lookup. A record whose phone holds commas is a multi-party call and
 * gets joined names and a head count. Selection state lives here (selectionMode, selected), while
 * the row listeners change it, redraw and report to the owner's handler with codes 35 and 36.
 */
package com.zalronor.app.ui.adapter;

import android.graphics.Color;
import com.zalronor.app.R;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.util.AreaLookup;

import alvoVan.max.db.model.Record;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ContactAdapter extends BaseAdapter {
   /**
    * Holder of the row being bound right now: getView sets it and applyStatusStyle writes through
    * it, so it is only meaningful within one getView call.
    */
   private ContactViewHolder holder;
   private LayoutInflater inflater;
   private List<Record> contacts;
   Context context;
   /**
    * Records grouped by phone number; for single-number rows the size of the matching group is
    * shown as the count.
    */
   private HashMap<String, List<Record>> contactGroups;
   Handler handler;
   public boolean selectionMode;
   /**
    * Records ticked in selection mode, matched with contains and remove, so Record equality
    * decides what counts as selected.
    */
   List<Record> selected;
   ListView listView;

   public ContactAdapter(Context context, List<Record> contacts, ListView listView, HashMap<String, List<Record>> contactGroups, Handler handler) {
      this.contacts = contacts;
      this.listView = listView;
      this.contactGroups = contactGroups;
      this.context = context;
      this.handler = handler;
      this.selected = new ArrayList<>();
   }

   private void applyStatusStyle(int textColor, int iconRes) {
      this.holder.nameView.setTextColor(textColor);
      this.holder.iconView.setImageResource(iconRes);
   }

   public final Record getContact(int position) {
      return this.contacts.get(position);
   }

   public final List<Record> getSelectedContacts() {
      return this.selected;
   }

   public final void setContactGroups(HashMap<String, List<Record>> groups) {
      this.contactGroups = groups;
   }

   /**
    * Copies the entries into the adapter's own list, so later changes to sel don't change the
    * selection.
    */
   public final void setSelected(List<Record> sel) {
      this.selected.clear();
      this.selected.addAll(sel);
   }

   /**
    * Only turns the flag off; the selected list keeps its contents.
    */
   public final void exitSelectionMode() {
      this.selectionMode = false;
   }

   public final void setContacts(List<Record> contacts) {
      this.contacts = contacts;
   }

   public final List<Record> getContacts() {
      return this.contacts;
   }

   public final int getCount() {
      return this.contacts.size();
   }

   public final Object getItem(int position) {
      return this.getContact(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      Record contact = this.getContact(position);
      // A recycled row reuses the holder stored as its tag; a new row is inflated, has its views
      // looked up once, and is tagged with a new holder.
      if(convertView == null) {
         this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         this.holder = new ContactViewHolder(this);
         convertView = this.inflater.inflate(R.layout.callrecord_list, null);
         this.holder.nameView = (TextView)convertView.findViewById(R.id.record_item_name);
         this.holder.numberView = (TextView)convertView.findViewById(R.id.record_item_number);
         this.holder.countView = (TextView)convertView.findViewById(R.id.record_item_count);
         this.holder.areaView = (TextView)convertView.findViewById(R.id.record_item_area);
         this.holder.iconView = (ImageView)convertView.findViewById(R.id.record_item_icon);
         convertView.setTag(this.holder);
      } else {
         this.holder = (ContactViewHolder)convertView.getTag();
      }

      LinearLayout group = (LinearLayout)convertView.findViewById(R.id.record_item_detail);
      // The first child of record_item_detail serves as the checkbox: in selection mode it shows
      // the selected or unselected drawable, otherwise record_list_detail.
      ImageView checkbox = (ImageView)group.getChildAt(0);
      if(this.selectionMode) {
         checkbox.setBackgroundResource(this.selected.contains(contact)?R.drawable.display_img_sel:R.drawable.display_img);
      } else {
         checkbox.setBackgroundResource(R.drawable.record_list_detail);
      }

      String number = contact.getPhone();
      // several comma-separated numbers mean a multi-party call
      boolean isGroup = number.indexOf(",") != -1;
      String names;
      // Names are resolved only for phone strings longer than 8 characters, commas included;
      // shorter ones keep the name already on the record. E.g. "10086,10010" is 11 characters
      // long, so it is resolved.
      if(number.length() > 8) {
         if(!isGroup) {
            if(MaxApplication.getInstance().nameMap.containsKey(number)) {
               names = (String)MaxApplication.getInstance().nameMap.get(number);
               contact.setName(names);
            } else {
               contact.setName("");
            }
         } else {
            // Each part becomes its known name or stays as the number, joined with 、; e.g.
            // "111111111,222222222" with only the first known as A becomes "A、222222222".
            String[] phone = number.split(",");
            names = "";
            int i = 0;

            while(true) {
               if(i >= phone.length) {
                  contact.setName(names);
                  break;
               }

               String str = phone[i];
               if(MaxApplication.getInstance().nameMap.containsKey(str)) {
                  names = names + (String)MaxApplication.getInstance().nameMap.get(str);
               } else {
                  names = names + phone[i];
               }

               if(i != phone.length - 1) {
                  names = names + "、";
               }

               ++i;
            }
         }
      }

      // With no name, the number fills both lines; a multi-party row shows a fixed label with the
      // joined names beneath it.
      if(contact.getName() == null || contact.getName().equals("")) {
         this.holder.nameView.setText(number);
         this.holder.numberView.setText(number);
      } else if(!isGroup) {
         this.holder.nameView.setText(contact.getName());
         this.holder.numberView.setText(number);
      } else {
         this.holder.nameView.setText("多方呼叫");
         this.holder.numberView.setText(contact.getName());
      }

      // Single numbers show their group size in parentheses, or nothing when not grouped;
      // multi-party rows show the part count, e.g. three numbers give "(3人)".
      List groupList = (List)this.contactGroups.get(number);
      if(!isGroup) {
         if(groupList != null) {
            this.holder.countView.setText("(" + groupList.size() + ")");
         } else {
            this.holder.countView.setText("");
         }
      } else {
         this.holder.countView.setText("(" + number.split(",").length + "人)");
      }

      // New listeners are created on each bind so they carry this row's position and record,
      // replacing those of whatever row the recycled view showed before.
      convertView.findViewById(R.id.record_item_detail).setOnClickListener(new ContactItemClickListener(this, position, contact));
      convertView.findViewById(R.id.record_item_layout).setOnLongClickListener(new ContactItemLongClickListener(this, contact));
      convertView.findViewById(R.id.record_item_layout).setOnClickListener(new ContactItemActionListener(this, position, contact));
      names = contact.getDateLabel();
      ((TextView)convertView.findViewById(R.id.record_item_date)).setText(names);
      // Statuses 1 to 3 refresh the record and set the name colour and icon (status 3 in red); any
      // other status leaves the colour and icon the recycled row already had.
      switch(contact.getStatus()) {
      case 1:
         contact.refreshStatus();
         this.applyStatusStyle(Color.BLACK, R.drawable.detail_recive);
         break;
      case 2:
         contact.refreshStatus();
         this.applyStatusStyle(Color.BLACK, R.drawable.detail_dial);
         break;
      case 3:
         contact.refreshStatus();
         this.applyStatusStyle(Color.RED, R.drawable.detail_miss);
      }

      // The area is cleared and untagged first, so a recycled row doesn't show the previous
      // number's area. AreaLookupCallback finds the row by the tag number + "area", so a row
      // rebound to another number no longer matches.
      this.holder.areaView.setText("");
      this.holder.areaView.setTag(null);
      if(!isGroup) {
         // A cached area is shown at once; null starts an async lookup that fills the row later.
         String areaText = MaxApplication.getInstance().getPhoneInfo(number);
         if(areaText == null) {
            this.holder.areaView.setTag(number + "area");
            AreaLookup.getInstance().lookup(this.context, number, position, new AreaLookupCallback(this, contact));
         } else {
            this.holder.areaView.setText(areaText);
         }
      }

      return convertView;
   }
}
