/*
 * Screen shown while the system menu is unavailable. Tapping the empty layout requests the menu
 * through InitApi. A reply with at least four entries is saved under "SystemMenu", and
 * MainActivitys opens with startup flags while this screen closes.
 */
package com.dravovel.xlyt.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.SPUtils;
import com.dravovel.xlyt.Api.init.InitApi;
import com.dravovel.xlyt.Api.init.SystemMenuBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

public class MenuEmptyActivity extends AppActivity {

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_empty);
        // Must follow setContentView so that empty_layout exists. emptyLayout is set only after
        // this call.
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSystemMenu();
            }
        });
    }

    private void getSystemMenu() {
        InitApi api = new InitApi();
        api.getSystemMenu(this, new CallBack<SystemMenuBean>(this){
            @Override
            public void onResultOk(SystemMenuBean data) {
                super.onResultOk(data);
                // With fewer than four entries, for example three, nothing is saved and the user
                // stays here and can tap again.
                if (data.getCon().size() >= 4){
                    // Stored in SPUtils so the main screen can read the menu back under the same
                    // key.
                    SPUtils.getInstance(CntCenteApp.getInstance()).putObj("SystemMenu", data);
                    Intent intent=new Intent(MenuEmptyActivity.this, MainActivitys.class);
                    intent.putExtra("showHint", true);
                    intent.putExtra("startServer",true);// 程序自动启动server
                    intent.putExtra("isFirstLogin",true);
                    intent.putExtra("isLoginSuc",false);
                    intent.putExtra("devlist",true);
                    startActivity(intent);
                    // finish removes this screen so Back does not return to it.
                    finish();
                }
            }
        });
    }
}
