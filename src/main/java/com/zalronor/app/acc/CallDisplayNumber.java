/*
 * Payment screen titled "去电显号" for a charged service. onCreate starts a PayItemsRequest with "1"
 * answered on queryHandler and shows a progress dialog held in loadingDialog. Payment modes come
 * as parallel lists, and buildModeViews turns them into tagged rows; clicks go to
 * ModeClickListener, charge results to chargeHandler, and setChargeRequestCode supplies the
 * request code. createMessageDialog builds an OK-only dialog. When the screen was opened from a
 * notification, Back first starts HBMainScreen if the application has none.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.LoadingDialog;
import com.zalronor.app.view.TextListView;

import java.util.ArrayList;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.PayItemsRequest;

public class CallDisplayNumber extends Activity {

    /**
     * 是否来自通知
     */
    private boolean fromNotification = false;
    
    @Override
     public void onBackPressed(){
        if(fromNotification){
            if(MaxApplication.getInstance().getMainScreen()==null){
                fromNotification=false;
                Intent intent = new Intent(this,HBMainScreen.class);
                startActivity(intent);
            }
        }
        super.onBackPressed();
    }
    
    TextView dialogContent;
    
    Button dialogOkButton;
    
    Button dialogCancelButton;
    
    private ImageView autoPayImage;

    LinearLayout paymentModeLayout;

    LinearLayout autoPayLayout;

    LinearLayout payLayout;

    TextListView  paymentInfo ;

    Button payButton;

    private TextView titleText;

    int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_bussiness);

        fromNotification = getIntent().getBooleanExtra("notify", false);
        
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("去电显号");
        // 对返回键添加监听器
        findViewById(R.id.title_bar_left_layout).setOnClickListener(titleBackListener);

        infoLayout = (LinearLayout)findViewById(R.id.w_info);
        paymentInfo=(TextListView)findViewById(R.id.payment_info);
        paymentModeLayout = (LinearLayout)findViewById(R.id.payment_mode);
        autoPayImage=(ImageView)findViewById(R.id.aotupayment);
        autoPayLayout = (LinearLayout)findViewById(R.id.autopay_layout);
        payLayout = (LinearLayout)findViewById(R.id.pay_layout);
        payButton = (Button)findViewById(R.id.btn_pay);
        // The title bar, the pay button and the auto-pay row all share one listener object.
        payButton.setOnClickListener(titleBackListener);
        autoPayLayout.setOnClickListener(titleBackListener);
        String account = UserSession.getAccount();
        String password = UserSession.getPassword();
        UserSession.getPhoneNumber();
        PayItemsRequest queryMethod = new PayItemsRequest(queryHandler, "1");
        Thread queryThread = new Thread(queryMethod);
        queryThread.start();
        loadingDialog = DialogUtil.showProgress(this, "正在处理,请稍候...");
    }

    private View.OnClickListener titleBackListener = new CallDisplayClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    LinearLayout infoLayout;

    /**
     * 设置自动支付按钮选中状态
     */
    protected final void setAutoPayState(boolean isAutoPay) {
        // true shows service_sel and false shows servicesel.
        autoPayImage.setBackgroundResource(isAutoPay ? R.drawable.service_sel
                : R.drawable.servicesel);
    }

    /**
     * Builds a message dialog that only shows the OK button.
     */
    Dialog createMessageDialog(String content, String title) {
        Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.findpwd_dialog_layout);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        Window window = dialog.getWindow();
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        dialogContent = (TextView) dialog.findViewById(R.id.content);
        dialogContent.setText(content);
        dialogCancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        dialogCancelButton.setVisibility(View.GONE);
        dialogOkButton = (Button) dialog.findViewById(R.id.btn_ok);
        dialogOkButton.setOnClickListener(new DialogOkListener(this, dialog));
        return dialog;
    }

    void setChargeRequestCode() {
        // The value 6592 is stored unchanged for later use.
        requestCode = 6592;
    }

    /**
     * Adds one row per payment mode and marks the mode whose code is 1.
     */
    void buildModeViews() {
        // modeCodes, modeValues and modeLabels are read at the same index, so they must be at
        // least modeCount long; a code that is not a number string throws NumberFormatException.
        // Example with three modes: the rows get top, middle and bottom selectors, and a single
        // mode gets the top one. modeDefault ends as the value of the last mode whose code is 1,
        // and stays "" when no code is 1.
        modeCount = modeCodes.size();
        modeImages = new ImageView[modeCount];
        for (int index = 0; index < modeCount; index++) {
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.paymoth_item, null, false);
            modeButtonLayout = (LinearLayout) view.findViewById(R.id.btn_two);
            if (index == 0) {
                modeButtonLayout.setBackgroundResource(R.xml.list_top_selector);
            } else if (index == modeCount - 1) {
                modeButtonLayout.setBackgroundResource(R.xml.list_bottom_selector);
            } else {
                modeButtonLayout.setBackgroundResource(R.xml.list_middle2_selector);
            }
            modeHolder = new ModeViewHolder(this);
            modeHolder.label = (TextView) view.findViewById(R.id.tv1);
            modeHolder.icon = (ImageView) view.findViewById(R.id.btn_omonth);
            modeImages[index] = modeHolder.icon;
            modeState = Integer.parseInt((String) modeCodes.get(index));
            if (modeState == 1) {
                modeDefault = (String) modeValues.get(index);
                modeHolder.icon.setBackgroundResource(R.drawable.btn_paymodesel);
            } else {
                modeHolder.icon.setBackgroundResource(R.drawable.btn_paymode);
            }
            modeHolder.label.setText(Html.fromHtml((String) modeLabels.get(index)));
            // The row index stored as the tag lets one listener tell which row was clicked, and
            // modeImages keeps each row's icon under the same index.
            view.setTag(Integer.valueOf(index));
            view.setOnClickListener(modeClickListener);
            paymentModeLayout.addView(view);
        }
    }
    
    View.OnClickListener modeClickListener = new ModeClickListener(this);
    private Handler queryHandler = new QueryHandler(this);
    
    Handler chargeHandler = new ChargeHandler(this);
    
    /**
     * Parallel lists indexed by row position; onDestroy clears them.
     */
    ArrayList modeCodes = new ArrayList();
    ArrayList modeStates = new ArrayList();
    ArrayList modeLabels = new ArrayList();
    ArrayList modeValues = new ArrayList();
    
    
    ModeViewHolder modeHolder;
    
    int modeCount;
    
    int selectedPosition;
    
    String[] options;
    int modeState;
    String modeDefault = "";
    
    ImageView[] modeImages;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        modeCodes.clear();
        modeValues.clear();
        modeLabels.clear();
        modeStates.clear();
    }

    LinearLayout modeButtonLayout;
    
    LoadingDialog loadingDialog;
    
    boolean paid = false;
    boolean autoPayEnabled = false;
    int autoPaySelected =0;
   
}
