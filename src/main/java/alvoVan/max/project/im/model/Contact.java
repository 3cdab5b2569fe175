package alvoVan.max.project.im.model;

import java.util.Date;

/**
 * A header row of the message centre: one kind of notice (userId is its kind), who sent the
 * latest, its title and when it came.
 */
public final class Contact {
	private final String userId;
	private final String nickname;
	private final String lastMessage;
	private final String avatar;
	private final Date sentAt;

	public Contact(String userId, String nickname, String lastMessage, String avatar, Date sentAt) {
		this.userId = userId;
		this.nickname = nickname;
		this.lastMessage = lastMessage;
		this.avatar = avatar;
		this.sentAt = sentAt;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public String getAvatar() {
		return avatar;
	}

	public Date getSentAt() {
		return sentAt;
	}
}
