/*
 * Routes broadcast actions to the dial panel. Contact loading refreshes the records and search
 * contacts. New or updated records go to the contact loader. Back-key, clear-text, free-call date
 * and hide-free-call actions call the matching panel methods. A null intent is ignored, and an
 * unknown action does nothing.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alvoVan.max.db.model.Record;

public final class VoipDialReceiver extends BroadcastReceiver{
	
	final MaxVoipDialPanel panel;
	
	public VoipDialReceiver(MaxVoipDialPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onReceive(final Context context, Intent intent) {
		if(null == intent){
			return;
		}
		if(intent.getAction().equals("khw_contact_loaded_action")){
			if(panel.recordAdapter != null)
				panel.recordAdapter.notifyDataSetChanged();
			panel.searchHelper.loadContacts();
			
		}else if(intent.getAction().equals("add_handbb_record_action")){
			// The record arrives as a serializable "RECORD" extra and is added through the contact
			// loader.
			Record record = (Record) intent.getExtras().getSerializable("RECORD");
			panel.contactLoader.addRecord(record);
			
		} else if(intent.getAction().equals("khw_update_record_action")){
			panel.contactLoader.reload();
			// A non-zero contact id reloads all search contacts. Otherwise one item is added, and
			// only when both name and phone are non-empty. Without extras, contactId stays 0 and
			// nothing is added.
			int contactId = 0;
			String name = null;
			String phone = null;
			if(null != intent.getExtras()){
				contactId = intent.getExtras().getInt("CONTACT_ID");
				name = intent.getExtras().getString("NAME");
				phone = intent.getExtras().getString("PHONE");
			}
			if(0 != contactId)
				panel.searchHelper.loadContacts();
			else  if((null != name) && !"".equals(name)
					&& (null != phone) && !"".equals(phone))
				panel.searchHelper.addItem(panel.searchHelper.createItem(phone, name));
			
		} else if(intent.getAction().equals("khw_keyBackEvent_action")){
			
			MaxVoipDialPanel.exitDeleteMode(panel);
			
		} else if("keyBackEvent_cleanText".equals(intent.getAction())){
			
			panel.showNumber("");
			
		}else if("update_free_call_date".equals(intent.getAction())){
			panel.updateDate();
			
		}else if("hide_free_call".equals(intent.getAction())){
			panel.hideFreeCall();
		}
	}
	
}
