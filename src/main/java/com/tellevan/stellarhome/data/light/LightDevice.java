/*
 * Models a light device of type "light" whose live state sits in a LightStatus that
 * getDeviceStatus creates on first use with default values. Online, power, brightness, colour,
 * colour temperature and the current light mode all delegate to that status, so reading any of
 * them may create it. Other fields hold configuration such as gatewaySn, internal scenes, colour
 * model, temperature range, radar info and internal modes. getVoiceRandomCommand also produces a
 * random pair of example commands from VoiceCommandDemo.
 */
package com.tellevan.stellarhome.data.light;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.detail.gateway.VoiceCommandDemo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class LightDevice extends TellevanDevice {
    LightStatus status;
    String gatewaySn;
    List<Scene> internalScenes;
    String colorModel;// RGB RGBW CCT
    ColorTemperatureRange colorTemperatureRange;
    RadarInfo radarVo;
    boolean isChecked;
    String user;//卧室 客厅
    VoiceCommandDemo commandDemo;
    /**
     * Hold the last pair picked by getVoiceRandomCommand.
     */
    String command1;
    String command2;
    /**
     * Text that getVoiceRandomCommand requires in at least one of its two picked commands.
     */
    String  tag = "控制";
    /**
     * Device-level mode that stays -1 until set; it is separate from the mode kept in LightStatus.
     */
    int mode = -1;
    List<InternalMode> internalMode;
    public LightDevice() {
            this.setDeviceType("light");
        }

        public void setRadarVo(RadarInfo radarVo) {
            this.radarVo = radarVo;
        }

        public RadarInfo getRadarVo() {
            return radarVo;
        }

        public void setMode(int mode) {
        this.mode = mode;
    }
        public int getMode() {
            return mode;
        }
        public LightDevice(JSONObject jsonObject) {
            super(jsonObject);
            this.setDeviceType("light");
        }

        public boolean isPowerOn() {
            return getDeviceStatus().isPowerOn();
        }


        @Override
        public boolean isOnLine() {
            return getDeviceStatus().isOnline();
        }

        @Override
        public int getDiaplayStatusResId() {
            // Offline is checked first, so an offline light reports offline even if its status
            // says power on.
            if (!isOnLine()) {
                return R.string.device_status_offline;
            } else if (isPowerOn()) {
                return R.string.device_status_light_power_on;
            }
            return R.string.device_status_light_power_off;
        }

        public void setLightStatus(LightStatus status) {
            this.status = status;
        }

        /**
         * Lazily builds the default LightStatus (off, brightness 50, white, offline) so callers
         * never get null; setLightStatus replaces it.
         */
        public LightStatus getDeviceStatus() {
            if (status == null) {
                status = new LightStatus(this);
            }
            return status;
        }

        public String getGatewaySn() {
            return gatewaySn;
        }

        public List<Scene> getInternalScenes() {
            return internalScenes;
        }

        public String getColorModel() {
            return colorModel;
        }

        public ColorTemperatureRange getColorTemperatureRange() {
            return colorTemperatureRange;
        }


        /**
         * LightStatus reports at least 1 here, even when the stored brightness is 0 or negative.
         */
        public int getBrightness() {
            return getDeviceStatus().getBrightness();
        }

        public String getCurrentLightMode() {
        return getDeviceStatus().getCurrentMode();
    }
        public void setCurrentLightMode(String currentLightMode) {
        getDeviceStatus().setCurrentMode(currentLightMode);
    }
        public void setLightBright(int lightBright) {
        getDeviceStatus().setBrightness(lightBright);
    }

        public int getLightColor() {
        return getDeviceStatus().getColor();
    }

        /**
         * Splits a packed ARGB int into 8-bit channels and drops alpha, e.g. 0xFF3366CC gives red
         * 51, green 102 and blue 204.
         */
        public void setLightColor(int lightColor) {
            int red = (lightColor >> 16) & 0xFF;
            int green = (lightColor >> 8) & 0xFF;
            int blue = (lightColor >> 0) & 0xFF;
            getDeviceStatus().setColor(new LightColor(red,green,blue));
        }

        public int getColorTemperatureProgress() {
            return getDeviceStatus().getCct();
        }

        public void setColorTemperatureProgress(int colorTemperatureProgress) {
        getDeviceStatus().setCct(colorTemperatureProgress);
    }
        public List<String> getVoiceRandomCommand(){
            // The demo generator is created once and reused on later calls.
            if (commandDemo==null) {
                commandDemo = new VoiceCommandDemo();
            }
           // The list is rebuilt from this device on every call; an empty list would make nextInt
           // throw.
           List<String> commandListDemo =  commandDemo.create(this).getListCommands();
            Random random = new Random();
            // pick until at least one of the two commands contains the tag
            do {
                // Both indexes are drawn independently, so both commands may be the same entry.
                // The loop ends only once one of them contains tag, which means the list needs at
                // least one such entry for this to return.
                int index = random.nextInt(commandListDemo.size());
                int index2 = random.nextInt(commandListDemo.size());
                command1 = commandListDemo.get(index);
                command2 = commandListDemo.get(index2);
            }while (!command1.contains(tag)&&!command2.contains(tag));
            // The pair is also kept in command1 and command2 before being returned as a new
            // two-element list.
            List<String> listCommand = new ArrayList<>();
            listCommand.add(command1);
            listCommand.add(command2);
            return listCommand;
        }
        public void setGatewaySn(String gatewaySn) {
            this.gatewaySn = gatewaySn;
        }

        public void setInternalScenes(List<Scene> internalScenes) {
            this.internalScenes = internalScenes;
        }

        public void setColorModel(String colorModel) {
            this.colorModel = colorModel;
        }

        public void setColorTemperatureRange(ColorTemperatureRange colorTemperatureRange) {
            this.colorTemperatureRange = colorTemperatureRange;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getUser() {
            return user;
        }

        public boolean isChecked() {
            return isChecked;
        }
    public List<InternalMode> getInternalMode() {
            return internalMode;
    }

        @Override
        public int getDisplayNameResId() {
            return R.string.device_name_light;
        }
}
