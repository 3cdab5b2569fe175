/*
 * Notice content item that sets type 2 and exposes a URL through getUrl.
 */
package alvoVan.max.project.im.notice;

import java.io.Serializable;

/**
 * 链接项
 */
public final class LinkItem extends BaseItem implements Serializable {

    public LinkItem()
    {
        type = 2;
    }

    private String url;

    public final String getUrl()
    {
        return url;
    }
}
