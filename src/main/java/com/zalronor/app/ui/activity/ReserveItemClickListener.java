/*
 * Makes one payment option the selected one. The previously selected layout's icon is unticked;
 * this layout becomes selectedPayLayout with a ticked icon, and payCode takes this option's value.
 * selectedPayLayout must already be set, and in each option layout the child at index 1 must be an
 * ImageView.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalronor.app.acc.HBWeatherBussiness;

import alvoVan.max.request.PayItem;

public final class ReserveItemClickListener implements View.OnClickListener
{
    public ReserveItemClickListener(HBWeatherBussiness activity, RelativeLayout layout,
        PayItem payItem)
    {
        this.activity = activity;
        this.layout = layout;
        this.payItem = payItem;
    }

    @Override
    public final void onClick(View v)
    {
        ImageView imgView = (ImageView) activity.selectedPayLayout.getChildAt(1);
        imgView.setBackgroundResource(R.drawable.feedback_checkbox_normal);
        activity.selectedPayLayout = layout;

        ImageView curImgView = (ImageView) layout.getChildAt(1);
        curImgView.setBackgroundResource(R.drawable.feedback_checkbox_sel);

        // Runs after selectedPayLayout changes but before payCode does.
        HBWeatherBussiness.selectChosenPayItem(activity);
        activity.payCode = payItem.value;
    }

    final HBWeatherBussiness activity;
    final RelativeLayout layout;
    final PayItem payItem;
}
