package unnamed;

import java.io.File;

public final class SystemConfigPaths {
    public static String readSystemConfig(String key) {
        String value = "";
        try {
            value = Constants.getConfigureItem(key);
        } catch (Throwable ignored) {
        }

        // fall back to the config file when no value was found
        if (CommonUtils.isEmpty(value)) {
            value = FileUtil.readFile(".SystemConfig" + File.separator + key);
        }
        return value;
    }
}
