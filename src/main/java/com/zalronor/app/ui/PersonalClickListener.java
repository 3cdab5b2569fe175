/*
 * Routes taps on the personal screen's header entries and menu toggle. Each tap first requires
 * MaxApplication.checkLogin to return true and the network helper to report no offline error;
 * otherwise it is dropped here. The toggle view opens or closes the floating menu, four header
 * entries share the balance query screen, and the edit-name view opens UpdateName.
 */
package com.zalronor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.acc.UpdateName;
import com.zalronor.app.main.PersonalScreen;
import com.zalronor.app.ui.activity.PersonalInfoActivity;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.NetworkDialogHelper;

import alvoVan.max.project.im.MaxApplication;

/**
 * 个人中心入口点击处理：编辑昵称/查看资料/查询余额/展开菜单等
 */
public final class PersonalClickListener implements View.OnClickListener {
    final PersonalScreen screen;

    public PersonalClickListener(PersonalScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // The network check runs only after the login check has passed, because && stops at the
        // first false.
        if (MaxApplication.getInstance().checkLogin(this.screen.context) && !NetworkDialogHelper.getInstance(this.screen.context).showNetworkErrorIfOffline()) {
            switch (view.getId()) {
                case R.id.person_info_selector /*2131493359*/:
                    PersonalScreen.toggleMenu(this.screen);
                    return;
                case R.id.person_header_fil /*2131493368*/:
                case R.id.person_header_exchange /*2131493371*/:
                case R.id.person_header_red /*2131493374*/:
                case R.id.person_header_balance /*2131493378*/:
                    ActivityLauncher.launch(this.screen.context, HBQueryBalance.class, null);
                    return;
                case R.id.pop_window_order_all /*2131493364*/:
                    Bundle extras = new Bundle();
                    extras.putString("nick", this.screen.nickInput.getText().toString());
                    Intent intent = new Intent(this.screen.context, PersonalInfoActivity.class);
                    intent.putExtras(extras);
                    // The typed nickname goes to PersonalInfoActivity under "nick". This is the
                    // only entry started for a result, with request code 263.
                    this.screen.startActivityForResult(intent, 263);
                    return;
                case R.id.mine_personal_editname /*2131493206*/:
                    ActivityLauncher.launch(this.screen.context, UpdateName.class, null);
                    return;
                default:
                    return;
            }
        }
    }
}
