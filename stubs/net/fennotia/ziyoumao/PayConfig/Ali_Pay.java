/*
 * Stand-in for the app's Alipay payment (PayConfig.Ali_Pay over the Alipay SDK), written from this
 * app's calls; not the vendor's code. Alipay is a payment service that can't be had here: this
 * stand-in never pays.
 */
package net.fennotia.ziyoumao.PayConfig;

import android.content.Context;
import android.os.Handler;

/**
 * Answers every payment as not paid: the handler gets message 1 with a result text whose
 * resultStatus is 4000 (payment failed), as AliPayResult reads it.
 */
public class Ali_Pay {

    private static final int SDK_PAY_FLAG = 1;
    private static final String UNPAID = "resultStatus={4000};memo={支付宝支付不可用};result={}";

    private final Handler handler;

    public Ali_Pay(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * Pays an order.
     */
    public void Pay(String order_id) {
        answerUnpaid();
    }

    /**
     * Tops up the user's wallet by money.
     */
    public void charge(String money, String user_id) {
        answerUnpaid();
    }

    private void answerUnpaid() {
        handler.obtainMessage(SDK_PAY_FLAG, UNPAID).sendToTarget();
    }
}
