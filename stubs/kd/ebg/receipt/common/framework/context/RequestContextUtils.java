// Stand-in for the host platform's request context: bank parameters are Java system properties.
package kd.ebg.receipt.common.framework.context;

public class RequestContextUtils {
    public static String getBankParameterValue(String key) {
        return System.getProperty(key);
    }
}
