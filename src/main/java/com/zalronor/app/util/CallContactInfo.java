package com.zalronor.app.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Contact record passed between screens; contactId -1 means no local contact id, and phoneCount -1
 * means the phone count is not known.
 */
public final class CallContactInfo implements Serializable {
    public int type;
    public int contactId;
    public String nickname;
    public String key;
    public String displayName;
    public String[] phoneNumbers;
    public String[] accounts;
    public int phoneCount;
    public List<String> phoneList;
    public List<String> accountList;
    public HashMap<String, String> extras;
    public int level;
    public int rank;
    public String remark;
    /** The number a chat with this contact goes to, and the address of its picture (ChatActivity); null when not known. */
    public String phone;
    public String avatarUrl;

    public CallContactInfo() {
        super();
        this.contactId = -1;
        this.phoneCount = -1;
        this.phoneList = new ArrayList<String>();
        this.accountList = new ArrayList<String>();
        this.extras = new HashMap<String, String>();
        this.level = 1;
        this.rank = -1;
        this.remark = "";
    }

    @Override
    public final boolean equals(Object o) {
        boolean isEquals = true;
        if(this != o) {
            if(o != null) {
                if(this.getClass() == o.getClass()) {
                    if(!(o instanceof CallContactInfo)) {
                        isEquals = false;
                    } else {
                        CallContactInfo other = (CallContactInfo)o;
                        // Two records that both lack a contact id compare by trimmed key, and two
                        // null keys are equal; otherwise contact ids decide.
                        if(other.contactId == -1 && this.contactId == -1) {
                            isEquals = this.key == null ? other.key == null : this.key.trim().equals(other.key);
                        } else if(this.contactId != other.contactId) {
                            isEquals = false;
                        }
                    }
                } else {
                    isEquals = false;
                }
            } else {
                isEquals = false;
            }
        }

        return isEquals;
    }

    @Override
    public final int hashCode() {
        // Hashes by contactId when set, else by trimmed key, matching equals.
        if (this.contactId != -1) {
            return this.contactId;
        }
        return this.key == null ? "".hashCode() : this.key.trim().hashCode();
    }
}
