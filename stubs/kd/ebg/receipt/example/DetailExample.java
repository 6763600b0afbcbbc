// Example that plays the host: args are accNo, start and end date (yyyy-MM-dd), then an FT account's currencies.
package kd.ebg.receipt.example;

import java.time.LocalDate;

import com.alibaba.fastjson.JSON;

import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.currency.BankCurrency;
import kd.ebg.egf.common.repository.currency.BankCurrencyRepository;
import kd.ebg.receipt.banks.zsb.opa.service.detail.DetailImpl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;

public class DetailExample {
    public static void main(String[] args) {
        for (int i = 3; i < args.length; i++) {
            BankCurrencyRepository.getInstance().findAll().add(new BankCurrency("ZSB_OPA", args[i]));
        }
        BankDetailRequest request = new BankDetailRequest(new BankAcnt(args[0], "Example account", "ZSB"),
                LocalDate.parse(args[1]), LocalDate.parse(args[2]));
        new DetailImpl().detail(request).getDetails().forEach(info -> System.out.println(JSON.toJSONString(info)));
    }
}
