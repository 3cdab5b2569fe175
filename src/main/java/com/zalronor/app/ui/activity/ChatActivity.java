package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.bean.AudioMessage;
import com.zalronor.app.bean.TextMessage;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.AudioRecorder;
import com.zalronor.app.util.AudioUtil;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.EmotionParser;
import com.zalronor.app.util.MessageListLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.im.message.ImMessage;
import alvoVan.max.socket.ImClient;

/**
 * The IM chat with one account: the extra "ChatId" (its title the extra "name", or the
 * address-book contact "CONTACT"; "CHAT_FROM_NOTIFY" when a notification opened it). The history
 * is the message store's (EventLogger, msg_type "sms"). Texts go out through ImClient, voice
 * messages to the upload server and then through ImClient; received ones arrive through the main
 * screen's IM receiver (receiveMessage).
 */
public class ChatActivity extends Activity {

	/** Kinds of chat messages (MessageListLoader.typeKey): a text; a voice message, followed by its file. */
	static final String MSG_TYPE_TEXT = "text";
	static final String MSG_TYPE_VOICE_PREFIX = "voice:";

	/** The chat on screen, or null. */
	private static ChatActivity current;

	Context context;
	String chatId;
	/** The account the messages go to. */
	String chatNumber;
	/** The addressee of the last voice message. */
	String targetNumber;
	CallContactInfo contact;
	boolean fromNotify;
	/** Back opens the main screen (the chat was opened from a notification). */
	boolean backToMain;

	EditText messageInput;
	View sendButton;
	View menuSwitchButton;
	/** The hold-to-talk bar, shown instead of the text row. */
	View menuPanel;
	View emojiPanel;
	View morePanel;
	View volumeView;
	int[] volumeImages = {R.drawable.amplitude_one, R.drawable.amplitude_two, R.drawable.amplitude_three,
			R.drawable.amplitude_four};
	private View recordingView;
	private Button recordButton;
	private ListView listView;

	List<HashMap<String, Object>> messageList;
	ChatMessageAdapter messageAdapter;
	HashMap selectedMessage;
	Dialog optionsDialog;
	Handler optionsCallback = new MenuHandler(this);
	String[] quickReplies;
	private Handler sendHandler = new SendResultHandler(this);

