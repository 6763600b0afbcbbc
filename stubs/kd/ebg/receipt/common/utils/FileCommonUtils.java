// Stand-in for the host platform's file helper.
package kd.ebg.receipt.common.utils;

import java.io.File;

public class FileCommonUtils {
    public static File getFileByPath(String path) {
        return new File(path);
    }
}
