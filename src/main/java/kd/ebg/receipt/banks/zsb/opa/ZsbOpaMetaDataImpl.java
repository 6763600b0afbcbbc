package kd.ebg.receipt.banks.zsb.opa;

/**
 * The keys of this bank version's parameters, read through RequestContextUtils.
 */
public class ZsbOpaMetaDataImpl {
    public static final String waiting4Data = "waiting4Data";
    public static final String tenantKey = "tenantKey";
    public static final String address = "address";
}
