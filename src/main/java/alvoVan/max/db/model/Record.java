package alvoVan.max.db.model;

import java.io.Serializable;

/**
 * One call record: a row of the app's HBRecord table (type 2) or of the system call log (type 1).
 * status 1 = own outgoing call, 2 = incoming, 3 = outgoing, not own; field1 holds the talk seconds.
 */
public final class Record implements Serializable {

    private long id;
    private int type;
    private String name;
    private String phone;
    private String rawPhone;
    private String address;
    private String date;
    private String dateLabel;
    private String durationText;
    private long time;
    private int status;
    private long field1;
    private String field2 = "";

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRawPhone(String rawPhone) {
        this.rawPhone = rawPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** The short date shown in the record lists: HH:mm today, "昨天 ", M/d or yyyy/M/d. */
    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    /** The talk time as text: "45秒", "2分5秒", or "未接通" for a call that was not answered. */
    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Called as a row shows the status (ui.adapter.ContactAdapter). The status is read with the
     * record from its store and does not change while it is shown: nothing to do.
     */
    public void refreshStatus() {
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getField1() {
        return field1;
    }

    public void setField1(long field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }
}
