/*
 * Handles the business-list reply on the UI thread for the VIP services screen. On the first
 * successful reply it records each business's text and id in the activity and builds the item
 * views. On every successful reply it then sets each item's status button from that item's expiry
 * date. AccountItemClickListener looks up clicks in the recorded text-to-id map.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalronor.app.main.HBVipServices;

import alvoVan.max.request.BusinessItem;
import alvoVan.max.request.BusinessRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class MemberStatusHandler extends Handler
{
    public MemberStatusHandler(HBVipServices activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Only message code 4656 is handled, and its obj must be a BusinessRequest. A failed
            // request changes nothing.
            case 4656:
            {
                BusinessRequest businessRequest = (BusinessRequest) msg.obj;

                if (businessRequest.isSuccess())
                {
                    ArrayList<BusinessItem> items = businessRequest
                        .getBusinesses();
                    int size = items.size();

                    // itemsLoaded becomes true only on the last item, so an empty reply leaves it
                    // false and builds no views. Duplicate texts keep the last id in businessIds.
                    if (!activity.itemsLoaded)
                    {
                        for (int i = 0; i < size; i++)
                        {
                            activity.businessNames.add(items.get(i).text);
                            activity.businessIds.put(items.get(i).text,
                                items.get(i).id);

                            if (i == (size - 1))
                            {
                                activity.itemsLoaded = true;
                                activity.addItemViews(activity.itemContainer,
                                    activity.businessNames);
                            }
                        }
                    }

                    for (int i = 0; i < size; i++)
                    {
                        // Reply items are paired with the recorded names by index, so a row is
                        // updated only when the reply keeps the order of the first one.
                        if (items.get(i).text.equals(activity.businessNames
                            .get(i)))
                        {
                            String dateString = items.get(i).exiredate;
                            // Each row is found by using its business text as the tag, and it must
                            // contain a business_state button.
                            LinearLayout layout = (LinearLayout) activity.itemContainer
                                .findViewWithTag(
                                    activity.businessNames.get(i));
                            Button statusButton = (Button) layout
                                .findViewById(R.id.business_state);

                            if ((dateString == null) || ("".equals(dateString
                                )))
                            {
                                // Shows "未开通" (not activated) when the expiry date is missing or
                                // empty.
                                statusButton.setText("未开通");

                                continue;
                            }

                            // Only the first ten characters, the yyyy-MM-dd part, are parsed.
                            dateString = dateString.substring(0, 10);

                            if ((dateString == null) || ("".equals(dateString
                                )))
                            {
                                continue;
                            }

                            try
                            {
                                Date expiredDate = new SimpleDateFormat("yyyy-MM-dd",
                                        Locale.CHINA)
                                    .parse(dateString);
                                Date curDate = new Date();

                                // The parsed date is midnight at the start of that day, so from
                                // the expiry day onward the row shows not activated. A future date
                                // shows the full original expiry string. A parse failure leaves
                                // the button text as it was.
                                if (expiredDate.before(curDate))
                                {
                                    statusButton.setText("未开通");
                                }
                                else
                                {
                                    statusButton.setText(items.get(i).exiredate);
                                }
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                break;
            }

            default:
                break;
        }
    }

    final HBVipServices activity;
}
