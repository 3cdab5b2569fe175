/*
 * Opens the main screen from a contact row: it reads DATA4 and DATA5 of the data row in the
 * launching intent, which the sync threads fill with the normalized number and display name on the
 * app's rows, and forwards them as extras.
 */
package com.zalronor.app.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.zalronor.app.main.HBMainScreen;

/**
 * 处理联系人条目：根据intent的data查询号码和名称，并传递到Activity：HBMainScreen
 */
public class HandleContentActivity extends Activity {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent it = new Intent();
    it.putExtra("fromContact", true);
    Uri uri = this.getIntent().getData();
    ContentResolver de = this.getContentResolver();
    Cursor cur = de.query(uri, new String[] { ContactsContract.Data.DATA4, ContactsContract.Data.DATA5 }, null, null,
      null);

    // If there is no cursor or no row, the main screen still opens with only fromContact set.
    if (cur != null) {
      if (cur.moveToNext()) {
        it.putExtra("PHONE", cur.getString(0));
        it.putExtra("NAME", cur.getString(1));
      }

      cur.close();
    }

    it.setClass(this, HBMainScreen.class);
    this.startActivity(it);
    this.finish();
  }
}
