/*
 * An Activity that shows one push message passed in the starting Intent under PushPacket. onCreate
 * marks the matching stored message read and broadcasts that, finds the views, and shows the call
 * buttons only for type 6 messages. showPushContent then fills the body: text and span items are
 * joined into one TextView in list order, and an image item is shown from the application's
 * drawable cache or handed to a download thread with a Handler bound to the image view.
 */
package com.zalronor.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.message.MessageItem;
import com.zalronor.app.message.PushContent;
import com.zalronor.app.message.PushImageItem;
import com.zalronor.app.message.PushSpanItem;
import com.zalronor.app.message.PushTextItem;

import java.util.ArrayList;

import alvoVan.max.project.im.MaxApplication;

public class MaxPushDialog extends Activity
{
	private TextView titleText;
	private LinearLayout titleBarLeft;
	private ImageView pushImage;
	private TextView pushSpanText;
	private LinearLayout bottomButtons;

	MaxApplication app;
	String packetPrefix;

	private MessageItem pushPacket;

	private void showPushContent(MessageItem pushPacket)
	{
		// Concatenating with an empty string turns a null title into the text null.
		this.titleText.setText("" + pushPacket.getTitle());

		String pushSpanText = "";
		// Each text item adds its title, a line break, its text and a line break, so Hi and Body
		// give two lines, each ending in a break; span items add their text and one break.
		ArrayList<PushContent> pushContentItems = (ArrayList<PushContent>) pushPacket
				.getContents();
		for (int i = 0; i < pushContentItems.size(); ++i)
		{
			PushContent pushContentItem = pushContentItems.get(i);
			if (pushContentItem instanceof PushTextItem)
			{
				PushTextItem pushTextItem = (PushTextItem) pushContentItem;
				pushSpanText += (pushTextItem.getTitle() + "\n" + 
						pushTextItem.getText() + "\n");
			} else if (pushContentItem instanceof PushImageItem)
			{
				PushImageItem pushImageItem = (PushImageItem) pushContentItem;
				String pushImageUrl = pushImageItem.getImageUrl();
				if ((pushImageUrl != null) && (!"".equals(pushImageUrl)))
				{
					Drawable image = (Drawable) app.drawableCache.get(
							pushImageUrl);
					// A cached drawable is shown at once and its parent RelativeLayout is made
					// visible; with several image items they all target the same pushImage, so the
					// last one set stays.
					if (image!=null)
					{
						((RelativeLayout)this.pushImage.getParent())
							.setVisibility(View.VISIBLE);
						this.pushImage
								.setBackgroundDrawable(image);
					} else
					{
						// On a cache miss a Handler bound to pushImage is sent message 101 after
						// 100 ms and also given to a new download thread; nothing on this path
						// sets the image directly.
						ImageHandler imageHandler = new ImageHandler(this,
								this.pushImage);
						imageHandler.sendEmptyMessageDelayed(101, 100L);
						new ImageDownloadThread(this, pushImageUrl,
								imageHandler).start();
					}
				}
			} else if (pushContentItem instanceof PushSpanItem)
			{
				PushSpanItem pushSpanItem = (PushSpanItem) pushContentItem;
				pushSpanText += (pushSpanItem.getText() + "\n");
			}
		}
		this.pushSpanText.setText(pushSpanText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.push_dialog);
		DebugLog.info("MaxPushActivity");
		this.app = ((MaxApplication) this.getApplicationContext());
		
		this.pushPacket = (MessageItem) getIntent()
				.getSerializableExtra("PushPacket");
		// The for loop is the body of this if, so only unread packets are searched for. The stored
		// message with the same id is the one marked, and break sends at most one broadcast with
		// flag 20002.
		if (!(this.pushPacket).isRead())
			for (Object storedMessage : this.app.getPushMessages())
			{
				MessageItem pushMessage = (MessageItem) storedMessage;
				if (pushMessage.getId() == (this.pushPacket)
						.getId())
				{
					pushMessage.markRead();
					Intent intentBroadcast = new Intent("PUSH_ACTION");
					intentBroadcast.putExtra("flag", 20002);
					sendBroadcast(intentBroadcast);
					break;
				}
			}
			
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		this.titleText = ((TextView) findViewById(R.id.tv_title));
		this.titleBarLeft = ((LinearLayout) findViewById(R.id.title_bar_left_layout));
		this.pushImage = ((ImageView) findViewById(R.id.pushImageView));
		this.pushSpanText = ((TextView) findViewById(R.id.pushSpanTextView));
		this.bottomButtons = ((LinearLayout) findViewById(R.id.bottom_button));
		if (this.pushPacket.getType() == 6)
		{
			// Type 6 messages need data at least 8 characters long, since substring(0, 8) throws
			// on shorter data.
			this.packetPrefix = this.pushPacket.getData().substring(0, 8);
			this.bottomButtons.setVisibility(View.VISIBLE);
			findViewById(R.id.call)
					.setOnClickListener(new CallButtonListener(
							this));
		} else
		{
			this.bottomButtons.setVisibility(View.GONE);
		}
		// Content is filled last because showPushContent writes to views that are only found just
		// above.
		this.titleBarLeft.setOnClickListener(new BackClickListener(
				this));
		showPushContent(this.pushPacket);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
