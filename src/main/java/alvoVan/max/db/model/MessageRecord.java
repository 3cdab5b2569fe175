package alvoVan.max.db.model;

import com.zalronor.app.message.MessageItem;

/**
 * One row of the message store (HBSMS) as EventLogger.query reads it: for a chat message the
 * address is the other account, type its kind (ChatActivity.MSG_TYPE_*), sendType "1" received
 * and "2" sent, time "yyyy-MM-dd HH:mm:ss".
 */
public final class MessageRecord {

    private int id;
    private String name;
    private String content;
    private String time;
    private String type;
    private String sendType;
    private MessageItem pushPacket;

    public MessageRecord(int id, String name, String content, String time, String type, String sendType) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.time = time;
        this.type = type;
        this.sendType = sendType;
    }

    /** A push message as a row of the message centre, named by its title. */
    public MessageRecord(MessageItem pushPacket) {
        this(pushPacket.getId(), pushPacket.getTitle(), "", pushPacket.getTime(), "push", "1");
        this.pushPacket = pushPacket;
    }

    /** The other account of a chat message (the store keeps it as the name); "push<id>" for a push message. */
    public String getChatId() {
        return pushPacket != null ? "push" + id : name;
    }

    public boolean isPush() {
        return pushPacket != null;
    }

    public MessageItem getPushPacket() {
        return pushPacket;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getSendType() {
        return sendType;
    }
}
