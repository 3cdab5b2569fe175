/*
 * Serializable bean for a payment listing: a count, a code, a title and summary that start as
 * empty strings, and a list of PayOption items. Only title, summary and items have getters, so
 * count and code can be set but not read back through this class.
 */
package alvoVan.max.model;

import java.io.Serializable;
import java.util.List;

public final class PayInfo implements Serializable {

    private int      count;
    private String   title   = "";
    private String   summary = "";
    private String   code;
    private List<PayOption> items;

    public final String getTitle() {

        return title;
    }

    public final void setCount(int count) {

        this.count = count;
    }

    public final void setTitle(String title) {

        this.title = title;
    }

    public final void setItems(List<PayOption> items) {

        // Stores the caller's list reference as is, so later changes to that list show through
        // getItems.
        this.items = items;
    }

    public final String getSummary() {

        return summary;
    }

    public final void setSummary(String summary) {

        this.summary = summary;
    }

    public final List<PayOption> getItems() {

        return items;
    }

    public final void setCode(String code) {

        this.code = code;
    }

}
