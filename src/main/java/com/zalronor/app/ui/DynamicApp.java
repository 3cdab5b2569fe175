package com.zalronor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.ui.fragment.ActivitiesFragment;
import com.zalronor.app.ui.fragment.BasePagerFragment;
import com.zalronor.app.ui.fragment.ChargeFragment;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.LogUtil;
import com.zalronor.app.util.LoginChecker;

import alvoVan.max.project.im.MaxApplication;

public class DynamicApp extends BasePagerFragment implements View.OnClickListener
{
       
        private FragmentManager childFragmentManager;
        private String currentTag;        
        private Button chargeTabButton;
        private Button activitiesTabButton;
        private View rootView;
        private Context context;

        private void selectTab(String tag)
        {
            if ("charge".equals(tag))
            {
            	chargeTabButton.setTextColor(Color.parseColor("#ffffff"));
            	chargeTabButton.setBackgroundResource(R.drawable.toolbar_charge_button_h);
            	
            	activitiesTabButton.setTextColor(Color.parseColor("#0D85FF"));
            	activitiesTabButton.setBackgroundResource(R.drawable.toolbar_button_background_no);
            }
            else
            {
            	activitiesTabButton.setTextColor(Color.parseColor("#ffffff"));
            	activitiesTabButton.setBackgroundResource(R.drawable.toolbar_button_background_h);
            	
            	chargeTabButton.setTextColor(Color.parseColor("#0D85FF"));
            	chargeTabButton.setBackgroundResource(R.drawable.toolbar_charge_button);
            }

            showFragment(tag);
        }

        private void showFragment(String tag)
        {
            Fragment fragment =
                (Fragment) childFragmentManager.findFragmentByTag(tag);

            if (fragment == null)
            {
                if ("charge".equals(tag))
                    fragment = new ChargeFragment();
                else if ("activities".equals(tag))
                    fragment = new ActivitiesFragment();
            }

            FragmentTransaction ft = childFragmentManager.beginTransaction();

            Fragment curFragment =
                (Fragment) childFragmentManager.findFragmentByTag(currentTag);

            if (curFragment != null)
                ft.hide(curFragment);

            if (fragment.isAdded() == false)
            {
                ft.add(R.id.fragment_layout, fragment, tag);
                ft.commit();
            }
            else
            {
                ft.show(fragment);
                fragment.setUserVisibleHint(true);
                ft.commit();
            }

            currentTag = tag;
        }

        @Override
        public void initView()
        {
        	context = getActivity();
        	
            chargeTabButton =
                (Button) rootView.findViewById(R.id.btn_charge);

            activitiesTabButton =
                (Button) rootView.findViewById(R.id.btn_activities);

            chargeTabButton.setOnClickListener(this);
            activitiesTabButton.setOnClickListener(this);
            
            rootView.findViewById(R.id.more_dynamic)
                .setOnClickListener(this);
            
            rootView.findViewById(R.id.message_com)
            	.setOnClickListener(this);

            selectTab(currentTag);
        }

        @Override
        public void refreshData()
        {
        	if(MaxApplication.getUnreadCount()<=0)
        		rootView.findViewById(R.id.message_com_dot).setVisibility(View.GONE);
        	else
        		rootView.findViewById(R.id.message_com_dot).setVisibility(View.VISIBLE);
        	
            if (currentTag.equals("charge"))
            {
                Fragment fragment =
                    (Fragment) childFragmentManager.findFragmentByTag("charge");

                if (fragment != null)
                    fragment.setUserVisibleHint(true);
            }
            
            
        }

        public void selectCharge()
        {
            if (!currentTag.equals("charge"))
                selectTab("charge");
        }

        @Override
        public void onHidden()
        {
            
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
        }
        
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)  
        {
        	super.onActivityResult(requestCode, resultCode, data);
        	// 101: returning from the message screen, refresh the unread dot
        	if(requestCode==101)
        	{
        		if(MaxApplication.getUnreadCount()<=0)
        			rootView.findViewById(R.id.message_com_dot).setVisibility(View.GONE);
            	else
            		rootView.findViewById(R.id.message_com_dot).setVisibility(View.VISIBLE);
        		LogUtil.debug("更新红点");
        	}
        }

        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.more_dynamic:
                	if(MaxApplication.getInstance().checkLogin(context)
                        	&&!LoginChecker.getInstance(context).isLocked())
                		ActivityLauncher.launch(context,HBQueryBalance.class,null);
                    
                    break;
                    
                case R.id.btn_activities:
                    if (!currentTag.equals("activities"))
                        selectTab("activities");
                    break;
                    
                case R.id.message_com:
                	getActivity().startActivityForResult(new Intent(context,HBComMessageApp.class), 101);
                	
                	break;
                	
                case R.id.btn_charge:
                    if (!currentTag.equals("charge"))
                        selectTab("charge");
                    break;
                    
                default:
                    break;
            }
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
        {
            if (rootView == null)
            {
                rootView = inflater.inflate(R.layout.dynamic_app, null);

                childFragmentManager = getChildFragmentManager();

                currentTag = "charge";
            }
            
            return rootView;
        }
        
}
