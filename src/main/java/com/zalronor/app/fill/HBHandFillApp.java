/*
 * Form for paying with a recharge card: card number, password and amount, plus an account typed
 * twice when recharging for someone else. CHARGE_TYPE picks the length limits, hints and note for
 * mobile, unicom or telecom cards. When the extras carry a "LIST" of PayOption fields, the fixed
 * form is hidden and showOtherFields builds one box per field, then swaps in the other listener
 * and handler. Otherwise the fill button and the multi-card bar are wired to
 * HandFillClickListener. The card list edited on the entered-cards screen comes back through
 * onActivityResult.
 */
package com.zalronor.app.fill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.bean.HandCardInfo;
import com.zalronor.app.tools.EnterKeyHandler;
import com.zalronor.app.ui.fill.HandFillClickListener;
import com.zalronor.app.ui.fill.FillInputField;
import com.zalronor.app.ui.fill.HandFillHandler;
import com.zalronor.app.ui.fill.HandOtherFillClickListener;
import com.zalronor.app.ui.fill.HandOtherFillHandler;
import com.zalronor.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import alvoVan.max.model.PayOption;

/*
 * 充值卡输入页面。 输入卡号和面额，进行充值
 */
public class HBHandFillApp extends Activity {

	public LoadingDialog loadingHelper;

	/**
	 * 充值卡类型： 1 移动充值卡，2 联通充值卡， 3 电信充值卡
	 */
	public String chargeType = "";

	public EditText cardNumEdit;
	/**
	 * accountEdit and confirmAccountEdit are set only when chargeSelf is false and stay null
	 * otherwise.
	 */
	public EditText accountEdit;
	EditText confirmAccountEdit;
	public EditText passwordEdit;
	public EditText moneyEdit;
	
	private TextView noteView;
	public boolean chargeSelf;

	/** The screen's extras; the entered cards go in as "havedInputCard". */
	public Bundle bundle;
	/** The recharge option chosen on the list (extra "fnid"), sent with each order. */
	public String fnid;

	/** Cards entered for this submit (at most five); the multi-card bar shows their count. */
	public ArrayList<HandCardInfo> cardList = new ArrayList<HandCardInfo>();
	public LinearLayout multiCardLayout;
	public TextView cardCountText;

	/** The replies to one submit: how many came, the cards charged, their texts. */
	public boolean allSuccess = true;
	public ArrayList<String> succeededCards;
	public int responseCount;
	public StringBuffer resultText = new StringBuffer();

	/*
	 * 不同卡号长度：移动17位，密码18位，联通15位，密码19位， 电信19位，密码18位，卡号第四位为1，面额50、100
	 */
	public static int cardNumLength = 20;
	/**
	 * Both limits are static, so they outlast the screen: a type other than 1, 2 or 3 keeps
	 * whatever the last screen set, or 20 if none did.
	 */
	public static int passwordLength = 20;

	/**
	 * Indexed by chargeType minus one: 0 for mobile, 1 for unicom, 2 for telecom.
	 */
	private String[] cardNumHints = new String[] { "请输入17位移动充值卡号",
			"请输入15位联通充值卡号", "请输入19位并且第四位为1的电信充值卡号" };
	private String[] passwordHints = new String[] { "请输入18位移动充值卡密码",
			"请输入19位联通充值卡密码", "请输入18位电信充值卡密码" };

	private String moneyHint = "请输入充值卡的面额";

	public HBHandFillApp activity;

