package lite.wifi;

/**
 * WifiConfiguration and WifiInfo hold SSIDs (and passphrases) in double quotes.
 */
public class SSIDUtils {

    public static String createQuoted(String s) {
        return "\"" + s + "\"";
    }

    /**
     * Strips one pair of surrounding double quotes; anything else is returned unchanged.
     */
    public static String removeQuoted(String s) {
        if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
