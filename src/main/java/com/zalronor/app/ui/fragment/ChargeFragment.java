package com.zalronor.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.RequestExecutor;

import alvoVan.max.data.model.charge.ChargeItem;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.ChargeListRequest;

import java.util.ArrayList;

public class ChargeFragment extends BaseFragment
{
        private View rootView;
        
        Context context;
 
        ArrayList<ChargeItem> items;
        
        LinearLayout headerLayout;
        private LinearLayout userInfoLayout;
        LinearLayout topLayout;
        
		private LayoutInflater inflater;
        
        ChargeListRequest pendingRequest;
        
        private Handler handler=new ChargeHandler(this);
        
        final void renderItems(LinearLayout parent,ArrayList<ChargeItem> items)
        {
        	int count=items.size();
        	
        	for(int i=0;i<count;i++)
        	{
        		ChargeItem item=items.get(i);
        		
        		View view=inflater.inflate(R.layout.charge_item, null);
        		
        		LinearLayout layoutContainer=
        				(LinearLayout)view.findViewById(R.id.layout_item_container);
        		
        		View vw1=view.findViewById(R.id.vw_item_line_1);
        		View vw2=view.findViewById(R.id.vw_item_line_2);
        		
        		if(count==1)
        		{
        			vw1.setVisibility(View.GONE);
        			
        			LinearLayout.LayoutParams param=
        					(LinearLayout.LayoutParams)vw2.getLayoutParams();
        			
        			param.setMargins(0,0,0,0);
        		}
        		else if(i==0)
        		{
        			vw1.setVisibility(View.GONE);
        		}
        		else if(i==count-1)
        		{
        			vw1.setVisibility(View.GONE);
        			
        			LinearLayout.LayoutParams param=
        					(LinearLayout.LayoutParams)vw2.getLayoutParams();
        			
        			param.setMargins(0,0,0,0);
        		}
        		else
        		{
        			vw1.setVisibility(View.GONE);
        		}
        		
        		layoutContainer.setTag(""+i);
        		
        		layoutContainer.setOnClickListener(
        				new ChargeItemClickListener(this,item));
        		
        		LinearLayout layout=(LinearLayout)view.findViewById(R.id.layout_item);
        		
        		TextView title=(TextView)view.findViewById(R.id.tv_item_title);
        		title.setText(item.getTitle());
        		
        		if(i==0)
        			layout.setBackgroundResource(R.drawable.charge_item_bg_top);
        		else
        			layout.setBackgroundResource(R.drawable.white_box_bg);
        		
        		TextView sendText=(TextView)view.findViewById(R.id.tv_item_send);
        		sendText.setText(item.getSendText());
        		
        		TextView timeForText=(TextView)view.findViewById(R.id.tv_item_time_for);
        		timeForText.setText("活动时间: "+item.getStartTime()
        				+"-"+item.getEndTime());
        		
        		parent.addView(view);
        	}
        }
        
        boolean showSelf=true;
        
        final void showUserInfo()
        {
        	if(MaxApplication.getInstance().getAccount()==null)
        		return;
        	
        	View userInfoView=
        			inflater.inflate(R.layout.charge_user_info, null);
        	
            TextView userInfoText=(TextView)userInfoView
            		.findViewById(R.id.tv_charge_user_info);
            
            String userInfo=MaxApplication.getInstance()
            		.getAccount().getNickname();
            
            userInfoText.setText(userInfo.trim());
            
            userInfoLayout.removeAllViews();
            
            userInfoLayout.addView(userInfoView);
        }
        
        public void initViews()
        {
        	context=getActivity();
        	headerLayout=(LinearLayout)rootView.findViewById(R.id.layout_header);
            
            Bundle bundle=getArguments();
            
            if(bundle!=null)
            {
            	showSelf=bundle.getBoolean("CHARGE_SELF",true);
            }
            
        	topLayout=(LinearLayout)rootView.findViewById(R.id.layout_top);
     
        	userInfoLayout=(LinearLayout)rootView.findViewById(R.id.layout_user_info);
        		
        	rootView.findViewById(R.id.ly_top).setVisibility(View.GONE);
        }
        
        public void requestData()
        {
        	new Thread(
        			new ChargeListRequest(
        					handler)).start();
        	
        	if(MaxApplication.getInstance().getAccount()==null)
        		new Thread(
        				new AccountInfoRequest(
        						handler, "", "0")).start();
        }
        
        @Override
		public void loadData() {        
        	
        	if(pendingRequest==null)
        		RequestExecutor.execute(new ChargeListRequest(handler));
        	
        	if(MaxApplication.getInstance().getAccount()==null)
        		RequestExecutor.execute(new AccountInfoRequest(handler, "", "0"));
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
        {
        	if (rootView == null)
            {
                this.inflater=inflater;
        		
            	rootView = inflater.inflate(R.layout.charge_fragment, null);
                
				initViews();
				requestData();
            }
        	
            return rootView;
        }

}
