/*
 * Notice content item that sets type 1 and holds one title; Notice.addTitle creates these and
 * getFirstTitle searches for them.
 */
package alvoVan.max.project.im.notice;

import java.io.Serializable;

/**
 * 标题行
 */
public final class TitleItem extends BaseItem implements Serializable {

    public TitleItem()
    {
        type = 1;
    }

    private String title;

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String s)
    {
        title = s;
    }
}
