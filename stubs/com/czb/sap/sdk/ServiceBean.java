// Stand-in for the bank SDK and the bank server behind it: the bank's data is a ledger file at the address.
package com.czb.sap.sdk;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import com.czb.sap.sdk.inf.ApiHeader;
import com.czb.sap.sdk.inf.ApiRspData;
import com.czb.sap.sdk.inf.DownloadFileIn;
import com.czb.sap.sdk.inf.DownloadFileOut;

public class ServiceBean {
    private static final Map<String, ServiceBean> services = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String address;

    private ServiceBean(String address) {
        this.address = address;
    }

    public static void init(String tenantKey, String address) {
        services.put(tenantKey, new ServiceBean(address));
    }

    public static ServiceBean getService(String tenantKey) {
        return services.get(tenantKey);
    }

    public ApiRspData checkToken(String token) {
        if (token == null || token.isEmpty()) {
            return new ApiRspData("10002", "token is invalid: none given", null);
        }
        return new ApiRspData("000000", "token accepted", null);
    }

    public ApiRspData invoke(ApiHeader header, Map<String, Object> body) throws IOException {
        ApiRspData check = checkToken(header.getToken());
        if (!"000000".equals(check.getResultcode())) {
            return check;
        }
        String prefix = body.get("accNo") + ",";
        Object currency = body.get("currency");
        List<String> lines = Files.readAllLines(Paths.get(address), StandardCharsets.UTF_8).stream()
                .filter(line -> line.startsWith(prefix))
                .map(line -> line.substring(prefix.length()))
                .filter(line -> {
                    String[] fields = line.replace("\"", "").split(",");
                    return fields[0].compareTo((String) body.get("startDate")) >= 0 && fields[0].compareTo((String) body.get("endDate")) <= 0
                            && (currency == null || currency.equals(fields[8]));
                })
                .collect(Collectors.toList());
        String fileId = UUID.randomUUID().toString();
        files.put(fileId, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return new ApiRspData("000000", "success", Map.of("totalNum", lines.size(), "detailFileName", fileId));
    }

    public DownloadFileOut downloadFile(DownloadFileIn in) {
        return new DownloadFileOut(files.get(in.getFileid()));
    }
}
