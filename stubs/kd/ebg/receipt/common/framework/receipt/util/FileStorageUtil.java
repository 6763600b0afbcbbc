// Stand-in for the host platform's file storage: backup folders lie under java.io.tmpdir.
package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        return Paths.get(System.getProperty("java.io.tmpdir"), bankVersionId, accNo, date).toString();
    }
}
