// Stand-in for the bank SDK's answer to a request.
package com.czb.sap.sdk.inf;

import java.util.Map;

public class ApiRspData {
    private final String resultcode;
    private final String resultdesc;
    private final Map<String, Object> body;

    public ApiRspData(String resultcode, String resultdesc, Map<String, Object> body) {
        this.resultcode = resultcode;
        this.resultdesc = resultdesc;
        this.body = body;
    }

    public String getResultcode() {
        return resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public Map<String, Object> getBody() {
        return body;
    }
}
