// Stand-in for the bank SDK's downloaded file.
package com.czb.sap.sdk.inf;

public class DownloadFileOut {
    private final byte[] body;

    public DownloadFileOut(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
