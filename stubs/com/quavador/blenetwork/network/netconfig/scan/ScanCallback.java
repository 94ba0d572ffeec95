/*
 * Stand-in for the BLE network-config library's ScanCallback (vendor code, not published):
 * receives the results of a DeviceScanner scan.
 */
package com.quavador.blenetwork.network.netconfig.scan;

import java.util.List;

public interface ScanCallback {
    /**
     * Every device seen since the scan started, one entry per device, in the order first seen.
     */
    void onScanResults(List<ScanResult> results);

    /**
     * errorCode is one of android.bluetooth.le.ScanCallback's SCAN_FAILED_* codes.
     */
    void onScanFailed(int errorCode);
}
