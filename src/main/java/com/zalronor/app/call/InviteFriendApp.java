/*
 * Shows the invite-friends screen. The title-bar back area and the invite button share one
 * InviteClickListener, and onCreate starts an InviteTextRequest on a background thread that
 * reports to handler. An activity returning result code 1 brings a load-failure toast, and every
 * onResume records a statistics event.
 */
package com.zalronor.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.jifenqiang.StatisticsAgent;
import com.zalronor.app.R;
import com.zalronor.app.view.TextListView;
import zalronor.max.net.InviteTextRequest;

public class InviteFriendApp extends Activity {

	String shareText;
	String inviteMessage;
	TextListView textList;

	private String keyword = "";
	private boolean loading = false;

	private View.OnClickListener clickListener = new InviteClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1 is Activity.RESULT_FIRST_USER; it is checked for any request code.
		if (resultCode == 1) {
			Toast.makeText(this, "数据加载未成功，请以后再试", Toast.LENGTH_LONG).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invitefriends_layout);

		((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		textList = (TextListView) findViewById(R.id.invite_textlist);
		findViewById(R.id.btn_invite).setOnClickListener(clickListener);

		// handler is a field initializer, so it already exists here even though it is declared
		// below.
		Thread thread = new Thread(new InviteTextRequest(handler, "5", InviteHandler.INVITE_TEXT));
		thread.start();
	}

	private Handler handler = new InviteHandler2(this);

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.record(this);
	}

}
