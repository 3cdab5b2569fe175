/*
 * Shows how much the user has spent on ordinary outgoing calls and how much could be saved, plus a
 * membership button whose text and click listener depend on the current session. onCreate sets the
 * layout, starts a CallListRequest on a background thread that reports to a SaveMoneyHandler, and
 * then fills the views from RecordDao minute counts. onResume rechecks the session every time the
 * screen returns. getTimeString and rotate are public helpers that build HTML call-time text and
 * rotate bitmaps.
 */
package com.zalronor.app.sys;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.ui.activity.SaveMoneyHandler;
import com.zalronor.app.ui.activity.SaveMoneyRegisterListener;
import com.zalronor.app.ui.activity.SaveMoneyUseListener;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.RecordDao;
import alvoVan.max.request.CallListRequest;

public class HBSaveMoneyActivity extends Activity {


	private ImageView point;

	private Bitmap pointBitmap;

	public int tempDegree;

	protected static final int REFRESH_PANEL = 0;

	private int degree;
	private int totalWidth;

	private long system_call_time;
	private long free_call_time;

	private long totalTime;

	public static final int RATE=10;

	/**
	 * Back button in the title bar
	 */
	private LinearLayout cancel;

	/**
	 * Title text
	 */
	private TextView titleView;

	public TextView freeCallMoney;
	public TextView freeCallTime;

	private TextView systemCallMoney;
	private TextView systemCallTime;

	public long saveTime= 0;

	/**
	 * Decodes the drawable at full size with the context's resources; BitmapFactory returns null
	 * when the resource cannot be decoded as a bitmap.
	 */
	public static Bitmap getBitmapFromResources(Context context, int drawableId) {
		Resources res = context.getResources();
		return BitmapFactory.decodeResource(res, drawableId);
	}

	/**
	 * Builds an HTML text with the call time split into hours and minutes.
	 */
	public final String getTimeString(long time ,String color,boolean isSys){
		// time is read as minutes, so 135 gives 2 hours and 15 minutes. The color value is written
		// unquoted into each font tag, in a form such as #C1272D.
		long hours = time/60;
		long minute= time%60;

		String result = "";
		// isSys picks which of two fixed prefixes starts the text.
		if(isSys){
			result += "\u666e\u901a\u624b\u673a";
		}
		else{
			result += "\u7545\u804a\u901a";
		}
        result += "\u901a\u8bdd\u7ea6";
        result +="<font color="+color+">" + hours + "</font>";
        result +="\u5c0f\u65f6";
        result +="<font color="+color+">" + minute +"</font>";
        result +="\u5206";
		return result;
	}
	private void initView(){

		// Both counts are read on the main thread when the screen is created; only
		// system_call_time feeds the money figures below.
		system_call_time = RecordDao.outgoingCallMinutes(this);
		free_call_time = RecordDao.totalDurationMinutes();

		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("\u7701\u94b1\u4e13\u5bb6");

		cancel = (LinearLayout)findViewById(R.id.title_bar_left_layout);
		cancel.setOnClickListener(cancel_listen);

		freeCallMoney = (TextView)findViewById(R.id.free_call_money);
		systemCallMoney = (TextView) findViewById(R.id.system_call_money);

		// The spent figure is minutes times 0.3, and the saving is a further 0.75 of that, each
		// truncated by the int cast. For example, 7 minutes shows 2 spent (from 2.1) and 1 saved
		// (from 1.575).
		systemCallMoney.setText(Html.fromHtml("<font color=#C1272D>" + ((int)(system_call_time*0.3))+"</font>"));
		((TextView)findViewById(R.id.save_money)).setText(((int)(system_call_time*0.3*0.75))+"");
		((TextView)findViewById(R.id.left_top)).setText(Html.fromHtml("\u5982\u679c\u60a8\u5168\u90e8\u4f7f\u7528<br>\u7545\u804a\u901a\u901a\u8bdd\u53ef<font color=#4EBF28>\u8282\u7701</font>"));
		((TextView)findViewById(R.id.right_top)).setText(Html.fromHtml("\u60a8\u4f7f\u7528\u624b\u673a\u6253<br>\u666e\u901a\u7535\u8bdd\u5df2<font color=#C1272D>\u82b1\u8d39</font>"));
	}


	/**
	 * Closes the screen
	 */
	private View.OnClickListener cancel_listen=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initView, because findViewById finds nothing without the
		// layout.
		setContentView(R.layout.save_money_layout);
		// handler is a field created with the instance, so it already exists here even though it
		// is declared below. The request runs off the main thread and reports through it.
		new Thread(new CallListRequest(handler)).start();
		initView();
	}

	 private Handler handler = new SaveMoneyHandler(this);


	/**
	 * Rotates the bitmap around its center; keeps the original one when memory runs out.
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		// A zero angle or a null bitmap returns the input unchanged.
		if ((degrees != 0) && (b != null)) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight()
					/ 2);
			try {
				Bitmap rotated = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
						b.getHeight(), m, true);
				// createBitmap may hand back the same object, so the input is recycled only when a
				// new bitmap was made. After a successful rotation the caller's original bitmap is
				// no longer usable.
				if (b != rotated) {
					b.recycle();
					b = rotated;
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return b;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without repeat closes the screen; false is returned for every key, so default key
		// handling still runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}


	@Override
	protected void onResume() {
		TextView view = (TextView)findViewById(R.id.active);
		// A non-null account with a null or empty level gets the first text and
		// SaveMoneyUseListener. A null account always falls to the other branch, whatever its
		// level.
		if( (UserSession.getUserLevel()==null || "".equals(UserSession.getUserLevel())) && UserSession.getAccount()!=null ){
			view.setText("\u7acb\u5373\u5347\u7ea7\u4f1a\u5458\u8282\u7701\u8bdd\u8d39");
			view.setOnClickListener(new SaveMoneyUseListener(this));
		}else{
			view.setText("\u5347\u7ea7\u4f1a\u5458\u8282\u7701\u66f4\u591a\u8bdd\u8d39");
			view.setOnClickListener(new SaveMoneyRegisterListener(this));
		}
		super.onResume();
	}

}
