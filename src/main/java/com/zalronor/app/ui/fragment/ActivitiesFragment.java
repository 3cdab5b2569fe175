package com.zalronor.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalronor.app.R;
import com.zalronor.app.bean.ActivityBean;
import com.zalronor.app.util.RequestExecutor;

import alvoVan.max.request.ActivitiesRequest;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends BaseFragment
{
        private View rootView;
        
        LinearLayout headerLayout;
        LayoutInflater inflater;
        
        List<ActivityBean> activities=new ArrayList<ActivityBean>();
        ActivitiesAdapter adapter;
		ListView listView;
        
        private Handler handler=new ActivitiesHandler(this);
        
        Context context;
        boolean loaded=false;
        
        
        public void initViews()
        {
        	context=getActivity();
        	headerLayout=(LinearLayout)rootView.findViewById(R.id.layout_header);
			listView = (ListView)rootView.findViewById(R.id.activities_list);
			handler.sendEmptyMessage(17);
			adapter=new ActivitiesAdapter(this);
			listView.setAdapter(adapter);
        }
        
        public void requestActivities()
        {
        	RequestExecutor.execute(new ActivitiesRequest(handler));
        }
        
        @Override
		public void loadData() {
        	if(!loaded)
        		RequestExecutor.execute(new ActivitiesRequest(handler));
		}
        
		@Override
        public View onCreateView(LayoutInflater Inflater, ViewGroup container,
            Bundle savedInstanceState)
        {
        	if (rootView == null)
            {
                this.inflater=Inflater;
        		
            	rootView = Inflater.inflate(R.layout.activities_fragment, null);
                
				initViews();
				requestActivities();
            }
        	
            return rootView;
        }

}
