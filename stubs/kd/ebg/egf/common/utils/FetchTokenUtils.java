// Stand-in for the host platform's bank login: the token is the bank parameter "token".
package kd.ebg.egf.common.utils;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;

public class FetchTokenUtils {
    public static String getToken() {
        return RequestContextUtils.getBankParameterValue("token");
    }
}
