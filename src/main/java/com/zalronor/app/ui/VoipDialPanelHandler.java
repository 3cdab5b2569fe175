package com.zalronor.app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.BindImContactTask;
import com.zalronor.app.util.Logger;

import java.util.List;

final  class VoipDialPanelHandler extends Handler {
	final  MaxVoipDialPanel panel;
	
	VoipDialPanelHandler(MaxVoipDialPanel panel){
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 33:
		case 34:
			// Records are refreshed only while the tab with that resource id is shown.
			if(panel.currentTabId == 2131493024)
				panel.refreshRecords();
			break;

		case 35:
			panel.handleContactsChanged();
			break;

		case 40:
			Logger.debug("SystemCallRecordContentObserver");
			panel.recordManager.refresh();
			break;
			
		case 36:
			
			TextView countText = (TextView) panel.findViewById(R.id.bottom_linear_delete_text);
			// This assumes the record adapter exists whenever message 36 is sent.
			countText.setText("已选中 " + panel.recordAdapter.getSelectedItems().size() + " 项");
			
			break;
			
		case 39:

			// With any dial text, the default views give way to the match list, or to the empty
			// view when there are no matches.
			if(MaxVoipDialPanel.dialText.length() > 0){
				panel.dialHintLayout.setVisibility(View.GONE);
				if(panel.currentTabId == R.id.girdview_contacts)
					panel.contactsLayout.setVisibility(View.GONE);
				panel.recordListView.setVisibility(View.GONE);
				panel.tabLayout.setVisibility(View.GONE);
				panel.freeCallLayout.setVisibility(View.GONE);
				if(panel.matchAdapter.getCount() == 0){
					// The empty view is built once and then reused.
					if(panel.emptyLayout.getChildCount() == 0)
						panel.emptyLayout.addView(panel.createEmptyView());
					panel.emptyLayout.setVisibility(View.VISIBLE);
					panel.matchListView.setVisibility(View.GONE);
				}else{
					panel.emptyLayout.setVisibility(View.GONE);
					panel.matchListView.setVisibility(View.VISIBLE);
				}
			}else{
				// The dial hint comes back only if the user has not hidden it.
				if(!panel.hintHidden)
					panel.dialHintLayout.setVisibility(View.VISIBLE);
				panel.restoreDefaultView();
				if(panel.currentTabId == R.id.girdview_contacts)
					panel.showContacts();
				panel.tabLayout.setVisibility(View.VISIBLE);
				panel.emptyLayout.setVisibility(View.GONE);
				panel.matchListView.setVisibility(View.GONE);
			}
			break;
			
		case 41: {
			String keyword = panel.searchEdit.getText().toString();
			List contacts = (List) msg.obj;
			// Search results are dropped while no search adapter exists.
			if(null != panel.searchAdapter){
				panel.contactsListLayout.setVisibility(View.GONE);
				panel.searchResultLayout.setVisibility(View.VISIBLE);
				panel.searchAdapter.setContacts(contacts);
				panel.searchAdapter.setKeyword(keyword);
				panel.searchAdapter.notifyDataSetChanged();
			}
			break;
		}
		case 205:
			panel.contactList.clear();
			panel.contactList.addAll(panel.homeScreen.contacts);
			// The adapter is touched only after the contacts layout has been filled.
			if (panel.contactsLayout.getChildCount() > 0) {
				panel.contactsAdapter.setContacts(panel.contactList);
				panel.contactsAdapter.notifyDataSetChanged();
			}
			
			// Binding runs on a new thread for each message, so repeated messages start several
			// threads.
			Thread t1 = new Thread(new BindImContactTask());
			t1.start();
			break;

		case 207:
			panel.contactList.clear();
			panel.contactList.addAll(panel.homeScreen.contacts);
			if (panel.contactsLayout.getChildCount() > 0) {
				panel.contactsAdapter.setContacts(panel.contactList);
				Context context = panel.context;
				ContactManager cm = ContactManager.getInstance();
				// The sorted list is applied only when the manager has one, and the adapter
				// otherwise keeps its earlier sorting.
				if (cm.getSortedContactList() != null) {
					panel.contactsAdapter.setSortedContacts(cm.getSortedContactList());
				}
				panel.contactsAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
