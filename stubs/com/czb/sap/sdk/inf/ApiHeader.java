// Stand-in for the bank SDK's request header.
package com.czb.sap.sdk.inf;

public class ApiHeader {
    private String msgtype;
    private String traceno;
    private String token;

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getTraceno() {
        return traceno;
    }

    public void setTraceno(String traceno) {
        this.traceno = traceno;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
