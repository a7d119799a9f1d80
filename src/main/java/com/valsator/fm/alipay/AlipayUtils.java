/*
 * Turns a payment result message into a short success or failure toast, using the context given to
 * the constructor.
 */
package com.valsator.fm.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;

public class AlipayUtils {
    Context mContext;

    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs
     * AlipayUtils.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Map<String, String>; any other payload fails this cast.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public AlipayUtils(Context context) {
        mContext = context;
    }

}
