// Stand-in for the host platform's detail query interface that a bank plug-in implements.
package kd.ebg.receipt.business.detail.atomic;

import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;

public interface IDetail {
    EBBankDetailResponse detail(BankDetailRequest request);

    String pack(BankDetailRequest request);

    EBBankDetailResponse parse(BankDetailRequest request, String response);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
