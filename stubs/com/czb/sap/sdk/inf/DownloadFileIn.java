// Stand-in for the bank SDK's file download request.
package com.czb.sap.sdk.inf;

public class DownloadFileIn {
    private String traceno;
    private String fileid;

    public void setTraceno(String traceno) {
        this.traceno = traceno;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }
}
