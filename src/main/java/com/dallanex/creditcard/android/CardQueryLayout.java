/*
 * Builds a full-screen white page with a header bar holding back and help buttons, a middle
 * payment view and a footer image, and picks the middle view from the activity's initInfo. When
 * the card id, bin bank id and card type are all present and findPayItem finds a matching card
 * with non-empty names, a HistoryCardView is shown; in every other case a FallbackView is shown
 * instead. Either middle view is added here and then handed to the activity through showPayType,
 * so initInfo must already be filled before this layout is constructed.
 */
package com.dallanex.creditcard.android;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallanex.creditcard.android.a.BankCard;
import com.dallanex.creditcard.android.a.BankGroup;
import com.dallanex.creditcard.android.a.PaymentInfo;

import java.util.ArrayList;

public final class CardQueryLayout extends RelativeLayout {

	private DallanexActivity activity;
	/**
	 * Passed unchanged to whichever payment view is created.
	 */
	private int viewType;

	private RelativeLayout footerLayout;

	public CardQueryLayout(DallanexActivity m, int i) {
		super(m);
		activity = m;
		viewType = i;
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutSize.FULL));
		this.setBackgroundColor(0xffffffff);
		RelativeLayout header = new RelativeLayout(activity);
		// Header and footer use fixed ids 1 and 3, while any child with id 2 is treated as the
		// replaceable middle view.
		header.setId(1);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
				LayoutSize.WIDE);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		header.setLayoutParams(headerParams);
		header.setBackgroundResource(ResourceUtil.getResourceId(activity,
				"drawable", "ump_header_bg"));

		Button btnBack = new Button(activity);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutSize.SMALL);
		params2.setMargins(DensityUtil.dpToPx(activity, 3),
				DensityUtil.dpToPx(activity, 1), 0, 0);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnBack.setLayoutParams(params2);
		btnBack.setBackgroundDrawable(new ButtonStateDrawable(activity,
				"ump_header_back_btn_normal", "ump_header_back_btn_forcus")
				.create());
		btnBack.setId(4);
		header.addView(btnBack);

		Button btnHelp = new Button(activity);
		RelativeLayout.LayoutParams params2_3 = new RelativeLayout.LayoutParams(
				LayoutSize.SMALL);
		params2_3.setMargins(0, DensityUtil.dpToPx(activity, 1),
				DensityUtil.dpToPx(activity, 3), 0);
		params2_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnHelp.setLayoutParams(params2_3);
		btnHelp.setId(5);
		btnHelp.setBackgroundDrawable(new ButtonStateDrawable(activity,
				"ump_header_help_btn_normal", "ump_header_help_btn_forcus")
				.create());

		header.addView(btnHelp);

		this.addView(header);

		PaymentInfo info = activity.initInfo;
		String paycode = info.getCardId();
		String bankCode = info.getBinBankId();
		String cardType = info.getCardType();

		// Any one empty field is enough to skip the bank lookup and go straight to the fallback
		// view.
		if (TextUtils.isEmpty(paycode) || TextUtils.isEmpty(bankCode)|| TextUtils.isEmpty(cardType)) {
			showFallbackView(this);
		} else {
			String[] payItem = findPayItem(cardType, bankCode, info.getBankLists());
			if (payItem != null) {
				// findPayItem returns {group name, card name}, so index 1 is the card name and the
				// group name at index 0 becomes bankName.
				String cardName = payItem[1];
				String bankName = payItem[0];
				String queryResult = "历史卡查询支付要素结果:" + cardName + "PayType:" + bankName;
				if(TextUtils.isEmpty(cardName) || TextUtils.isEmpty(bankName)){
					showFallbackView(this);
				} else {
					PayTypeView historyCardView = new HistoryCardView(activity,this, viewType, cardName, bankName).create();

					// Drops any earlier child with id 2 so the new view is not stacked beside an
					// old one.
					View view = this.findViewById(2);
					if (view != null) {
						this.removeView(view);
					}
					this.addView(historyCardView);
					activity.showPayType(historyCardView);
				}
			} else {
				showFallbackView(this);
			}
		}

		// The footer is added after the middle view and pinned to the bottom under id 3.
		footerLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutSize.WIDE);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerLayout.setLayoutParams(params3);
		footerLayout.setId(3);

		ImageView footer = new ImageView(activity);
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
				LayoutSize.WIDE);
		footer.setLayoutParams(footerParams);
		footer.setBackgroundResource(ResourceUtil.getResourceId(activity,
				"drawable", "ump_footer_bg"));
		footerLayout.addView(footer);
		this.addView(footerLayout);
	}

	/**
	 * Adds a FallbackView to parent in place of any child with id 2, then shows it through the
	 * activity, the same replacement the history-card path performs.
	 */
	private void showFallbackView(ViewGroup parent){
		PayTypeView fallbackView = new FallbackView(activity, parent,viewType).create();
		View view = parent.findViewById(2);
		if (view != null) {
			parent.removeView(view);
		}
		parent.addView(fallbackView);
		activity.showPayType(fallbackView);
	}

	/*
	 * 在银行列表中查找匹配的卡，返回{组名称, 卡名称}，找不到时返回null
	 */
	private static String[] findPayItem(String cardType, String bankCode,
			ArrayList<BankGroup> bankLists) {
		// Empty inputs or an empty list return null at once, which the constructor turns into the
		// fallback view.
		if (TextUtils.isEmpty(cardType) || TextUtils.isEmpty(bankCode) || bankLists == null || bankLists.isEmpty()) {
			return null;
		}
		// Groups are matched by id against cardType, and cards inside a matching group by type
		// against bankCode. The first hit wins: cardType "1" with bankCode "B" returns the first
		// group with id "1" that holds a card of type "B", even if later groups also match.
		for (BankGroup topGroup : bankLists) {
			if (cardType.equals(topGroup.getId())) {
				for (BankCard bankCard : topGroup.getCards()) {
					if (bankCode.equals(bankCard.getType())) {
						return new String[] { topGroup.getName(),
								bankCard.getName() };
					}
				}
			}
		}
		return null;
	}

}
