/*
 * Keeps one system contact with a fixed name holding exactly the current callback numbers. The
 * constructor splits the old comma-separated list into phones, and run reads the new list from
 * callbackPhone. If the contact exists, each new number is added when missing and struck from the
 * old list, and any old numbers still left are then deleted from that contact. Otherwise a new
 * contact is created with all the new numbers in one batch.
 */
package com.zalronor.app.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public final class CallbackPhoneWriter implements Runnable {
    private Context context;
    /**
     * Holds the old numbers. run removes every number that is still wanted, so after its loop only
     * the numbers to delete remain.
     */
    private List<String> phones;
    private String callbackPhone;

    public CallbackPhoneWriter(Context context, String phoneList, String callbackPhone) {
        this.context = context;
        String[] phone = phoneList.split(",");
        phones = new ArrayList<String>();
        for (int i = 0; i < phone.length; i++) {
            phones.add(phone[i]);
        }
        this.callbackPhone = callbackPhone;
    }

    private void deleteOldPhones(int rawContactId) {
        ContentResolver contentResolver;
        for (int i = 0; i < phones.size(); i++) {
            contentResolver = context.getContentResolver();
            // data1 is the column that holds the number in phone rows, so every row of this raw
            // contact whose data1 equals the old number is deleted, whatever its kind.
            String sb = "raw_contact_id = " + rawContactId + " AND data1 = ?";
            int n = contentResolver.delete(ContactsContract.Data.CONTENT_URI, sb, new String[]{phones.get(i)});
            Logger.info("AddCallbackPhoneToSystem", "deleteOldPhones ----> " + phones.get(i) + "  " + n);
        }
    }

    private void insertPhones(String name, String[] phones) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // The first operation creates the raw contact with no account. The later inserts take its
        // id through a back reference to index 0 of this batch.
        ContentProviderOperation operation = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build();
        operations.add(operation);

        // The name row is added only for a non-empty name. Empty numbers, such as the one that
        // ",," in the list produces, are skipped below.
        if (name != null && !name.equals("")) {
            operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name).build();
            operations.add(operation);
        }
        for (int i = 0; i < phones.length; i++) {
            if (phones[i] != null && !phones[i].equals("")) {
                operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phones[i])
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build();

                operations.add(operation);
                Logger.info("AddCallbackPhoneToSystem", "添加的号码 " + i + " :" + phones[i]);
            }
        }
        try {
            // All rows are applied as one batch. A failure is only printed, so the caller learns
            // nothing of it.
            context.getContentResolver().applyBatch(android.provider.ContactsContract.AUTHORITY, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {

            e.printStackTrace();
        }
    }

    /**
     * Removes only the first equal entry.
     */
    private void removePhone(String phone) {
        for (int i = 0; i < phones.size(); i++) {
            if (phones.get(i).equals(phone)) {
                phones.remove(i);
                break;
            }
        }
    }

    /**
     * Returns the raw contact id of the first name row whose display name equals name exactly. It
     * returns 0 when there is no match or the query gives no cursor, and run treats 0 as "no
     * contact".
     */
    public final int findRawContactId(String name) {
        ContentResolver contentResolver = context.getContentResolver();
        int rawContactId = 0;
        String[] columns = new String[]{ContactsContract.Data.RAW_CONTACT_ID};
        String selection = ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name};
        Cursor rawContactIdCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, columns, selection, selectionArgs, null);
        if (rawContactIdCursor != null) {
            if (rawContactIdCursor.moveToFirst()) {
                rawContactId = rawContactIdCursor.getInt(rawContactIdCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
            }
            rawContactIdCursor.close();
        }
        return rawContactId;
    }

    @Override
    public final void run() {
        if (callbackPhone != null) {
            try {
                String[] phones = callbackPhone.split(",");
                if (phones != null && phones.length != 0) {
                    // Example: with old "A,B" and new "B,C", B is found and struck from the old
                    // list, C is inserted, and the leftover A is deleted from the contact.
                    int rawContactId = findRawContactId("省钱电话");
                    if (rawContactId > 0) {
                        Logger.info("AddCallbackPhoneToSystem", "The result of check, rawContactId = " + rawContactId);
                        ContentResolver contentResolver;
                        for (int i = 0; i < phones.length; i++) {
                            String phone = phones[i];
                            contentResolver = context.getContentResolver();

                            // The raw contact id is concatenated into the selection, while the
                            // number is bound as a query argument.
                            String selection2 = ContactsContract.CommonDataKinds.Identity.RAW_CONTACT_ID + " = " + rawContactId + " AND "
                                    + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
                            boolean hasNumber = false;
                            Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, selection2, new String[]{phone}, null);
                            if (cursor != null) {
                                if (cursor.getCount() > 0) {
                                    hasNumber = true;
                                    cursor.close();
                                }
                                cursor.close();
                            }
                            // A number already on the contact is not inserted again, but it is
                            // still struck from the old list below.
                            if (hasNumber == false) {
                                // 插入号码
                                try {
                                    ContentValues values = new ContentValues();
                                    values.put(ContactsContract.Data.RAW_CONTACT_ID, Integer.valueOf(rawContactId));
                                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, Integer.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
                                    Logger.info("AddCallbackPhoneToSystem", "extend for result ----> "
                                            + context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values));
                                } catch (Exception e) {
                                    Logger.error("AddCallbackPhoneToSystem", "error for delete contact");
                                    e.printStackTrace();
                                }
                                Logger.info("AddCallbackPhoneToSystem", "添加新的回拨号码 " + phone);
                            }
                            removePhone(phone);
                        }
                        // Runs after the loop, when phones holds only the old numbers that the new
                        // list did not contain.
                        deleteOldPhones(rawContactId);

                    } else {
                        Logger.info("AddCallbackPhoneToSystem", "之前不存在，添加回拨号码");
                        // Reached when no contact with the fixed name was found.
                        insertPhones("省钱电话", phones);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.info("AddCallbackPhoneToSystem", "phones 为空");
        }

    }
}
