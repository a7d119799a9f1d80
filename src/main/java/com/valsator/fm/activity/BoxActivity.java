/*
 * Shows the result of opening a box and closes on cancel. The result comes from a serialized
 * OpenBoxBean passed under the intent extra "info". onCreate must read the bean before any click,
 * since onClick reads its URL.
 */
package com.valsator.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valsator.fm.R;
import com.valsator.fm.dto.OpenBoxBean;

public class BoxActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BoxActivity.class.getSimpleName();


    private TextView reward;
    private TextView confirm;
    private TextView cancel;

    private OpenBoxBean info;

    @Override
    public int setBaseView() {
        return R.layout.activity_box_layout;
    }

    @Override
    public String setTitleText() {
        return "开宝箱";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reward = findViewById(R.id.reward);
        confirm = findViewById(R.id.confirm);
        cancel = findViewById(R.id.cancel);

        // The extra is required: a missing "info" leaves info null, and the next line then throws.
        info = (OpenBoxBean) getIntent().getSerializableExtra("info");
        reward.setText(info.getResult());

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Confirm closes the screen only when the bean carries no URL; with a URL set, the
                // click does nothing here.
                if (TextUtils.isEmpty(info.getUrl())) {
                    finish();
                }
                break;

            case R.id.cancel:
                finish();
                break;
        }

    }
}
