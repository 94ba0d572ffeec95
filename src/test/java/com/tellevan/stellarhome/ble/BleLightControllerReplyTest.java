package com.tellevan.stellarhome.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * A BLE notification travels as bytes into the controller, which turns it into hex text with
 * TypeConversion.bytes2HexString and cuts the fields by character offset. The offsets only hold
 * when every byte gives exactly two hex digits (also 0x80 and above, which are negative in Java).
 */
@RunWith(RobolectricTestRunner.class)
public class BleLightControllerReplyTest {

    @Test
    public void delayQueryReplyGivesTheRemainingMinutes() {
        BleLightController<TellevanDevice> controller = new BleLightController<>(new BaseViewModel<Object>() {
            @Override
            public LiveData<Object> onCreateMainLiveData() {
                return null;
            }

            @Override
            protected void onMainLiveDataValueChanged(Object o) {
            }
        });

        // Response header 0x35, length, 0x80, sequence 06, command 0xC0, total 0x001E (30 min),
        // a pad byte, elapsed 0x0A (10 min), verify and footer.
        byte[] reply = {0x35, 0x00, 0x09, (byte) 0x80, 0x06, (byte) 0xC0, 0x00, 0x1E, 0x00, 0x0A,
                0x03, (byte) 0xB3, 0x53};
        controller.onBleConnectListener().onReceiveMessage(null, null, null, reply);
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> residue = controller.getBleLightDelayOnOffResidue().getValue();
        assertEquals(Collections.singletonMap("tv_countdown_30", "20"), residue);
        assertEquals("QUERY_DELAY_ON_OFF_STATUS", controller.getBleDeviceOperationLiveData().getValue());
    }
}
