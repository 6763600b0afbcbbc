/*
 * Fetches an account's transaction details from the bank through its SDK and turns them into
 * DetailInfo records. detail picks one query or a loop of queries per currency, and processDetail
 * sends each query. parse then checks the result code, waits, downloads the file the bank names,
 * and writes it to a temp backup folder. It then reads the comma-separated lines back as records.
 * The same BankDetailRequest object carries the currency from detail into processDetail and
 * carries the account into parse, so one request is changed and reused across the per-currency
 * calls.
 */
package kd.ebg.receipt.banks.zsb.opa.service.detail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.czb.sap.sdk.ServiceBean;
import com.czb.sap.sdk.inf.ApiHeader;
import com.czb.sap.sdk.inf.ApiRspData;
import com.czb.sap.sdk.inf.DownloadFileIn;
import com.czb.sap.sdk.inf.DownloadFileOut;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.currency.BankCurrency;
import kd.ebg.egf.common.repository.currency.BankCurrencyRepository;
import kd.ebg.egf.common.utils.FetchTokenUtils;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.zsb.opa.ZsbOpaMetaDataImpl;
import kd.ebg.receipt.banks.zsb.opa.utils.SdkInit;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.utils.FileCommonUtils;

public class DetailImpl extends AbstractDetailImpl implements IDetail {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {
        // Accounts whose number starts with "FT" are queried once per currency. All other accounts
        // make a single call without a currency field.
        if (request.getAcnt().getAccNo().startsWith("FT")) {
            List<DetailInfo> list = new ArrayList<>(10);
            List<BankCurrency> bankCurrencies = BankCurrencyRepository.getInstance().findAll();
            // Only currencies whose bank version id matches "ZSB_OPA" (ignoring case) are kept. If
            // none match, the loop never runs and an empty response is returned.
            bankCurrencies = bankCurrencies.stream().filter(bankCurrency -> "ZSB_OPA".equalsIgnoreCase(bankCurrency.getKey().getBankVersionId()))
                    .collect(Collectors.toList());
            if (!bankCurrencies.isEmpty()) {
                logger.info("bankVersion {}", bankCurrencies.get(0).getKey().getBankVersionId());
            }
            for (BankCurrency bankCurrency : bankCurrencies) {
                logger.info("查询币种：{}", bankCurrency);
                // The shared request is changed in place before each call, because processDetail
                // reads the currency from it. After the loop it still holds the last currency.
                request.setBankCurrency(bankCurrency.getBankCurrency());
                EBBankDetailResponse response = processDetail(request);
                // A currency with no details adds nothing. The others are appended in loop order,
                // so the merged list keeps the order of the currencies.
                if (CollectionUtil.isNotEmpty(response.getDetails())) {
                    list.addAll(response.getDetails());
                }
            }
            return new EBBankDetailResponse(list);
        } else {
            return processDetail(request);
        }
    }

