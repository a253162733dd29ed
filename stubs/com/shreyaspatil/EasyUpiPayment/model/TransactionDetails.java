// Stand-in for EasyUpiPayment's transaction details (see EasyUpiPayment in stubs/).
package com.shreyaspatil.EasyUpiPayment.model;

public class TransactionDetails {
    private final String transactionId;
    private final String status;

    public TransactionDetails(String transactionId, String status) {
        this.transactionId = transactionId;
        this.status = status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }
}
