package com.tellevan.stellarhome.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One voice skill of the gateway (Gson bean). command is not part of the reply: the example
 * phrases are filled in later from the skill details. Parcelable, so it can be passed to the
 * detail screen.
 */
public class GatewayDUISkillItem implements Parcelable {
    private String skillId;
    private String skillName;
    private String version;
    private String img;
    private List<String> command;

    protected GatewayDUISkillItem(Parcel in) {
        skillId = in.readString();
        skillName = in.readString();
        version = in.readString();
        img = in.readString();
        command = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skillId);
        dest.writeString(skillName);
        dest.writeString(version);
        dest.writeString(img);
        dest.writeStringList(command);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GatewayDUISkillItem> CREATOR = new Creator<GatewayDUISkillItem>() {
        @Override
        public GatewayDUISkillItem createFromParcel(Parcel in) {
            return new GatewayDUISkillItem(in);
        }

        @Override
        public GatewayDUISkillItem[] newArray(int size) {
            return new GatewayDUISkillItem[size];
        }
    };

    public String getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getVersion() {
        return version;
    }

    public String getImg() {
        return img;
    }

    public List<String> getCommand() {
        return command;
    }

    public void setCommand(List<String> command) {
        this.command = command;
    }
}