	AudioRecorder recorder;
	MediaPlayer mediaPlayer;
	View playingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.max_im_chat);
		context = this;
		Intent intent = getIntent();
		chatId = intent.getStringExtra("ChatId");
		chatNumber = chatId;
		contact = (CallContactInfo) intent.getSerializableExtra("CONTACT");
		fromNotify = intent.getBooleanExtra("CHAT_FROM_NOTIFY", false);
		backToMain = fromNotify;
		String title = intent.getStringExtra("name");
		if (title == null)
			title = contact != null ? contact.displayName : chatId;
		if ("00000000".equals(chatId))
			title = getString(R.string.im_chat_system);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btn_call).setOnClickListener(new CallClickListener(this));

		messageInput = (EditText) findViewById(R.id.chat_input);
		sendButton = findViewById(R.id.chat_send);
		sendButton.setOnClickListener(new SendClickListener(this));
		menuSwitchButton = findViewById(R.id.chat_switch);
		menuSwitchButton.setOnClickListener(new ChatPanelToggleListener(this));
		recordButton = (Button) findViewById(R.id.chat_record);
		menuPanel = recordButton;
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		recordingView = findViewById(R.id.chat_recording);
		volumeView = findViewById(R.id.chat_volume);
		recorder = new AudioRecorder(new RecordResultListener(this), new VolumeListener(this));

		emojiPanel = findViewById(R.id.chat_emoji_panel);
		findViewById(R.id.chat_emoji_btn).setOnClickListener(new ChatEmojiToggleListener(this));
		findViewById(R.id.chat_emoji_hide).setOnClickListener(new HideClickListener(this));
		final String[] codes = getResources().getStringArray(R.array.smiley_text_array);
		GridView grid = (GridView) findViewById(R.id.chat_emoji_grid);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return codes.length;
			}

			public Object getItem(int position) {
				return codes[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View view, ViewGroup parent) {
				ImageView image = new ImageView(context);
				image.setImageResource(EmotionParser.SMILEY_RES[position]);
				image.setTag(codes[position]);
				return image;
			}
		});
		grid.setOnItemClickListener(new EmojiItemClickListener(this));

		morePanel = findViewById(R.id.chat_more_panel);
		findViewById(R.id.chat_more_btn).setOnClickListener(new ToggleClickListener(this));
		findViewById(R.id.chat_pick_contact).setOnClickListener(new AddressBookPickListener(this));
		quickReplies = getResources().getStringArray(R.array.chat_quick_replies);
		findViewById(R.id.chat_quick_reply).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				optionsDialog = DialogUtil.showListDialog(ChatActivity.this, optionsCallback,
						getString(R.string.chat_quick_reply), quickReplies, 5440);
			}
		});

		listView = (ListView) findViewById(R.id.chat_list);
		listView.setOnTouchListener(new ChatTouchListener(this));
		messageList = new MessageListLoader().loadMessages(this, chatNumber);
		messageAdapter = new ChatMessageAdapter(this);
		listView.setAdapter(messageAdapter);
		listView.setSelection(messageList.size() - 1);

		// The chat is open: the main screen removes this account's message notification (10006).
		Intent opened = new Intent("IM_ACTION");
		opened.putExtra("flag", 10006);
		opened.putExtra("jid", chatId);
		MaxApplication.clearUnread(chatId);
		LocalBroadcastManager.getInstance(this).sendBroadcast(opened);
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (current == this)
			current = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null)
			mediaPlayer.release();
	}

	void goBackToMain() {
		startActivity(new Intent(this, HBMainScreen.class));
		finish();
	}

	/** Sends the text to the chat's account; sendHandler hears whether it went out. */
	static void sendText(ChatActivity activity, String text) {
		ImClient.getInstance().send(new ImMessage(activity.chatNumber, text), activity.sendHandler);
	}

	/** Stores a message of this chat and shows it at the bottom of the list. */
	static void appendMessage(ChatActivity activity, String content, String type, String sendType) {
		activity.messageList.add(store(activity.chatNumber, content, type, sendType));
		activity.messageAdapter.notifyDataSetChanged();
		activity.listView.setSelection(activity.messageList.size() - 1);
	}

	private static HashMap<String, Object> store(String address, String content, String type, String sendType) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		long id = EventLogger.logChat(address, content, type, sendType, time);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(MessageListLoader.idKey, (int) id);
		map.put(MessageListLoader.contentKey, content);
		map.put(MessageListLoader.timeKey, time);
		map.put(MessageListLoader.nameKey, address);
		map.put(MessageListLoader.typeKey, type);
		map.put(MessageListLoader.sendTypeKey, sendType);
		return map;
	}

	/**
	 * A text received over IM (the main screen's IM handler): stored with the sender's chat, and
	 * shown at once when that chat is on screen. Returns whether it was shown.
	 */
	public static boolean receiveMessage(TextMessage message) {
		return receive(message.getFrom(), message.getText(), MSG_TYPE_TEXT);
	}

	/** A received voice message, once downloaded (AudioPlayTask); like receiveMessage(TextMessage). */
	public static boolean receiveMessage(AudioMessage message) {
		int seconds = AudioUtil.getDuration(new File(message.getPath())) / 1000;
		return receive(message.getFrom(), Math.max(1, seconds) + "'", MSG_TYPE_VOICE_PREFIX + message.getPath());
	}

	private static boolean receive(String from, String content, String type) {
		if (current != null && from.equals(current.chatNumber)) {
			appendMessage(current, content, type, "1");
			return true;
		}
		store(from, content, type, "1");
		MaxApplication.changeMessageCount(from, 1);
		return false;
	}

	static void hideMorePanel(ChatActivity activity) {
		activity.morePanel.setVisibility(View.GONE);
	}

	/** Plays a voice message file; its icon shows it playing until the end (onPlaybackFinished). */
	static void playVoice(ChatActivity activity, String path, ImageView view, String sendType) throws IOException {
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.release();
			if (activity.playingView != null)
				onPlaybackFinished(activity.playingView, path);
		}
		activity.mediaPlayer = new MediaPlayer();
		activity.mediaPlayer.setDataSource(path);
		activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(activity, path));
		activity.mediaPlayer.prepare();
		activity.mediaPlayer.start();
		activity.playingView = view;
		view.setSelected(true);
	}

	static void onPlaybackFinished(View view, String path) {
		view.setSelected(false);
	}

	static void showVolumeView(ChatActivity activity) {
		activity.volumeView.setVisibility(View.VISIBLE);
	}

	static void startRecordingView(ChatActivity activity) {
		activity.recordingView.setVisibility(View.VISIBLE);
		activity.recordButton.setText(R.string.chat_record_release);
	}

	static void stopRecordingView(ChatActivity activity) {
		resetRecordingView(activity);
	}

	static void cancelRecordingView(ChatActivity activity) {
		resetRecordingView(activity);
	}

	static void resetRecordingView(ChatActivity activity) {
		activity.recordingView.setVisibility(View.GONE);
		activity.volumeView.setVisibility(View.INVISIBLE);
		activity.recordButton.setText(R.string.chat_record_hold);
	}
}
