/*
 * Holds one match in the form Gson and Parcel read and write. Bulk turns it into a fixtures row by
 * field name, and the Parcelable methods let it travel in intents, as when the alarm receiver
 * hands a fixture to the wake-up screen. Its time is in seconds, and AlarmHelper arms its alarm
 * offset minutes before that. Several getters and setters are second names for the same field.
 */
package com.lanlera.fifaalarmclock.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One match, a field per column of the fixtures table. The alarm of a fixture rings offset
 * minutes before its time (in seconds) when enabled.
 */
public class Fixture implements Parcelable {

    /** Minutes before kick-off that an alarm may ring; -1 stands for off. */
    public static final int[] NOTIFICATION_OFFSETS = {5, 15, 30, 60};

    /**
     * Serialized as _id, the row key, instead of the field name.
     */
    @SerializedName("_id")
    private int id;
    private String countryA;
    private String countryB;
    private int countryACode;
    private int countryBCode;
    /**
     * Start time in seconds; AlarmHelper multiplies it by 1000 to get milliseconds.
     */
    private long time;
    /**
     * Under the underscore naming policy this becomes a_score, and bScore becomes b_score.
     */
    private int aScore;
    private int bScore;
    private String groupName;
    private int type;
    /**
     * The alarm switch. Bulk stores it as 1 or 0, and the parcel writes it as an int.
     */
    private boolean enabled;
    private String ringtone;
    /**
     * A new fixture defaults to the first listed offset, 5 minutes.
     */
    private int offset = NOTIFICATION_OFFSETS[0];
    private String place;

    public Fixture() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both, or later values shift into the wrong fields.
     */
    private Fixture(Parcel in) {
        id = in.readInt();
        countryA = in.readString();
        countryB = in.readString();
        countryACode = in.readInt();
        countryBCode = in.readInt();
        time = in.readLong();
        aScore = in.readInt();
        bScore = in.readInt();
        groupName = in.readString();
        type = in.readInt();
        // Any value other than 1 reads back as false.
        enabled = in.readInt() == 1;
        ringtone = in.readString();
        offset = in.readInt();
        place = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(countryA);
        out.writeString(countryB);
        out.writeInt(countryACode);
        out.writeInt(countryBCode);
        out.writeLong(time);
        out.writeInt(aScore);
        out.writeInt(bScore);
        out.writeString(groupName);
        out.writeInt(type);
        out.writeInt(enabled ? 1 : 0);
        out.writeString(ringtone);
        out.writeInt(offset);
        out.writeString(place);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<Fixture> CREATOR = new Creator<Fixture>() {
        @Override
        public Fixture createFromParcel(Parcel in) {
            return new Fixture(in);
        }

        @Override
        public Fixture[] newArray(int size) {
            return new Fixture[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getCountryA() { return countryA; }
    /**
     * Each getter pair here returns the same field under a second name, and the setter groups
     * below likewise write one shared field.
     */
    public String getHomeTeam() { return countryA; }
    public void setCountryA(String countryA) { this.countryA = countryA; }

    public String getCountryB() { return countryB; }
    public String getAwayTeam() { return countryB; }
    public void setCountryB(String countryB) { this.countryB = countryB; }

    public int getCountryACode() { return countryACode; }
    public int getHomeTeamCode() { return countryACode; }
    public void setCountryACode(int countryACode) { this.countryACode = countryACode; }

    public int getCountryBCode() { return countryBCode; }
    public int getAwayTeamCode() { return countryBCode; }
    public void setCountryBCode(int countryBCode) { this.countryBCode = countryBCode; }

    public long getTime() { return time; }
    public long getStartTime() { return time; }
    public void setTime(long time) { this.time = time; }

    /**
     * Scores have setters only; Gson and the parcel reach the fields directly.
     */
    public void setAScore(int aScore) { this.aScore = aScore; }
    public void setBScore(int bScore) { this.bScore = bScore; }

    public String getGroupName() { return groupName; }
    public String getGroup() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }

    public int getType() { return type; }
    public int getRound() { return type; }
    public void setType(int type) { this.type = type; }

    public boolean isAlarmEnabled() { return enabled; }
    public boolean isNotificationEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    /**
     * All three setters change the same flag that isAlarmEnabled reads.
     */
    public void setAlarmEnabled(boolean enabled) { this.enabled = enabled; }
    public void setNotificationEnabled(boolean enabled) { this.enabled = enabled; }

    public String getRingtone() { return ringtone; }
    public String getRingtoneUri() { return ringtone; }
    public void setRingtone(String ringtone) { this.ringtone = ringtone; }
    public void setRingtoneUri(String ringtone) { this.ringtone = ringtone; }

    public int getOffset() { return offset; }
    public int getNotificationOffset() { return offset; }
    public void setOffset(int offset) { this.offset = offset; }
    public void setNotificationOffset(int offset) { this.offset = offset; }

    /**
     * Returns the place, since there is no separate info field.
     */
    public String getInfo() { return place; }
    public void setPlace(String place) { this.place = place; }
}
