/*
 * Reads the security type of a scanned network from its capabilities string and builds a matching
 * configuration with a quoted SSID. The PSK, EAP and WEP tests are substring checks, and
 * setAllowedKeyManagementFromScanResult tries them in that order, so the first match decides.
 */
package lite.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

public class ScanResultUtil {
    private ScanResultUtil() {
    }

    public static boolean isScanResultForPskNetwork(final ScanResult scanResult) {
        // Plain substring test, so any capabilities text containing PSK counts, whatever else it
        // lists.
        return scanResult.capabilities.contains("PSK");
    }

    public static boolean isScanResultForEapNetwork(final ScanResult scanResult) {
        return scanResult.capabilities.contains("EAP");
    }

    public static boolean isScanResultForWepNetwork(final ScanResult scanResult) {
        return scanResult.capabilities.contains("WEP");
    }

    public static boolean isScanResultForOpenNetwork(final ScanResult scanResult) {
        // Open means none of the three markers appear; a network listing only some other scheme is
        // also treated as open.
        return !isScanResultForWepNetwork(scanResult) && !isScanResultForPskNetwork(scanResult) && !isScanResultForEapNetwork(scanResult);
    }

    /**
     * 给字符串加上双引号
     */
    public static String createQuoted(final String ssis){
        // Example: Home becomes "Home"; string concatenation turns a null argument into "null"
        // with quotes.
        return "\""+ssis+"\"";
    }

    public static WifiConfiguration createNetworkFromScanResult(final ScanResult scanResult)
    {
        // Only the SSID and key management are filled in; no password is set here, so a secured
        // network still needs its key added.
        final WifiConfiguration config = new WifiConfiguration();
        config.SSID = createQuoted(scanResult.SSID);
        setAllowedKeyManagementFromScanResult(scanResult, config);
        return config;
    }

    private static void setDefaultsInWifiConfiguration(final WifiConfiguration config) {
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        config.status = WifiConfiguration.Status.ENABLED;
    }

    public static void setAllowedKeyManagementFromScanResult(final ScanResult scanResult, final WifiConfiguration config) {
        // Order matters: capabilities naming both PSK and EAP get only WPA_PSK.
        if (isScanResultForPskNetwork(scanResult)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        else if (isScanResultForEapNetwork(scanResult)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        }
        else if (isScanResultForWepNetwork(scanResult)) {
            // WEP uses key management NONE with both open and shared authentication allowed.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        }
        else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
    }



}
