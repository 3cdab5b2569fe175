package alvoVan.max.request;

/**
 * One top-up option of a PayItemsRequest reply: &lt;item selected value&gt;label&lt;/item&gt;.
 */
public final class PayItem {
    public String selected;
    public String value;
    public String label;
}
