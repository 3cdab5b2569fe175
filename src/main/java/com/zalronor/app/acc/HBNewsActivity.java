/*
 * Lists the stored notices of one message type, chosen by the "type" intent extra. onCreate loads
 * the notices from EventLogger, uses the first notice's title as the screen title, and binds
 * NewsAdapter and NewsScrollListener to the list. bindNewsText fills a row's content and summary
 * texts. loadVisibleImages starts image loads for visible rows whose images are not cached, and
 * only does so when the visible range has changed. A static instance field, set in onCreate and
 * cleared in onDestroy, makes the live activity reachable through getInstance.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.DebugLog;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.ui.activity.ImageLoadCallbackImpl;
import com.zalronor.app.ui.activity.NewsAdapter;
import com.zalronor.app.ui.activity.NewsBackClickListener;
import com.zalronor.app.ui.activity.NewsScrollListener;

import java.util.ArrayList;
import java.util.List;

import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.notice.BaseItem;
import alvoVan.max.project.im.notice.LinkItem;
import alvoVan.max.project.im.notice.Notice;
import alvoVan.max.project.im.notice.TextItem;
import alvoVan.max.project.im.notice.TitleItem;

public class HBNewsActivity extends Activity {
	public List<Notice> newsList;
	public ListView newsListView;
	public NewsAdapter adapter;
	public int screenWidth;
	private TextView titleText;
	String type, title;
	/**
	 * The visible range last handled by loadVisibleImages; both start at 0.
	 */
	int firstVisible, lastVisible;
	private LinearLayout titleBarLeft;
	private boolean fromNotification = false;
	
    @Override
    public void onBackPressed() {
    	// When opened from a notification with no main screen reported, HBMainScreen is started so
    	// that going back does not leave the app.
    	if (fromNotification) {
    		if (MaxApplication.getInstance().getMainScreen() == null) {
    			fromNotification = false;
				final Intent intent = new Intent(HBNewsActivity.this, HBMainScreen.class);
				HBNewsActivity.this.startActivity(intent);
			}
    	}
    	
        super.onBackPressed();
    }
	
	public boolean userScrolled = false;
	/**
	 * Raw list of five type tags filled once, when the class loads.
	 */
	static ArrayList notifyTypes = new ArrayList<String>();
	static{
		notifyTypes.add("activity");
		notifyTypes.add("busi");
		notifyTypes.add("57632");
		notifyTypes.add("news");
		notifyTypes.add("picture");
	}
	private static HBNewsActivity instance = null;
	

	/**
	 * Returns null when no instance is alive, because onDestroy clears the field.
	 */
	public static HBNewsActivity getInstance(){
		return instance;
	}

	public static void bindNewsText(Notice item, TextView contentView, TextView summaryView) {
		contentView.setText("" + item.getContent());
		// Only parts that are TextItems (and not TitleItem or LinkItem) touch the summary; if
		// several qualify, the last one's text is what remains shown.
		for (BaseItem part : (ArrayList<BaseItem>) item.getItems()) {
			if (!(part instanceof TitleItem) && !(part instanceof LinkItem)
					&& part instanceof TextItem) {
				TextItem textPart = (TextItem) part;
				// Summaries are hidden for "news" notices.
				if (!item.getTag().equals("news")) {
					String text = textPart.getText();
					// A null text or the literal string "null" hides the summary instead of
					// showing it.
					if (text != null && !text.equals("null")) {
						// long summaries are cut to 40 characters, except for "info" messages
						if (text.length() > 40 && !"info".equals(item.getTag())) {
							text = Html.fromHtml(new StringBuilder(String.valueOf(text.substring(0, 40))).append("...")
									.toString()).toString();
						}
						summaryView.setText(text);
						continue;
					}
					summaryView.setVisibility(View.GONE);
					continue;
				}
				summaryView.setVisibility(View.GONE);
			}
		}
	}

	public static void markUserScrolled(HBNewsActivity activity) {
		activity.userScrolled = true;
	}

	public static void loadVisibleImages(HBNewsActivity activity) {
		int firstVisiblePosition = activity.newsListView.getFirstVisiblePosition();
		int lastVisiblePosition = activity.newsListView.getLastVisiblePosition();
		// The last visible position is clamped to the last list index: with 10 notices and
		// position 12 reported, 9 is used.
		if (lastVisiblePosition >= activity.newsList.size()) {
			lastVisiblePosition = activity.newsList.size() - 1;
		}
		// only reload when the visible range has changed
		if (activity.lastVisible != lastVisiblePosition || activity.firstVisible != firstVisiblePosition) {
			DebugLog.debug(new StringBuilder(String.valueOf(firstVisiblePosition)).append(",").append(lastVisiblePosition)
					.toString());
			activity.firstVisible = firstVisiblePosition;
			activity.lastVisible = lastVisiblePosition;
			// The loop walks the range by advancing firstVisiblePosition itself, after the range
			// has been saved in the activity.
			for (; firstVisiblePosition <= lastVisiblePosition; firstVisiblePosition++) {
				if (((Notice) activity.newsList.get(firstVisiblePosition)).getImage() != null) {
					ImageLoader.getInstance();
					// Only images missing from the ImageLoader cache are requested; the load key
					// is the image URL followed by the position.
					if (ImageLoader.getInstance().getCachedDrawable(((Notice) activity.newsList.get(firstVisiblePosition)).getImage())
							== null) {
						ImageLoader.getInstance()
								.loadImage(new StringBuilder(String.valueOf(((Notice) activity.newsList.get(firstVisiblePosition))
								.getImage())).append(firstVisiblePosition).toString(),
								((Notice) activity.newsList.get(firstVisiblePosition)).getImage(), new ImageLoadCallbackImpl(activity));
					}
				}
			}
		}
	}

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.news_info);
		instance = this;
		this.type = getIntent().getStringExtra("type");
		this.fromNotification = getIntent().getBooleanExtra("notify", false);
		
		if (fromNotification) {
			// Opening from a notification clears the unread count for this type.
			MaxApplication.clearUnread(type);
		}
		
		newsList = EventLogger.getMessagesByType(this.type);
		if(newsList.size()==0){
			// finish() only schedules closing, so the rest of onCreate still runs; the size check
			// below keeps the title lookup off an empty list.
			finish();
		}
		
		// Public so other code built around this activity can read the display width.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		titleText = (TextView) findViewById(R.id.tv_title);
		if(newsList.size()>0){
			title = ((Notice)newsList.get(0)).getTitle();
			titleText.setText(((Notice)newsList.get(0)).getTitle());
		}	
		
		titleBarLeft =  (LinearLayout)findViewById(R.id.title_bar_left_layout);
		titleBarLeft.setOnClickListener(backClickListener);
		newsListView = (ListView)findViewById(R.id.pushListView);
		
		adapter = new NewsAdapter(this);
		newsListView.setAdapter(adapter);
		newsListView.setOnScrollListener(new NewsScrollListener(this));
	}

	private View.OnClickListener backClickListener = new NewsBackClickListener(this);
	
	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so getInstance stops returning a destroyed activity.
		instance = null;
		super.onDestroy();
	}

	
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	}
}
