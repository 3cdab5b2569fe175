package com.zalronor.app.ui.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment
{
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser)
        {
                super.setUserVisibleHint(isVisibleToUser);
                if (isVisibleToUser)
                {
                	loadData();
                }
        }

		public abstract void loadData();
}
