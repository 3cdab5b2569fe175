/*
 * Serializable base of notice content items; each subclass sets type in its constructor.
 */
package alvoVan.max.project.im.notice;

import java.io.Serializable;

/**
 * 消息页内容基类
 */
public class BaseItem implements Serializable {
	protected int type;// 该条消息的类型
}
