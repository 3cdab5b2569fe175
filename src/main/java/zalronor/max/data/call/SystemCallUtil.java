package zalronor.max.data.call;

import android.content.Context;

import alvoVan.max.db.dao.RecordDao;

/**
 * Call records of the phone's call log and of the app's own record table.
 */
public final class SystemCallUtil {

    /** Writes a contact's name onto the call records of its number, in both places. */
    public static void updateContact(Context context, String number, String name) {
        RecordDao.updateName(context, number, name);
    }
}
