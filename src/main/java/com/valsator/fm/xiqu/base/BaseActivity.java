package com.valsator.fm.xiqu.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BusUtils;

/**
 * Sets the subclass's layout, binds its views and then hands over to initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; the player service posts its status over the bus.
        BusUtils.register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    protected abstract int getLayoutId();

    protected void initData() {

    }
}
