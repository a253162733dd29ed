// Stand-in for the EasyUpiPayment library (billing, not served): a plain stand-in that answers unpaid. There is
// no UPI app here, so a started payment reports that no app was found, then that it failed.
package com.shreyaspatil.EasyUpiPayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

public class EasyUpiPayment {

    private final String transactionId;
    private PaymentStatusListener listener;

    EasyUpiPayment(String transactionId) {
        this.transactionId = transactionId;
    }

    public void startPayment() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAppNotFound();
            listener.onTransactionCompleted(new TransactionDetails(transactionId, "FAILURE"));
            listener.onTransactionFailed();
        });
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private String transactionId;

        /**
         * This builder ignores every argument except the transaction id, and build() checks
         * nothing, whereas the library's builder keeps these values and validates them.
         */
        public Builder with(Activity activity) {
            return this;
        }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId(String refId) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            return this;
        }

        public Builder setPayeeMerchantCode(String code) {
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(transactionId);
        }
    }
}
