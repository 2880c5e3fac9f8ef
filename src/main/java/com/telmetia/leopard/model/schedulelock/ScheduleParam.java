/*
 * Holds one lock schedule entry (start hour and minute, a day bitmask, a schedule number and a
 * disabled value) as bytes and an int, for both Gson and Android Parcelable. The seven days are
 * packed into one byte, which getDays unpacks and setDays packs in the same order. writeToParcel
 * and the Parcel constructor must agree on field order, CREATOR delegates to ScheduleParamFactory,
 * and copy hands this and CREATOR to ObjectCloner.deepCopy.
 */
package com.telmetia.leopard.model.schedulelock;

import android.os.Parcel;
import android.os.Parcelable;

import app.reflect.ScheduleParamFactory;

import com.telmetia.leopard.api.generic.jsonadaptors.ByteStringElement;
import com.telmetia.leopard.utilities.ObjectCloner;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ScheduleParam implements Parcelable {

    private static final int DAYS_IN_WEEK = 7;

    private static final int BIT_SHIFT = 1;

    public static final Creator<ScheduleParam> CREATOR = new Creator<ScheduleParam>() {
        @Override
        public ScheduleParam createFromParcel(Parcel in) {
            return ScheduleParamFactory.createScheduleParam(in);
        } // end createFromParcel

        @Override
        public ScheduleParam[] newArray(int size) {
            return new ScheduleParam[size];
        } // end newArray
    }; // end anonymous Creator<ScheduleParam>

    @SerializedName("startHour")
    private byte startHour;
    @SerializedName("startMinute")
    private byte startMinute;
    @JsonAdapter(ByteStringElement.class)
    @SerializedName("daysOfWeek")
    private byte mDaysBitMask;

    @SerializedName("scheduleNum")
    private byte scheduleNum;

    /**
     * Starts at -1, and Gson keeps that value when the JSON lacks the key, because it builds
     * objects through the public no-arg constructor.
     */
    @SerializedName("disabled")
    private int disabled = -1;

    public ScheduleParam copy() {
        return ObjectCloner.deepCopy(this, CREATOR);
    } // end copy

    @Override
    public int describeContents() {
        return 0;
    } // end describeContents

    /**
     * Bit i is tested for i = 0..6, then the list is reversed, so index 0 holds bit 6 and index 6
     * holds bit 0. For example, mask 65 (binary 1000001) gives true at indexes 0 and 6 only. Bit 7
     * is ignored, and & 0xFF stops sign extension.
     */
    public Boolean[] getDays() {
        List<Boolean> days = new ArrayList<>(DAYS_IN_WEEK);
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            days.add((mDaysBitMask&0xFF & 1 << i) != 0);
        } // end for i
        Collections.reverse(days);
        return days.toArray(new Boolean[7]);
    } // end getDays

    public byte getDaysOfWeek() {
        return mDaysBitMask;
    } // end getDaysOfWeek

    public int getDisabled() {
        return this.disabled;
    } // end getDisabled

    public int getScheduleNum() {
        return this.scheduleNum;
    } // end getScheduleNum

    public int getStartHour() {
        return this.startHour;
    } // end getStartHour

    public int getStartMinute() {
        return this.startMinute;
    } // end getStartMinute

    /**
     * Each element shifts the mask left and appends one bit, so the first element lands highest.
     * Seven elements true,false,false,false,false,false,true give 65, the inverse of getDays. A
     * null element counts as false, and past eight elements the byte cast drops the earliest bits.
     */
    public void setDays(Boolean[] keyTypeDays) {
        int bitMask = 0;
        for (Boolean keyTypeDay : keyTypeDays) {
            bitMask = bitMask << BIT_SHIFT | ((Boolean.TRUE.equals(keyTypeDay) ? 1 : 0));
        } // end for keyTypeDays
        mDaysBitMask = (byte) bitMask;
    } // end setDays

    public void setDaysOfWeek(byte daysBitMask) {
        this.mDaysBitMask = daysBitMask;
    } // end setDaysOfWeek

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    } // end setDisabled

    /**
     * This and the next two setters keep only the low 8 bits, and the getters widen the signed
     * byte, so values above 127 read back negative: setStartHour(200) makes getStartHour return
     * -56.
     */
    public void setScheduleNum(int scheduleNum) {
        this.scheduleNum = (byte) (scheduleNum&0xFF);
    } // end setScheduleNum

    public void setStartHour(int startHour) {
        this.startHour = (byte) (startHour&0xFF);
    } // end setStartHour

    public void setStartMinute(int startMinute) {
        this.startMinute = (byte) (startMinute&0xFF);
    } // end setStartMinute

    /**
     * Writes in the exact order the Parcel constructor reads; reordering either side alone would
     * swap fields on the way back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.startHour);
        dest.writeByte(this.startMinute);
        dest.writeByte(this.mDaysBitMask);
        dest.writeByte(this.scheduleNum);
        dest.writeInt(this.disabled);
    } // end writeToParcel

    public ScheduleParam() {
    } // end constructor

    public ScheduleParam(Parcel in) {
        this.startHour = in.readByte();
        this.startMinute = in.readByte();
        this.mDaysBitMask = in.readByte();
        this.scheduleNum = in.readByte();
        this.disabled = in.readInt();
    } // end constructor
}
