// Stand-in for the host platform's currency of a bank version.
package kd.ebg.egf.common.model.currency;

public class BankCurrency {
    private final Key key;
    private final String bankCurrency;

    public BankCurrency(String bankVersionId, String bankCurrency) {
        this.key = new Key(bankVersionId);
        this.bankCurrency = bankCurrency;
    }

    public Key getKey() {
        return key;
    }

    public String getBankCurrency() {
        return bankCurrency;
    }

    @Override
    public String toString() {
        return key.getBankVersionId() + ":" + bankCurrency;
    }

    public static class Key {
        private final String bankVersionId;

        Key(String bankVersionId) {
            this.bankVersionId = bankVersionId;
        }

        public String getBankVersionId() {
            return bankVersionId;
        }
    }
}
