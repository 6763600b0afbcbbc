/*
 * Drives DetailImpl end to end against the stubbed bank SDK. setUp and the detail helper supply
 * the bank parameters as system properties, write the bank's ledger to a temporary file whose path
 * becomes "address", and query March 2024 for one account. The tests pin down four things: which
 * ledger rows come back and in what order, how row fields map onto DetailInfo, that a backup file
 * is written, and how a refused token, a bad balance or each result code in parse ends the call.
 */
package kd.ebg.receipt.banks.zsb.opa.service.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.currency.BankCurrency;
import kd.ebg.egf.common.repository.currency.BankCurrencyRepository;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.model.DetailInfo;

public class DetailImplTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        System.setProperty("tenantKey", "test");
        System.setProperty("token", "t0k");
        System.setProperty("waiting4Data", "0");
        // Pointing java.io.tmpdir at the JUnit folder puts the backup folders, which the file
        // storage stub builds under that property, inside this test's own folder, as the
        // ZSB_OPA/6001/Temp check relies on.
        System.setProperty("java.io.tmpdir", temp.getRoot().getPath());
    }

    private List<DetailInfo> detail(String accNo, String... ledger) throws Exception {
        File file = temp.newFile();
        Files.write(file.toPath(), List.of(ledger));
        // Set on every call, so each query reads only the ledger written just above it.
        System.setProperty("address", file.getPath());
        BankDetailRequest request = new BankDetailRequest(new BankAcnt(accNo, "Name", "Bank"), LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 31));
        return new DetailImpl().detail(request).getDetails();
    }

    @Test
    public void ordinaryAccountReadsItsDetailsInRange() throws Exception {
        // The stub's account prefix and date filters drop the 6002 row and the April row, while
        // the in-range row without a sequence field is expected to be left out by DetailImpl
        // itself. The stub strips quotes only for its filter and passes them on in the file, so
        // the field check below expects DetailImpl to remove them.
        List<DetailInfo> list = detail("6001",
                "6001,20240301,5,\"1100.50\",\"7001\",\"Supplier\",x,\"Bank A\",\"D\",\"CNY\",\"r1\",\"SEQ1\"",
                "6001,20240331,5,1,7002,B,x,Bank B,C,CNY,r2,SEQ2",
                "6001,20240331,5,1,7002,B,x,Bank B,C,CNY,r2",
                "6001,20240401,5,1,7003,C,x,Bank C,C,CNY,r3,SEQ3",
                "6002,20240305,5,1,7004,D,x,Bank D,C,CNY,r4,SEQ4");
        assertEquals(List.of("SEQ1", "SEQ2"), list.stream().map(DetailInfo::getPayBankDetailSeqID).collect(Collectors.toList()));
        DetailInfo info = list.get(0);
        // Account, name and bank name are expected from the request's BankAcnt, the rest from the
        // row: after the date and the 5 come balance 1100.50, opposite account and name, then,
        // past x, opposite bank, kdFlag, currency and reversed1.
        assertEquals(List.of("6001", "Name", "Bank", "CNY", new BigDecimal("1100.50"), "7001", "Supplier", "Bank A", "D", "r1"),
                List.of(info.getAccNo(), info.getAccName(), info.getBankName(), info.getCurrency(), info.getBalance(), info.getOppAccNo(),
                        info.getOppAccName(), info.getOppBankName(), info.getKdFlag(), info.getReversed1()));
        // Exactly one file is expected in the backup folder built from bank version ZSB_OPA,
        // account 6001 and the segment Temp.
        assertEquals(1, new File(temp.getRoot(), "ZSB_OPA/6001/Temp").list().length);
    }

    @Test
    public void ftAccountQueriesZsbOpaCurrenciesInTableOrder() throws Exception {
        List<BankCurrency> table = BankCurrencyRepository.getInstance().findAll();
        // The repository stub hands out one shared list, so clearing it first keeps entries added
        // by other tests out of this table.
        table.clear();
        table.addAll(List.of(new BankCurrency("zsb_opa", "USD"), new BankCurrency("OTHER", "EUR"), new BankCurrency("ZSB_OPA", "CNY")));
        List<DetailInfo> list = detail("FT01",
                "FT01,20240305,5,1,7001,A,x,Bank A,C,CNY,r1,SEQ1",
                "FT01,20240306,5,1,7002,B,x,Bank B,C,EUR,r2,SEQ2",
                "FT01,20240307,5,1,7003,C,x,Bank C,C,USD,r3,SEQ3");
        // USD row first, then CNY: the bank version is expected to match "zsb_opa" and "ZSB_OPA"
        // alike, EUR under OTHER is never queried, and results follow table order, not date order
        // (SEQ3 on 7 March precedes SEQ1 on 5 March).
        assertEquals(List.of("SEQ3", "SEQ1"), list.stream().map(DetailInfo::getPayBankDetailSeqID).collect(Collectors.toList()));
    }

    @Test
    public void refusedTokenFailsTheCall() {
        // Without this property the token lookup yields null, the SDK stub answers code 10002, and
        // the cause is expected to carry SdkInit.checkToken's message, wrapped by DetailImpl.
        System.clearProperty("token");
        RuntimeException e = assertThrows(RuntimeException.class, () -> detail("6001"));
        assertEquals("调用银行SDK失败", e.getMessage());
        assertTrue(e.getCause().getMessage().startsWith("token无效"));
    }

    @Test
    public void badBalanceFailsTheWholeBatch() {
        // The second row's balance "none" is not a number; the call is expected to fail as a whole
        // rather than return SEQ1 alone.
        RuntimeException e = assertThrows(RuntimeException.class, () -> detail("6001",
                "6001,20240305,5,1,7001,A,x,Bank A,C,CNY,r1,SEQ1",
                "6001,20240306,5,none,7002,B,x,Bank B,C,CNY,r2,SEQ2"));
        assertTrue(e.getMessage().startsWith("浙商查询交易明细异常"));
    }

    @Test
    public void parseRules() {
        DetailImpl impl = new DetailImpl();
        // Code 10011 is expected to mean an empty result, not an error; success with totalNum 0 is
        // empty too, any other code throws with code and description, and success with rows but no
        // file id throws.
        assertTrue(impl.parse(null, "{\"resultcode\":\"10011\"}").getDetails().isEmpty());
        assertTrue(impl.parse(null, "{\"resultcode\":\"000000\",\"body\":{\"totalNum\":0}}").getDetails().isEmpty());
        assertEquals("明细查询失败，银行返回错误码:99 错误信息:down。",
                assertThrows(RuntimeException.class, () -> impl.parse(null, "{\"resultcode\":\"99\",\"resultdesc\":\"down\"}")).getMessage());
        assertEquals("银行返回的账务明细文件标识为空。",
                assertThrows(RuntimeException.class, () -> impl.parse(null, "{\"resultcode\":\"000000\",\"body\":{\"totalNum\":1}}")).getMessage());
    }
}
