package com.zalronor.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.zalronor.app.util.LogUtil;

import alvoVan.max.project.im.MaxApplication;

public abstract class BasePagerFragment extends Fragment
{
        private boolean visible;
        private boolean resumed;

        private boolean initialized;
        
        public abstract void initView();
        
        public abstract void refreshData();
        
        public abstract void onHidden();
        
        protected LocalBroadcastManager broadcastManager;
        protected Context context;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
                
                initialized = false;
                
                context = getActivity();
                
                broadcastManager =
                	LocalBroadcastManager.getInstance(context);

                if (savedInstanceState != null)
                {
                    boolean loginSuccess =
                        savedInstanceState.getBoolean("LOGIN_SUCCESS",false);

                    if (loginSuccess)
                    	MaxApplication.getInstance().relogin();
                    
                    LogUtil.info("onRestoreInstanceState invoked. and login state is: " +
                        String.valueOf(loginSuccess));
                }
        }

        @Override
        public void onResume()
        {
                super.onResume();
                
                resumed=true;
                
                if (this.visible)
                {
                	if(!initialized)
                	{
                		initialized=true;
                		initView();
                	}
                	
                	refreshData();
                }
        }
        
        @Override
        public void onSaveInstanceState(Bundle outState)
        {
            super.onSaveInstanceState(outState);

            boolean loginSuccess = MaxApplication.getInstance().checkLogin();

            outState.putBoolean("LOGIN_SUCCESS", loginSuccess);

            LogUtil.info("onSaveInstanceState invoked. and login state is: " +
                String.valueOf(loginSuccess));
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser)
        {
                super.setUserVisibleHint(isVisibleToUser);
                
                this.visible=isVisibleToUser;
                
                if(!this.visible)
                {
                	onHidden();
                }
                else if(this.visible&&this.resumed)
                {
                	if(!initialized)
                	{
                		initialized=true;
                		initView();
                	}
                	
                	refreshData();
                }
        }

}
