/*
 * A form where the user enters address, name and phone to redeem the welfare passed in as
 * welfareId. All three fields share one TextWatcher. After any edit, it marks the commit button
 * ready or not by storing "1" or "0" in its tag and switching its text colour. The button stays
 * clickable either way. onClick submits only when the tag is "1", while cancel or the top area
 * closes the screen. exchangeWelfare sends the three texts and welfareId. On success it toasts and
 * finishes; on an error it toasts the server's description and keeps the form open.
 */
package com.dravovel.xlyt.module.mine.anchorwelfare;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.welfare.WelfareApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragmentActivity;

public class ExchangeWelfareActivity extends AppFragmentActivity implements View.OnClickListener {

    EditText et_phone;
    EditText et_name;
    EditText et_address;
    TextView tv_commit;
    int welfareId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_welfare);

        et_address = (EditText) findViewById(R.id.et_address);
        // textWatcher is assigned by a field initializer, which runs at construction before
        // onCreate. It is therefore already set here, even though it is declared further down.
        et_address.addTextChangedListener(textWatcher);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.addTextChangedListener(textWatcher);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.addTextChangedListener(textWatcher);

        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        // Starts in the not-ready state, because all three fields are empty.
        tv_commit.setTag("0");

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.view_top).setOnClickListener(this);

        // Falls back to 0 when the extra is missing, and that value is sent as is.
        welfareId = getIntent().getIntExtra("welfareId", 0);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // -1 is MATCH_PARENT, which stretches the window to the full screen width.
        params.width = -1;

        getWindow().setAttributes(params);
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Checks all three fields, not only the one just edited, so the state is right
            // whichever field changed. Whitespace counts as content. For example, address "a",
            // phone "" and name "b" give tag "0".
            if (et_address.getText().toString().isEmpty() || et_phone.getText().toString().isEmpty() || et_name.getText().toString().isEmpty()) {
                tv_commit.setTag("0");
                tv_commit.setTextColor(getResources().getColor(R.color.c_cccccc));
            } else {
                tv_commit.setTag("1");
                tv_commit.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
            case R.id.view_top:
                finish();
                break;
            case R.id.tv_commit:
                // Compares the tag with equals against the same strings the watcher stores, so a
                // tap on a greyed button does nothing.
                if (tv_commit.getTag().equals("1")) {
                    exchangeWelfare();
                }
                break;
        }
    }

    public void exchangeWelfare() {
        new WelfareApi().exchangeWelfare(this, et_address.getText().toString(), et_name.getText().toString(), et_phone.getText().toString(), welfareId, new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                YToast.shortToast(ExchangeWelfareActivity.this, "兑换成功");
                finish();
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                // Shows the description from the error response, and the form stays open for
                // another attempt.
                YToast.shortToast(ExchangeWelfareActivity.this, result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }
}
