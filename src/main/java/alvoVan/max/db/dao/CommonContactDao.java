/*
 * Stores and reads common contacts in the HBCommonContact table through one shared
 * DatabaseManager. insert turns a contact's phone list into a single comma-joined string, and
 * queryAll splits it back into a list. findId matches on account when one is given and on
 * contact_id otherwise. Every public method catches its own exceptions and falls back to a
 * default: -1 for findId, 0 for deleteByContactId, or the list built so far for queryAll.
 */
package alvoVan.max.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalronor.app.util.CallContactInfo;

import alvoVan.max.db.ContactTable;
import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.entity.CommonContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人对数据库的操作
 */
public final class CommonContactDao {

    private static DatabaseManager database = new DatabaseManager();

    /**
     * Removes every common-contact row whose contact_id matches. Returns the count from delete,
     * or 0 if it throws.
     */
    public static int deleteByContactId(int contactId) {
        int ret = 0;
        try {
            ret = database.delete("HBCommonContact",
                    "contact_id=" + contactId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the id of the first row that matches. A non-empty key wins over condition2. If both
     * are null or empty, where stays null, so every row matches and the id of the first row in
     * display_name descending order is returned. Returns -1 when nothing matches or the query
     * throws.
     */
    public static int findId(String key, String condition2) {
        int id = -1;
        try {
            String where = null;
            String[] whereArgs = null;
            if(key != null && !"".equals(key)){
                where = "account=?";
                whereArgs = new String[]{key};
            }else if(condition2 != null && !"".equals(condition2)){
                where = "contact_id=?";
                whereArgs = new String[]{condition2};
            }
            Cursor cursor = queryCursor(where, whereArgs);
            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndex("id"));
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static long insert(CallContactInfo contact) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contact.contactId);
        values.put("raw_contact_id", contact.phoneCount);
        values.put("account", contact.key);
        values.put("display_name", contact.displayName);
        values.put("number", joinNumbers(contact.phoneList));//多个号码以逗号拼接
        values.put("field1", "");
        values.put("field2", "");
        values.put("field3", "");
        values.put("field4", "");
        values.put("field5", "");
        return database.insert("HBCommonContact", values);
    }

    /**
     * Puts a comma before every element but the first, so ["123","456"] becomes "123,456" and an
     * empty list becomes "". A null list throws inside the try, which is caught, and "" is
     * returned.
     */
    private static String joinNumbers(List<String> numbers){
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < numbers.size(); i++) {
                if(sb.length() > 0){
                    sb.append(",");
                }
                sb.append(numbers.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 取所有常用联系人
     */
    public static ArrayList<CommonContact> queryAll(){
        ArrayList<CommonContact> contactList = new ArrayList<CommonContact>();
        try {
            // Column indexes are looked up by name once, before the loop, so the code does not
            // depend on the order of ContactTable.columnNames.
            Cursor cursor = queryCursor(null, null);
            if(cursor != null){
                int id = cursor.getColumnIndex("id");
                int contactId = cursor.getColumnIndex("contact_id");
                int rawContactId = cursor.getColumnIndex("raw_contact_id");
                int displayName = cursor.getColumnIndex("display_name");
                int account = cursor.getColumnIndex("account");
                int number =cursor.getColumnIndex("number");
                // moveToFirst with do/while reads the first row before advancing. An empty cursor
                // skips the loop and gives an empty list.
                if(cursor.moveToFirst()){
                    do{
                        CommonContact contact = new CommonContact();
                        contact.setId(cursor.getInt(id));
                        contact.setContactId(cursor.getInt(contactId));
                        contact.setRawContactId(cursor.getInt(rawContactId));
                        contact.setDisplayName(cursor.getString(displayName));
                        contact.setAccount(cursor.getString(account));
                        contact.setPhoneNumbers(splitNumbers(cursor.getString(number)));
                        contactList.add(contact);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactList;
    }

    /**
     * Reverses joinNumbers. For example, "123,456" gives ["123","456"], and "" gives a one-element
     * list holding "". A null string throws inside the try and yields an empty list.
     */
    private static ArrayList<String> splitNumbers(String numbers){
        ArrayList<String> numberList = new ArrayList<String>();
        try {
            String[] snumbers = numbers.split(",");
            for (int i = 0; i < snumbers.length; i++) {
                numberList.add(snumbers[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberList;
    }

    /**
     * All reads share this table, projection and display_name descending order, so findId and
     * queryAll both see rows in that order.
     */
    private static Cursor queryCursor(String where, String[] whereArgs){
        return database.query("HBCommonContact", ContactTable.columnNames,
                where, whereArgs, "display_name desc");
    }
}
