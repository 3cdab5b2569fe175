package alvoVan.max.request;

/**
 * One member service of a BusinessRequest reply: &lt;busi busiid businame issub exiredate&gt;.
 */
public final class BusinessItem {
    public String id;
    public String text;
    public String issub;
    public String exiredate;
}
