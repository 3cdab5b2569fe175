/*
 * Supplies the conversation rows of HBComMessageApp's list, reading the app's messages list
 * directly for size and items. Each row takes its name from the device contact for its chat id,
 * then from the record's name, then from the id itself. Each row also shows the time, relative
 * date and unread count, and requests a remote avatar through ImageLoader. Loaded images come back
 * through ComMessageAdapterImageCallback, which finds the avatar by the position tag set here.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.ui.HBComMessageApp;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.ui.view.RoundImageView;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.ContactLookup;

import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.db.dao.RecordDao;
import alvoVan.max.db.model.MessageRecord;
import alvoVan.max.project.im.MaxApplication;

public final class ComMessageAdapter extends BaseAdapter {
	final HBComMessageApp app;

	private android.view.LayoutInflater inflater;

	public ComMessageAdapter(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final int getCount() {

		return this.app.messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.app.messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the inflater is fetched only when a new row has to be
		// built.
		if (convertView == null) { // 若无可重用的View，则根据布局文件生成一个
			inflater = (LayoutInflater) this.app.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_com_message, null,
					false);
		}
		if (convertView != null) {
			TextView mname = (TextView) convertView
					.findViewById(R.id.merchantName); // 获得组件
			TextView txt_time = (TextView) convertView.findViewById(R.id.time);
			RoundImageView merchantPortrait = (RoundImageView) convertView
					.findViewById(R.id.merchantPortrait);
			TextView msgCount = (TextView) convertView
					.findViewById(R.id.msgCount);
			TextView txt_data = (TextView) convertView.findViewById(R.id.date);
			// The default avatar background is set on every call because a reused row may still
			// show the previous conversation's image.
			merchantPortrait.setBackgroundResource(MaxApplication.getDefaultAvatarRes());

			CallContactInfo info = null;
			MessageRecord message = (MessageRecord) this.app.messages.get(position);
			if (message != null) {
				boolean nameFromContact = false;
				String phone = message.getChatId();
				info = ContactLookup.findContactByNumber(phone);

				if (info != null) {
					if (info.displayName != null
							&& info.displayName.length() > 0) {
						nameFromContact = true;
						mname.setText(info.displayName);
					}
				}

				// A contact name takes priority; otherwise the stored name is used, or the chat id
				// when that name is empty. A chat id of "00000000" then overrides both the text
				// and the avatar.
				if (!nameFromContact) {
					if (TextUtils.isEmpty(message.getName())) {
						mname.setText(message.getChatId());
					} else {
						mname.setText(message.getName());
					}

					if (message.getChatId() != null && message.getChatId().equals("00000000")) {
						mname.setText("贴心小秘书");
						merchantPortrait.setDefaultImage(R.drawable.service);
					}
					
				}

				// The time and the relative date both come from parsing the message time with the
				// pattern yyyy-MM-dd HH:mm:ss.
				txt_time.setText(EventLogger.formatTime(RecordDao
						.parseDate(message.getTime(), "yyyy-MM-dd HH:mm:ss")));
				txt_data.setText(RecordDao.formatRelativeTime(RecordDao
						.parseDate(message.getTime(), "yyyy-MM-dd HH:mm:ss")));
				// A count of 0 hides the badge; any other value, such as 3, is shown as the text
				// "3".
				int unreadCount = MaxApplication.getMessageCount(message.getChatId());
				if (unreadCount == 0) {
					msgCount.setVisibility(View.GONE);
				} else {
					msgCount.setText(unreadCount + "");
					msgCount.setVisibility(View.VISIBLE);
				}

			}

			// The callback later finds this avatar by the id given to loadImage, which is this
			// same position. If the row has since been reused for another position, the lookup
			// misses.
			merchantPortrait.setTag(position);

			// A non-empty contact remark is used as the image address; without one, the caller
			// drawable is set.
			if (info != null && info.remark != null
					&& !info.remark.equals("")) {

				ImageLoader.getInstance().loadImage(position,
						info.remark, new ComMessageAdapterImageCallback(this));
			}else{
				merchantPortrait.setDefaultImage(R.drawable.caller);
			}
		}

		return convertView;
	}
}
