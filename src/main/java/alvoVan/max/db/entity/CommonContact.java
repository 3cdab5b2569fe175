package alvoVan.max.db.entity;

import java.util.ArrayList;

/**
 * One row of the HBCommonContact table (a frequently used contact).
 */
public final class CommonContact {

    private int id;
    private int contactId;
    private int rawContactId;
    private String displayName;
    private String account;
    private ArrayList<String> phoneNumbers;

    public void setId(int id) {
        this.id = id;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setRawContactId(int rawContactId) {
        this.rawContactId = rawContactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhoneNumbers(ArrayList<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }
}
