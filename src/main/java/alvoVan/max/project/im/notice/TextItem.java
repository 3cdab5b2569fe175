/*
 * Notice content item that sets type 3 and holds a text body, which setText can change, and a
 * subtitle that can only be read.
 */
package alvoVan.max.project.im.notice;

import java.io.Serializable;

/**
 * 文本项
 */
public final class TextItem extends BaseItem implements Serializable {

    public TextItem()
    {
        type = 3;
    }

    private String text;
    private String subtitle;

    public final String getText()
    {
        return text;
    }

    public final void setText(String s)
    {
        text = s;
    }

    public final String getSubtitle()
    {
        return subtitle;
    }
}
