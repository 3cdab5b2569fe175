package alvoVan.max.db.entity;

/**
 * One row of the HBCXLL table: a date, a title and a text.
 */
public final class CallRecord {

    private long date;
    private String title;
    private String content;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
