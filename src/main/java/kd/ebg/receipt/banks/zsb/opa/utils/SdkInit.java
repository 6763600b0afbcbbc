/*
 * Registers the bank SDK service under the tenant key from the bank parameters, aimed at the
 * "address" parameter, and checks tokens through the service kept under that same key, so
 * checkToken relies on init having registered one first.
 */
package kd.ebg.receipt.banks.zsb.opa.utils;

import com.czb.sap.sdk.ServiceBean;
import com.czb.sap.sdk.inf.ApiRspData;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.receipt.banks.zsb.opa.ZsbOpaMetaDataImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

public class SdkInit {

    public static void init() {
        ServiceBean.init(getTenantKey(), RequestContextUtils.getBankParameterValue(ZsbOpaMetaDataImpl.address));
    }

    public static String getTenantKey() {
        return RequestContextUtils.getBankParameterValue(ZsbOpaMetaDataImpl.tenantKey);
    }

    public static void checkToken(String token) {
        ApiRspData data = ServiceBean.getService(getTenantKey()).checkToken(token);
        // Any result code other than "000000", compared ignoring case, fails with the bank's
        // result description in the message.
        if (!"000000".equalsIgnoreCase(data.getResultcode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("token无效:%s", "SdkInit_0", "ebg-receipt-banks-zsb-opa",
                    new Object[0]), data.getResultdesc()));
        }
    }
}
