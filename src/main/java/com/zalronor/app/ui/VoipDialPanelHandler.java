/*
 * Updates the dial panel's views and lists by message code. Record changes refresh records only
 * while the call tab is selected. Search results fill the search adapter. Contact-load messages
 * copy ContactManager's contacts into the panel and refresh the adapter once contact views exist.
 * Code 39 switches between the typed-number view and the tab view.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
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

public final  class VoipDialPanelHandler extends Handler {
	final  MaxVoipDialPanel panel;
	
	public VoipDialPanelHandler(MaxVoipDialPanel panel){
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 33:
		case 34:
			if(panel.selectedTab == R.id.tab_call)
				panel.refreshRecords();
			break;

		case 35:
			MaxVoipDialPanel.enterDeleteMode(panel);
			break;

		case 40:
			Logger.debug("SystemCallRecordContentObserver");
			panel.contactLoader.reload();
			break;
			
		case 36:
			
			TextView countText = (TextView) panel.findViewById(R.id.tv_del_title);
			// For example, 3 selected contacts give "已选中 3 项".
			countText.setText("已选中 " + panel.recordAdapter.getSelectedContacts().size() + " 项");
			
			break;
			
		case 39:

			// With digits typed, the hint, tabs, records and free-call views are hidden. Either
			// the suggestions or an empty view shows, depending on the suggest adapter's count.
			if(panel.phoneText.length() > 0){
				panel.dialHintLayout.setVisibility(View.GONE);
				if(panel.selectedTab == R.id.tab_contact)
					panel.contactsLayout.setVisibility(View.GONE);
				panel.recordListView.setVisibility(View.GONE);
				panel.tabLayout.setVisibility(View.GONE);
				panel.freeCallLayout.setVisibility(View.GONE);
				if(panel.suggestAdapter.getCount() == 0){
					// The empty view is built once and reused on later messages.
					if(panel.noDataLayout.getChildCount() == 0)
						panel.noDataLayout.addView(panel.createEmptyView());
					panel.noDataLayout.setVisibility(View.VISIBLE);
					panel.contactListView.setVisibility(View.GONE);
				}else{
					panel.noDataLayout.setVisibility(View.GONE);
					panel.contactListView.setVisibility(View.VISIBLE);
				}
			}else{
				// With no digits, the hint comes back unless hintHidden is set. The contacts are
				// shown again if the contact tab is selected.
				if(!panel.hintHidden)
					panel.dialHintLayout.setVisibility(View.VISIBLE);
				panel.updateVisibility();
				if(panel.selectedTab == R.id.tab_contact)
					panel.showContacts();
				panel.tabLayout.setVisibility(View.VISIBLE);
				panel.noDataLayout.setVisibility(View.GONE);
				panel.contactListView.setVisibility(View.GONE);
			}
			break;
			
		case 41: {
			// The keyword is read when this message is handled, not when the search ran.
			String keyword = panel.searchEdit.getText().toString();
			List contacts = (List) msg.obj;
			if(null != panel.searchAdapter){
				panel.contactsListLayout.setVisibility(View.GONE);
				panel.searchList.setVisibility(View.VISIBLE);
				panel.searchAdapter.setContacts(contacts);
				panel.searchAdapter.setKeyword(keyword);
				panel.searchAdapter.notifyDataSetChanged();
			}
			break;
		}
		case 205:
			// The list is cleared and refilled in place, so the panel's contactList object stays
			// the same.
			panel.contactList.clear();
			panel.contactList.addAll(ContactManager.getInstance(panel.context).getContacts());
			if (panel.contactsLayout.getChildCount() > 0) {
				panel.contactsAdapter.refresh();
				panel.contactsAdapter.notifyDataSetChanged();
			}
			
			// Each message of this code starts a new thread running BindImContactTask.
			Thread t1 = new Thread(new BindImContactTask());
			t1.start();
			break;

		case ContactManager.CONTACTS_LOADED:
			panel.contactList.clear();
			panel.contactList.addAll(ContactManager.getInstance(panel.context).getContacts());
			if (panel.contactsLayout.getChildCount() > 0) {
				panel.contactsAdapter.refresh();
				Context context = panel.context;
				ContactManager cm = ContactManager.getInstance(context);
				if (cm.getContacts() != null) {
					panel.indexLetters();
				}
				panel.contactsAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
