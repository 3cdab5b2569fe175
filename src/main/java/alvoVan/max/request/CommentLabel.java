package alvoVan.max.request;

/**
 * One quick phrase of a PayItemsRequest reply: &lt;lable&gt;text&lt;/lable&gt;.
 */
public final class CommentLabel {
    public String text;
}
