/*
 * Serializable model of one notice: its header data, read and hidden flags, and an ordered list of
 * BaseItem content parts. Parts are added with addItem or addTitle and read back through getItems
 * and getFirstTitle. itemsText and extra grow as ";"-separated strings. compareTo orders notices
 * newest first by sendDate.
 */
package alvoVan.max.project.im.notice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 消息
 *
 * @see Comparable
 *
 */
public final class Notice implements Serializable, Comparable {
	/**
	 * Two parallel tables of seven display strings each: one of short names and one of longer
	 * labels.
	 */
	public static final String[] NOTICE_TYPE_NAMES = new String[] {
		"\u6700\u65b0\u4f18\u60e0", "\u597d\u53cb\u52a8\u6001",
		"\u79bb\u7ebf\u6d88\u606f", "\u672a\u63a5\u6765\u7535",
		"\u638c\u4e0a\u65b0\u95fb",
		"\u7cbe\u54c1\u63a8\u8350",
		"\u6e29\u99a8\u63d0\u793a"
	};

	public static final String[] NOTICE_TYPE_LABELS = new String[] {
		"\u6700\u65b0\u4f18\u60e0",
		"\u597d\u53cb\u7684\u52a8\u6001\u6d88\u606f",
		"\u79bb\u7ebf\u6d88\u606f", "\u672a\u63a5\u6765\u7535",
		"\u65b0\u95fb",
		"\u5e7f\u544a",
		"\u4e00\u822c\u63d0\u793a\u4fe1\u606f"
	};

	private String noticeId;
	private int type;
	private String uid;
	private String tag = "";
	/**
	 * extra and itemsText start as empty strings, so the first append yields only a leading
	 * separator and never "null;".
	 */
	private String extra = "";
	private String title;
	private String desc;
	private String content;
	private String url;
	private String itemsText = "";
	private boolean read = false;
	private String sender;
	private boolean hidden = false;
	private String icon;
	private String image;
	private String sendTime;
	private int priority;
	private Date sendDate;
	/**
	 * Content parts are kept in insertion order. getItems hands out this same list, so changes a
	 * caller makes to it show up in the notice.
	 */
	private ArrayList<BaseItem> items = new ArrayList<BaseItem>();
	private String intentName;
	private String intentUri;

	public final String getSendTime() {
		return sendTime;
	}

	public final void setPriority(int p) {
		priority = p;
	}

	public final void addItem(BaseItem baseItem) {
		items.add(baseItem);
	}

	public final void setSendTime(String s) {
		sendTime = s;
	}

	public final void setSendDate(Date date) {
		sendDate = date;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String s) {
		url = s;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String s) {
		title = s;
	}

	// 按发送时间倒序排列
	@Override
	public final int compareTo(Object obj) {
		// Newest first: if this notice was sent at 10:00 and the other at 09:00, after() is true
		// and -1 puts this one earlier. Both sendDate values must be set, or a
		// NullPointerException is thrown.
		Date date = ((Notice) obj).sendDate;
		if (sendDate.after(date))
			return -1;
		return !sendDate.before(date) ? 0 : 1;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setNoticeId(String s) {
		noticeId = s;
	}

	public final Date getSendDate() {
		return sendDate;
	}

	public final void setType(String s) {
		// Matching ignores case, so "SHOW" and "show" both give 1. Null or any unlisted string
		// leaves the previous type unchanged, which is 0 by default.
		if ("show".equalsIgnoreCase(s))
			type = 1;
		else if ("notice".equalsIgnoreCase(s))
			type = 2;
		else if ("alert".equalsIgnoreCase(s))
			type = 3;
		else if ("add_friend".equalsIgnoreCase(s))
			type = 4;
		else if ("del_friend".equalsIgnoreCase(s))
			type = 5;
		else if ("friend_hint".equalsIgnoreCase(s))
			type = 6;
	}

	public final void setContent(String s) {
		content = s;
	}

	public final boolean isRead() {
		return read;
	}

	public final void markRead() {
		read = true;
	}

	public final void setIcon(String s) {
		icon = s;
	}

	public final ArrayList<BaseItem> getItems() {
		return items;
	}

	public final void setImage(String s) {
		image = s;
	}

	public final String getFirstTitle() {
		// Returns the title of the first TitleItem, skipping every other item kind. For [TextItem,
		// TitleItem("A"), TitleItem("B")] it returns "A"; with no TitleItem it returns null.
		Iterator<BaseItem> it = items.iterator();
		BaseItem item = null;
		do {
			if (!it.hasNext()) {
				return null;
			}
			item = it.next();
		} while (item instanceof TextItem || item instanceof LinkItem || !(item instanceof TitleItem));
		// Appending through StringBuilder turns a TitleItem whose title is null into the string
		// "null".
		return (new StringBuilder()).append(
				((TitleItem) (item)).getTitle()).toString();
	}

	public final void addTitle(String s) {
		TitleItem titleItem = new TitleItem();
		titleItem.setTitle(s);
		addItem(titleItem);
	}

	public final String getNoticeId() {
		return noticeId;
	}

	public final void setUid(String s) {
		uid = s;
	}

	public final int getType() {
		return type;
	}

	public final void setSender(String sender1) {
		sender = sender1;
	}

	public final String getContent() {
		return content;
	}

	public final void setDesc(String s) {
		desc = s;
	}

	public final void setTag(String s) {
		tag = s;
	}

	public final String getIcon() {
		return icon;
	}

	public final String getImage() {
		return image;
	}

	public final void setExtra(String s) {
		extra = s;
	}

	public final void appendItemsText(String s) {
		// Each call adds ";" before the text, so starting from the empty default, appending "a"
		// then "b" gives ";a;b".
		itemsText = (new StringBuilder()).append(itemsText).append(";")
				.append(s).toString();
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final String getUid() {
		return uid;
	}

	public final String getSender() {
		return sender;
	}

	public final String getDesc() {
		return desc;
	}

	public final String getTag() {
		return tag;
	}

	public final String getExtra() {
		return extra;
	}

	public final String getItemsText() {
		return itemsText;
	}

	public final void setIntentName(String s) {
		intentName = s;
	}

	public final void setIntentUri(String s) {
		intentUri = s;
	}

	/**
	 * Like appendItemsText, each "name=value" extra is added after a ";" separator.
	 */
	public final void addExtra(String s) {
		// With the default empty extra, addExtra("k=v") gives ";k=v"; a later setExtra replaces
		// the whole string, added pairs included.
		extra = (new StringBuilder()).append(extra).append(";").append(s).toString();
	}
}
