// Stand-in for the host platform's currency table: whoever plays the host fills the list.
package kd.ebg.egf.common.repository.currency;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.model.currency.BankCurrency;

public class BankCurrencyRepository {
    private static final BankCurrencyRepository instance = new BankCurrencyRepository();
    private final List<BankCurrency> currencies = new ArrayList<>();

    public static BankCurrencyRepository getInstance() {
        return instance;
    }

    public List<BankCurrency> findAll() {
        return currencies;
    }
}
