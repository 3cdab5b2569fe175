/*
 * Copies every valid phone number on the device into the app's account as a full import. For each
 * phone row of a non-deleted, non-suspended contact it normalizes and checks the number, records
 * it in the id_phone preferences, and adds a phone data row under a raw contact of the app's
 * account, creating that raw contact with the display name on the contact's first number. A new
 * raw contact is then kept together with the device's own raw contact so both show as one contact.
 */
package com.zalronor.app.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.HashMap;

final class InitialSyncThread extends Thread {

  final Context context;

  InitialSyncThread(Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    try {
      // Filled after each new raw contact, so a contact's later numbers go into the same raw
      // contact instead of a new one.
      HashMap<String, String> mappings = new HashMap<String, String>(); // contactId
                                                                        // - rawContactId
                                                                        // 映射关系
      ContentResolver contentResolver = context.getContentResolver();
      ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
      // 保存phone_id - 号码
      SharedPreferences settings = context.getSharedPreferences("id_phone", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();

      String contactId;
      // 查询所有raw_contact
      Cursor cursorAllRawContacts = contentResolver.query(RawContacts.CONTENT_URI,
        new String[] { RawContacts.CONTACT_ID }, RawContacts.AGGREGATION_MODE + "!=?"
          + " AND " + RawContacts.DELETED + "!=1", new String[] { Integer.toString(RawContacts.AGGREGATION_MODE_SUSPENDED) }, null);

      // Distinct contact ids of raw contacts that are neither deleted nor in suspended aggregation
      // mode; phone rows of other contacts are ignored.
      ArrayList<String> allContacts = new ArrayList<String>();
      if (cursorAllRawContacts != null) {
        while (cursorAllRawContacts.moveToNext()) {
          contactId = cursorAllRawContacts.getString(0);
          if (!allContacts.contains(contactId)) {
            allContacts.add(contactId);
          }
        }
        cursorAllRawContacts.close();
      }

      // 查询所有contacts2，并建立contactId到raw_contact_id的映射
      Cursor phoneCursor = contentResolver.query(Phone.CONTENT_URI, new String[] {
        Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER,
        Phone.RAW_CONTACT_ID, Phone._ID }, null, null, null);
      // Each batch is cleared after it runs, so a new raw contact's insert sits at index 0 of its
      // batch.
      int rowCount = 0; // 新raw_contact在批量操作中的下标
      String phoneNumber;
      // Phone cursor columns: 0 contact id, 1 display name, 2 number, 3 raw contact id, 4 phone
      // data row id.
      if (phoneCursor != null) {
        while (phoneCursor.moveToNext()) {
          contactId = phoneCursor.getString(0);
          if (allContacts.contains(contactId)) {
            phoneNumber = ContactSyncManager.normalizePhone(phoneCursor.getString(2));

            // Invalid numbers are neither saved nor copied; each copy carries the app's mime type,
            // the app name as type, a label around the number, the number in DATA4 and the name in
            // DATA5.
            if (ContactSyncManager.isValidPhone(phoneNumber)) {
              // 将contacts2的手机号进行保存
              editor.putString(phoneCursor.getString(4), phoneNumber);

              // A mapped contact needs only one data insert; an unmapped one needs a raw contact
              // insert plus name and phone rows that back-reference it.
              if (mappings.containsKey(contactId)) {
                // 该contactId已建立raw_contact并且有手机号
                // 插入data - raw_contact_id = mappings中的raw_contact_id
                operations.add(ContentProviderOperation
                  .newInsert(ContactsContract.Data.CONTENT_URI)
                  .withValue(ContactsContract.Data.RAW_CONTACT_ID, mappings.get(contactId))
                  .withValue(Phone.MIMETYPE, AccountConstants.phoneMimeType)
                  .withValue(Phone.TYPE, AccountConstants.phoneDataType)
                  .withValue(Phone.LABEL, "免费电话(" + phoneNumber + ")")
                  .withValue(ContactsContract.Data.DATA4, phoneNumber)
                  .withValue(ContactsContract.Data.DATA5, phoneCursor.getString(1)).build());
              } else {
                // 该contactId没有建立raw_contact并且有手机号
                rowCount = operations.size();
                // 插入raw_contact - rawContactsInsertIndex
                operations
                  .add(ContentProviderOperation
                    .newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, AccountConstants.accountType)
                    .withValue(RawContacts.ACCOUNT_NAME, AccountConstants.accountName)
                    .withValue(RawContacts.AGGREGATION_MODE,
                      RawContacts.AGGREGATION_MODE_DEFAULT).build());
                // 插入data
                // raw_contact_id - rawContactsInsertIndex
                operations
                  .add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                      rowCount)
                    .withValue(ContactsContract.Data.MIMETYPE,
                      ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                      phoneCursor.getString(1)).build());
                // 插入data
                // raw_contact_id - rawContactsInsertIndex
                operations.add(ContentProviderOperation
                  .newInsert(ContactsContract.Data.CONTENT_URI)
                  .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                    rowCount)
                  .withValue(Phone.MIMETYPE, AccountConstants.phoneMimeType)
                  .withValue(Phone.TYPE, AccountConstants.phoneDataType)
                  .withValue(Phone.LABEL, "免费电话(" + phoneNumber + ")")
                  .withValue(ContactsContract.Data.DATA4, phoneNumber)
                  .withValue(ContactsContract.Data.DATA5, phoneCursor.getString(1)).build());
              }

              // Each phone row is applied as its own batch. Example: an unmapped contact gives
              // three operations and three results, and the last result's URI is the new phone
              // data row.
              if (operations.size() > 0) {
                ContentProviderResult[] result = contentResolver.applyBatch(
                    ContactsContract.AUTHORITY, operations);
                // 当插入新的raw_contact之后需建立关联关系
                if (result.length > 0 && operations.size() > 1) {
                  // 获取插入后raw_contact的id
                  operations.clear();
                  // Reading RAW_CONTACT_ID from that data row gives the id of the raw contact just
                  // created.
                  Cursor rawContactCursor = contentResolver.query(result[result.length - 1].uri,
                    new String[] { ContactsContract.Data.RAW_CONTACT_ID }, null, null, null);
                  if (rawContactCursor != null) {
                    if (rawContactCursor.moveToNext()) {
                      mappings.put(contactId, rawContactCursor.getString(0));
                      // 批量恢复因插入而取消的关联关系
                      operations.add(ContentProviderOperation
                        .newUpdate(
                          ContactsContract.AggregationExceptions.CONTENT_URI)
                        .withValue(
                          ContactsContract.AggregationExceptions.TYPE,
                          ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER)
                        .withValue(
                          ContactsContract.AggregationExceptions.RAW_CONTACT_ID1,
                          phoneCursor.getString(3))
                        .withValue(
                          ContactsContract.AggregationExceptions.RAW_CONTACT_ID2,
                          rawContactCursor.getString(0)).build());
                      // The keep-together exception joins the device's raw contact from column 3
                      // with the new one so the provider shows a single contact.
                      contentResolver.applyBatch(
                          ContactsContract.AUTHORITY, operations);
                    }
                    rawContactCursor.close();
                  }
                }
                // Clearing leaves an empty list for the next row, whichever branch ran.
                operations.clear();
              }
            }
          }
        }

        // Snapshot edits are written once after the loop; an exception before this point leaves
        // them unwritten.
        editor.commit(); // 提交通讯录资源
        phoneCursor.close();
      }
    } catch (Exception e) {
      // Any failure stops the import where it was; rows already applied stay in the contacts
      // provider.
      e.printStackTrace();
    } finally {
      // Runs on success and on failure, so syncing is cleared and the observer is registered.
      ContactSyncManager.registerObserver(context);
      ContactSyncManager.syncing = false;
    }
  }
}
