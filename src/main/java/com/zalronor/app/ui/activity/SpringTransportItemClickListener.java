/*
 * Fills phoneText from the tapped row of the city list, joining its city and phone entries with
 * four spaces, then closes the activity's city dialog.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SpringTransportItemClickListener implements AdapterView.OnItemClickListener {
    final SpringTransportApp activity;

    SpringTransportItemClickListener(SpringTransportApp activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int location, long id) {
        HashMap hm = (HashMap) adapterView.getItemAtPosition(location);
        // On call, SpringTransportClickListener keeps only the first run of digits, so a city name
        // without digits is dropped.
        activity.phoneText.setText(((String) hm.get("city")) + "    " + ((String) hm.get("phone")));
        activity.cityDialog.dismiss();
    }
}