    private EBBankDetailResponse processDetail(BankDetailRequest request) {
        // The SDK is initialised on every call, before the header is built and before the service
        // is looked up by tenant key.
        SdkInit.init();
        ApiHeader header = new ApiHeader();
        header.setMsgtype("yqwfw_qryAccountingDetails");
        header.setTraceno(Sequence.genSequence());
        String token = FetchTokenUtils.getToken();
        header.setToken(token);
        Map<String, Object> body = new HashMap<>(5);
        // Dates are sent as yyyyMMdd, so a start date of 5 March 2024 becomes "20240305".
        body.put("startDate", request.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        body.put("endDate", request.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        body.put("accNo", request.getAcnt().getAccNo());
        // The currency and business category fields are added only for "FT" accounts. This matches
        // the branch in detail that sets the currency first.
        if (request.getAcnt().getAccNo().startsWith("FT")) {
            body.put("currency", request.getBankCurrency());
            body.put("businessCategory", "201");
        }
        String rsp = "";
        logger.info("浙商sdk明细请求流水号:{}", header.getTraceno());
        logger.info("浙商sdk明细请求参数:{}", body);
        try {
            ApiRspData data = ServiceBean.getService(SdkInit.getTenantKey()).invoke(header, body);
            rsp = JSON.toJSONString(data);
            // A result code other than "000000" passes the token fetched above to
            // SdkInit.checkToken. The raw response is still handed to parse, which decides whether
            // to throw.
            if (!"000000".equalsIgnoreCase(data.getResultcode())) {
                SdkInit.checkToken(token);
            }
        } catch (Exception e) {
            logger.error("调用银行SDK失败"+e.getMessage(), e);
            // Any SDK failure, including one raised by checkToken, is wrapped in a service
            // exception that keeps the original cause.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("调用银行SDK失败", "DetailImpl_0", "ebg-receipt-banks-zsb-opa",
                    new Object[0]), e);
        }
        logger.info("浙商明细请求返回报文：" + rsp);
        return parse(request, rsp);
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        return null;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
        JSONObject root = JSONObject.parseObject(rspStr);//返回报文根节点
        String statusCode = root.getString("resultcode");
        String statusDesc = root.getString("resultdesc");
        // The code "10011" is treated as an empty result rather than an error. It returns an empty
        // list before the success check.
        if ("10011".equalsIgnoreCase(statusCode)) {
            return new EBBankDetailResponse(Lists.newArrayList());
        }
        if (!"000000".equalsIgnoreCase(statusCode)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("明细查询失败，银行返回错误码:%1$s 错误信息:%2$s。", "DetailImpl_4", "ebg-receipt-banks-zsb-opa",
                    new Object[0]), statusCode, statusDesc));
        }
        // 交易明细处理
        JSONObject jsonBody = root.getJSONObject("body");
        String fileId = jsonBody.getString("detailFileName");
        int totalNum = jsonBody.getIntValue("totalNum");
        // A total of zero returns an empty list without checking the file id or downloading
        // anything.
        if (totalNum == 0) {
            logger.info("当天没有交易明细。");
            return new EBBankDetailResponse(Lists.newArrayList());
        }
        if (StringUtils.isEmpty(fileId)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行返回的账务明细文件标识为空。", "DetailImpl_2",
                    "ebg-receipt-banks-zsb-opa", new Object[0]));
        }
        List<DetailInfo> list = new ArrayList<>(10);
        try {
            // The thread pauses before downloading so the bank can prepare the file. The pause
            // grows to five minutes for large totals, as worked out in getWaiting4DataTime.
            Thread.sleep(getWaiting4DataTime(totalNum));
            DownloadFileIn downFile = new DownloadFileIn();
            downFile.setTraceno(Sequence.genSequence());
            downFile.setFileid(fileId);
            // The file id from the query response is the only key used to fetch the detail file.
            // The download uses its own new trace number.
            DownloadFileOut downOut = ServiceBean.getService(SdkInit.getTenantKey()).downloadFile(downFile);
            logger.info("文件内容：" + JSONObject.toJSONString(downOut));
            String tempBakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate("ZSB_OPA",
                    bankDetailRequest.getAcnt().getAccNo(), "Temp");
            File filePath = FileCommonUtils.getFileByPath(tempBakFilePath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // Each download is written to a new file named with a 16-digit sequence in the
            // account's temp folder, so repeated queries do not overwrite one another.
            File file = FileCommonUtils.getFileByPath(tempBakFilePath + File.separator + Sequence.gen16NumSequence() + ".txt");
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                logger.info("保存文件：{}", newFile);
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(downOut.getBody(), 0, downOut.getBody().length);
                BankAcnt acnt = bankDetailRequest.getAcnt();
                // The bytes are read back as UTF-8 while the output stream is still open.
                // FileOutputStream is unbuffered, so everything written is already in the file.
                try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), "UTF-8"); BufferedReader bufr = new BufferedReader(in)) {
                    String line;
                    while ((line = bufr.readLine()) != null) {
                        String[] strs = line.split(",");
                        // Only lines with at least 11 fields are kept, because index 10 is read.
                        // Shorter lines, such as headers or blank lines, are skipped without an
                        // error.
                        if (strs.length > 10) {
                            DetailInfo info = new DetailInfo();
                            info.setAccNo(acnt.getAccNo());
                            info.setAccName(acnt.getAccName());
                            info.setBankName(acnt.getBankName());
                            // Double quotes are stripped from every field. The columns map as
                            // follows: 2 to balance, 3 and 4 to the counterparty account and name,
                            // 6 to the counterparty bank, 7 to kdFlag, 8 to currency, 9 to
                            // reversed1, and 10 to the bank detail sequence id.
                            info.setCurrency(strs[8].replaceAll("\"", ""));
                            // A balance field that is not a number throws NumberFormatException.
                            // The outer catch turns this into a service exception, so the whole
                            // batch fails.
                            info.setBalance(new BigDecimal(strs[2].replaceAll("\"", "")));
                            info.setOppAccNo(strs[3].replaceAll("\"", ""));
                            info.setOppAccName(strs[4].replaceAll("\"", ""));
                            info.setOppBankName(strs[6].replaceAll("\"", ""));
                            info.setPayBankDetailSeqID(strs[10].replaceAll("\"", ""));
                            info.setReversed1(strs[9].replaceAll("\"", ""));
                            info.setKdFlag(strs[7].replaceAll("\"", ""));
                            list.add(info);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            logger.error("查询交易明细异常"+e.getMessage(), e);
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("浙商查询交易明细异常%s。", "DetailImpl_5", "ebg-receipt-banks-zsb-opa",
                    new Object[0]), e.getMessage()), e);
        }
        return new EBBankDetailResponse(list);
    }

    /**
     * Returns the wait in milliseconds before the download. The bank parameter is used, but it is
     * replaced by 300000 when total is 1500 or more. A value that is null or not numeric falls
     * back to 500. For example, total=20 with the parameter "2000" gives 2000, while total=1600
     * gives 300000 whatever the parameter is.
     */
    private static long getWaiting4DataTime(int total) {
        String value = RequestContextUtils.getBankParameterValue(ZsbOpaMetaDataImpl.waiting4Data);
        if (total >= 1500) {
            value = String.valueOf(5 * 60 * 1000);
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            // Long.parseLong throws on null as well as on text that is not a number, so a missing
            // parameter also ends here.
            return 500L;
        }
    }

    @Override
    public String getDeveloper() {
        return "lw";
    }

    @Override
    public String getBizCode() {
        // The business code matches the message type set in processDetail's header.
        return "yqwfw_qryAccountingDetails";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
