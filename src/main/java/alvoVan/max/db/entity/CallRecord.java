package alvoVan.max.db.entity;

/**
 * One row of the HBCXLL table: a date and a text.
 */
public final class CallRecord {

    private long date;
    private String content;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
