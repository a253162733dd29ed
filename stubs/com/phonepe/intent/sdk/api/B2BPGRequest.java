// Stand-in for PhonePe's payment request (see PhonePe in stubs/): it only holds what the builder was given.
package com.phonepe.intent.sdk.api;

public class B2BPGRequest {
    final String data;
    final String checksum;
    final String url;

    B2BPGRequest(String data, String checksum, String url) {
        this.data = data;
        this.checksum = checksum;
        this.url = url;
    }
}