	/**
	 * A card type the server lists (extra "LIST", its fields): each field's box and key in
	 * inputFields, and the fields typed twice as pairs of FillInputField in confirmFields.
	 */
	public ArrayList inputFields = new ArrayList();
	public ArrayList confirmFields = new ArrayList();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fill_view);
		activity = this;

		cardNumEdit = (EditText) this.findViewById(R.id.fill_cardnum);

		passwordEdit = (EditText) this.findViewById(R.id.fill_password);
		moneyEdit = (EditText) this.findViewById(R.id.fill_money);

		noteView = (TextView)this.findViewById(R.id.fill_note);
		
		String title = "";

		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.chargeType = bundle.getString("CHARGE_TYPE");
			fnid = bundle.getString("fnid");
			title = bundle.getString("TITLE");
			TextView t = (TextView) this.findViewById(R.id.tv_title);
			t.setText(title);

			chargeSelf = bundle.getBoolean("CHARGE_SELF");

			String moneyStr = bundle.getString("MONEY");
			if (moneyStr != null) {
				moneyEdit.setText(bundle.getString("MONEY"));
			}
		}

		if (chargeSelf == false) {
			LinearLayout lin = (LinearLayout) this
					.findViewById(R.id.linear_fill);
			lin.setVisibility(View.VISIBLE);

			accountEdit = (EditText) findViewById(R.id.fill_account);

			confirmAccountEdit = (EditText) findViewById(R.id.fill_confir_account);

		}

		try {

			String note = "";
			if (this.chargeType.equals("1")) {
				cardNumLength = 17;
				passwordLength = 18;
				note = "此卡为移动公司发行，卡号17位，密码18位。所填金额必须与充值卡面额一致，否则由此带来的损失，本公司概不负责。";
				cardNumEdit.setHint(cardNumHints[0]);
				passwordEdit.setHint(passwordHints[0]);
			} else if (this.chargeType.equals("2")) {
				cardNumLength = 15;
				passwordLength = 19;
				note = "此卡为联通公司发行，卡号15位，密码19位。所填金额必须与充值卡面额一致，否则由此带来的损失，本公司概不负责。";
				cardNumEdit.setHint(cardNumHints[1]);
				passwordEdit.setHint(passwordHints[1]);
			} else if (this.chargeType.equals("3")) {
				cardNumLength = 19;
				passwordLength = 18;
				note = "支持卡号19位，密码18位，卡号的第四位为1，面额50、100的全国卡。";
				cardNumEdit.setHint(cardNumHints[2]);
				passwordEdit.setHint(passwordHints[2]);
			}

			moneyEdit.setHint(moneyHint);
			// LengthFilter caps how many characters can be typed, e.g. 17 for the card number and
			// 18 for the password with type 1. The amount takes at most four characters, so at
			// most 9999.
			cardNumEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(cardNumLength) });
			passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(passwordLength) });
			moneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

			noteView.setText(note);
			
		} catch (Exception e) {
			e.printStackTrace();

		}
		EnterKeyHandler handler = new EnterKeyHandler(activity);

		// The enter key on the amount box is handled by EnterKeyHandler.
		moneyEdit.setOnKeyListener(handler.keyListener);

		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);

		// A server-listed type returns here, so the fill button and multi-card bar are never set
		// up, and multiCardLayout and cardCountText stay null.
		if (bundle != null && bundle.getSerializable("LIST") != null) {
			showOtherFields((List<PayOption>) bundle.getSerializable("LIST"));
			return;
		}
		Button fillButton = (Button) findViewById(R.id.btn_right_txt);
		fillButton.setOnClickListener(clickListener);
		fillButton.setVisibility(View.VISIBLE);

		multiCardLayout = (LinearLayout) findViewById(R.id.fill_multi_card);
		cardCountText = (TextView) findViewById(R.id.fill_card_count);
		findViewById(R.id.fill_add_card).setOnClickListener(clickListener);
		findViewById(R.id.fill_haved_cards).setOnClickListener(clickListener);
	}

	/** Builds the form of a server-listed card type: a box per field, a second box for a field typed twice. */
	private void showOtherFields(List<PayOption> fields) {
		// Replaces the handler created with the instance, so replies for this form reach
		// HandOtherFillHandler.
		handler = new HandOtherFillHandler(this);
		View.OnClickListener otherListener = new HandOtherFillClickListener(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(otherListener);
		findViewById(R.id.common_btn_right).setOnClickListener(otherListener);
		findViewById(R.id.common_btn_right).setVisibility(View.VISIBLE);
		findViewById(R.id.fill_card_fields).setVisibility(View.GONE);
		noteView.setText("");
		LinearLayout layout = (LinearLayout) findViewById(R.id.fill_other_fields);
		// inputFields alternates box and key as [box, key, box, key, …], and only the first box of
		// a confirmed field is put there. confirmFields grows by the original and the retyped box
		// together, so for fields A and B with B confirmed, inputFields holds four entries and
		// confirmFields two.
		for (PayOption field : fields) {
			EditText edit = new EditText(this);
			edit.setHint(field.getName());
			layout.addView(edit);
			inputFields.add(edit);
			inputFields.add(field.getKey());
			if (field.isConfirm()) {
				EditText again = new EditText(this);
				again.setHint("再次输入" + field.getName());
				layout.addView(again);
				confirmFields.add(new FillInputField(this, edit, field.getName()));
				confirmFields.add(new FillInputField(this, again, field.getName()));
			}
		}
	}

	/** The entered card of that number in the list, or null. */
	public static HandCardInfo findCard(ArrayList<HandCardInfo> list, String cardNumber) {
		// Returns the first card whose number equals the given one; every stored card number must
		// be non-null for the equals call.
		for (HandCardInfo info : list) {
			if (info.getCardNumber().equals(cardNumber)) {
				return info;
			}
		}
		return null;
	}

	/** The entered-cards screen answers with result code 2 and the edited list. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with result 2 replaces the whole list with the returned one and shows its
		// size; any other result keeps the current list.
		if (requestCode == 1 && resultCode == 2) {
			cardList = (ArrayList<HandCardInfo>) data.getSerializableExtra("havedInputCard");
			cardCountText.setText("" + cardList.size());
		}
	}

	private View.OnClickListener clickListener = new HandFillClickListener(this);

	/**
	 * Created with the instance; showOtherFields replaces it for server-listed types.
	 */
	public Handler handler = new HandFillHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes the screen; repeats and other keys return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

}
