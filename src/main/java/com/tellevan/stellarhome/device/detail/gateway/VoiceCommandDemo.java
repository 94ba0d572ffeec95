/*
 * Builds sample voice commands in Chinese for one light device from the traits it reports. create
 * resets the shared map and list, then calls onOffSample. Each sample method adds its group and
 * calls the next one only inside its own trait branch. Groups are therefore added in the fixed
 * order onOff, brightness, color, colorTemperature, and the chain stops at the first trait that is
 * missing. Callers read the result through getMapCommands and getListCommands.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import com.tellevan.stellarhome.data.light.LightDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceCommandDemo {

  /**
   * Maps each trait key to its group; the first entry of every group is a heading line, followed
   * by the commands.
   */
  Map<String, List<String>> demoMap = new HashMap<>();
  /**
   * All groups flattened in chain order, headings included; with all four traits it holds 5 + 7 +
   * 3 + 9 = 24 strings.
   */
  List<String> demoList = new ArrayList<>();
  LightDevice lightDevice;

  public VoiceCommandDemo create(LightDevice lightDevice) {
      this.lightDevice = lightDevice;

      // lightDevice must not be null here. The getters return these same two collections, not
      // copies, so a caller still holding an earlier result sees it emptied and refilled by this
      // call.
      List<String> traits = lightDevice.getTraits();
      if (demoMap.size() != 0) {
          demoMap.clear();
      }
      if (demoList.size() != 0) {
          demoList.clear();
      }

      // With null traits both collections stay empty, and create still returns this.
      if (traits != null) {
          onOffSample(traits);
      }
      return this;
  }


  public Map<String, List<String>> getMapCommands() {
      return demoMap;
  }

  public List<String> getListCommands() {
      return demoList;
  }

  public void onOffSample(List<String> traits) {
      // Each command is built both with and without the room; for a device named Lamp in room
      // Bedroom the turn-on pair is 打开Lamp and 打开Bedroom的Lamp. A null name or room is appended as
      // the text null.
      if (traits.contains("onOff")) {
          String structure = new StringBuilder().append("打开").append(lightDevice.getName()).toString();
          String structure1 = new StringBuilder().append("关闭").append(lightDevice.getName()).toString();
          String room_device = new StringBuilder().append("打开").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).toString();
          String room_device1 = new StringBuilder().append("关闭").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).toString();

          List<String> commands = new ArrayList<>();

          commands.add("控制开关");
          commands.add(structure);
          commands.add(structure1);
          commands.add(room_device);
          commands.add(room_device1);

          demoMap.put("onOff", commands);
          demoList.addAll(commands);

          // Reached only when onOff is present, so a device with brightness but no onOff gets no
          // brightness commands from create.
          brightnessSample(traits);
      }
  }

  public void brightnessSample(List<String> traits) {

      if (traits.contains("brightness")) {
          String structure = new StringBuilder().append("把").append(lightDevice.getName()).append("的亮度调到五十").toString();
          String structure1 = new StringBuilder().append("把").append(lightDevice.getName()).append("调亮一点").toString();
          String structure2 = new StringBuilder().append("把").append(lightDevice.getName()).append("调暗一点").toString();
          String room_device = new StringBuilder().append("把").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).append("的亮度调到五十").toString();
          String room_device1 = new StringBuilder().append("把").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).append("调亮一点").toString();
          String room_device2 = new StringBuilder().append("把").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).append("调暗一点").toString();


          List<String> commands = new ArrayList<>();
          commands.add("控制亮度");
          commands.add(structure);
          commands.add(structure1);
          commands.add(structure2);
          commands.add(room_device);
          commands.add(room_device1);
          commands.add(room_device2);

          // put replaces any group already stored under the key, while addAll appends, so calling
          // a sample method again outside create duplicates entries in the list but not in the
          // map.
          demoMap.put("brightness",commands);
          demoList.addAll(commands);

          colorSample(traits);
      }
  }

  public void colorSample(List<String> traits) {
      if(traits.contains("color")){
          String structure = new StringBuilder().append("把").append(lightDevice.getName()).append("调成红色").toString();
          String room_device = new StringBuilder().append("把").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).append("调成红色").toString();
          List<String> commands = new ArrayList<>();

          commands.add("控制颜色");
          commands.add(structure);
          commands.add(room_device);

          demoMap.put("color",commands);
          demoList.addAll(commands);

          // colorTemperature commands need color as well as onOff and brightness.
          colorTemperatureSample(traits);
      }
  }

  public void colorTemperatureSample(List<String> traits) {

      if (traits.contains("colorTemperature")) {
          String structure = new StringBuilder().append("把").append(lightDevice.getName()).append("调成冷白").toString();
          String structure1 = new StringBuilder().append("把").append(lightDevice.getName()).append("调成暖白").toString();
          String structure2 = new StringBuilder().append("把").append(lightDevice.getName()).append("调成冷一点").toString();
          String structure3 = new StringBuilder().append("把").append(lightDevice.getName()).append("调成暖一点").toString();

          String room_device = new StringBuilder().append("把").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).append("调成冷白").toString();
          String room_device1 = new StringBuilder().append("把").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).append("调成暖白").toString();
          String room_device2 = new StringBuilder().append("把").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).append("调成冷一点").toString();
          String room_device3 = new StringBuilder().append("把").append(lightDevice.getRoom()).append("的").append(lightDevice.getName()).append("调成暖一点").toString();

          List<String> commands = new ArrayList<>();

          commands.add("控制色温");
          commands.add(structure);
          commands.add(structure1);
          commands.add(structure2);
          commands.add(structure3);
          commands.add(room_device);
          commands.add(room_device1);
          commands.add(room_device2);
          commands.add(room_device3);

          demoMap.put("colorTemperature",commands);
          demoList.addAll(commands);
      }
  }

}
