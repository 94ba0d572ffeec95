/*
 * Unchecked exception that RxWifiManager raises through Rx error paths when enabling a network
 * fails or a requested network is lost or unavailable; each constructor only forwards to
 * RuntimeException.
 */
package lite.wifi;

public class ChangeWifiExceptioin extends RuntimeException{
    public ChangeWifiExceptioin() {
    }

    public ChangeWifiExceptioin(String message) {
        super(message);
    }

    public ChangeWifiExceptioin(String message, Throwable cause) {
        super(message, cause);
    }

    public ChangeWifiExceptioin(Throwable cause) {
        super(cause);
    }

    public ChangeWifiExceptioin(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
