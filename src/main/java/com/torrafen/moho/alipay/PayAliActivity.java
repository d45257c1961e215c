package com.torrafen.moho.alipay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrafen.moho.data.pojo.PayEntity;
import com.torrafen.moho.v3.activities.base.BaseActivity;

/**
 * Alipay payment for an H5 page (the order in extra "payEntity"). The Alipay SDK is not part of
 * this build, so this screen says the payment was not made and answers RESULT_CANCELED with
 * extra "pay_result" = "fail"; nothing is ever charged.
 */
public class PayAliActivity extends BaseActivity {
    private static final String RESULT_FAIL = "fail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayEntity payEntity = (PayEntity) getIntent().getSerializableExtra("payEntity");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(this);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setTextColor(Color.parseColor("#333333"));
        message.setGravity(Gravity.CENTER);
        message.setText(payEntity == null ? "支付信息有误，未完成支付" : "暂不支持支付宝支付，未完成支付");
        root.addView(message);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        backParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        root.addView(back, backParams);
        setContentView(root);

        Intent result = new Intent();
        result.putExtra("pay_result", RESULT_FAIL);
        setResult(Activity.RESULT_CANCELED, result);
    }
}
