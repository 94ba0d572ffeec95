/*
 * Maps a scanned network to one of four encryption codes, then turns a code, SSID and password
 * into a WifiConfiguration, optionally marked as not expecting internet access. Codes follow the
 * same PSK, EAP, WEP precedence as ScanResultUtil, and any code other than PSK, EAP or WEP is
 * configured as open.
 */
package lite.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.lang.reflect.Field;

public class WifiEncryptionTypeUtils {
    public static final int NONE=0;
    public static final int WEP=1;
    public static final int EAP=2;
    public static final int PSK=4;

    public static int getWifiEncryptionType(final ScanResult scanResult) {
        // A network advertising both PSK and EAP is reported as PSK.
        if(ScanResultUtil.isScanResultForPskNetwork(scanResult)){
            return PSK;
        }
        if(ScanResultUtil.isScanResultForEapNetwork(scanResult)){
            return EAP;
        }
        if(ScanResultUtil.isScanResultForWepNetwork(scanResult)){
            return WEP;
        }
        return NONE;
    }

    public static boolean isOpenWifi(final ScanResult scanResult) {
        return ScanResultUtil.isScanResultForOpenNetwork(scanResult);
    }

    public static boolean isOpenWifi(final int wifiEncryptionType) {
        return wifiEncryptionType==NONE;
    }

    public static WifiConfiguration createWifiConfiguration(String ssis, int wifiEncryptionType, String wifiPass) {
        final WifiConfiguration config = new WifiConfiguration();
        // SSID and password both pass through SSIDUtils.createQuoted before going into the
        // configuration.
        config.SSID = SSIDUtils.createQuoted(ssis);
        setAllowedKeyManagementFromScanResult(wifiEncryptionType, config);
        // EAP also puts the password in preSharedKey; an open or unknown code stores no password.
        if(wifiEncryptionType==PSK||wifiEncryptionType==EAP){
            config.preSharedKey=SSIDUtils.createQuoted(wifiPass);
        }else if(wifiEncryptionType==WEP){
            // WEP keeps the key in slot 0 and transmits with that slot.
            config.wepKeys[0] =SSIDUtils.createQuoted(wifiPass);
            config.wepTxKeyIndex = 0;
        }
        return config;
    }

    /**
     * 通过反射把配置标记为 no internet access expected
     */
    public static void setWifiNoInternetAccessExpected(WifiConfiguration wifiNetworkConfiguration){
        // Finds the public field by name at runtime; if it is absent or cannot be set, the
        // exception is printed and the configuration stays unmarked.
        try {
            Field field = WifiConfiguration.class.getField("noInternetAccessExpected");
            field.setAccessible(true);
            field.set(wifiNetworkConfiguration,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个标记为 no internet access expected 的wifi配置
     */
    public static WifiConfiguration createNoInternetAccessExpectedWifiCfg(String ssis, int wifiEncryptionType, String wifiPass){
        // The mark is applied after the key settings, and this result is what changeWifi passes to
        // addNetwork.
        WifiConfiguration wifiCfg = createWifiConfiguration(ssis,wifiEncryptionType,wifiPass);
        setWifiNoInternetAccessExpected(wifiCfg);
        return wifiCfg;
    }
    /**
     * Same branches as ScanResultUtil's method but keyed by code; for example, code 3 matches none
     * of them and gets KeyMgmt.NONE.
     */
    public static void setAllowedKeyManagementFromScanResult(final int wifiEncryptionType, final WifiConfiguration config) {
            if (wifiEncryptionType ==PSK) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            else if (wifiEncryptionType ==EAP) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            }
            else if (wifiEncryptionType ==WEP) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            }
            else {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
    }

}
