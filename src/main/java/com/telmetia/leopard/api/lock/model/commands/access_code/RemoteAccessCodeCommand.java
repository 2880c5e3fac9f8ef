package com.telmetia.leopard.api.lock.model.commands.access_code;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.model.AccessCodeNotification;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.auto.value.AutoValue;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.threeten.bp.ZoneOffset;

/**
 * This builder will take care of how to build each of the commands (from an access code) that you can send to the backend (relayed to your Sense device) to configure access codes.
 */
public class RemoteAccessCodeCommand {
    /**
     * Nullability hint - (String) Device ID of the Sense lock
     */
    @SerializedName("deviceId")
    @Nullable
    public String deviceId;

    /**
     * (Type::getCommandName) Name of the remote access code command. deleteaccesscode,updateaccesscode,addaccesscode, etc
     */
    @SerializedName("name")
    @Nullable
    public String name;

    /**
     * Collection of data values to be represented as remote-access-code-specific data. This value will be different depending on the Type of RemoteAccessCodeCommand being built.
     */
    @SerializedName("data")
    @Nullable
    public Data data;

    /**
     * Enumeration of the different types of commands.
     */
    public enum Type {
        /**
         * The string in parentheses is what the constructor stores as "name". Renaming a constant
         * is harmless, but changing the string changes the command that is sent.
         */
        ADD_ACCESS_CODE("addaccesscode"),
        UPDATE_ACCESS_CODE("updateaccesscode"),
        DELETE_ACCESS_CODE("deleteaccesscode"),
        DELETE_ALL_ACCESS_CODE("deleteallaccesscodes");

        public String mCommand;

        Type(String command) {
            mCommand = command;
        }

        public String getCommandName() {
            return mCommand;
        }
    }


    /**
     * Helper method to create an 'add access code to the senses access code list' command.
     *
     * @param device     the {@link SenseDevice} to add an access code to.
     * @param userId     the UniqueUserID of the user making the request; must not be null
     * @param accessCode the code to add.
     * @return a RemoteAccessCodeCommand instance representing the 'add an access code' command.
     */
    @Nonnull
    public static RemoteAccessCodeCommand addAccessCode(final SenseDevice device, @Nonnull final String userId, final AccessCode accessCode) {
        // The anonymous class lets getEnclosingMethod yield "addAccessCode" for the exception
        // message; moving this line into another method changes the name. Only userId is checked,
        // so a null accessCode throws NullPointerException on its first use below.
        requireNonNull(userId, new Object() {}.getClass().getEnclosingMethod().getName());
        // parseInt drops leading zeros ("0042" becomes 42), so the code's length travels
        // separately in accessCodeLength. A non-numeric code, or one above 2147483647, throws
        // NumberFormatException.
        Data.Builder builder = Data.builder()
                // add the access code
                .accessCode(Integer.parseInt(accessCode.getAccessCode()))
                // Sets the blocked/disabled value for this access code
                .accessCodeDisabled(accessCode.isBlocked() ? 1 : 0)
                // Set the name of this access code
                .accessCodeName(accessCode.getName())
                // Set the notification enabled value for this access code
                .accessCodeNotificationEnabled(accessCode.accessCodeNotification()
                        .or(new AccessCodeNotification())
                        .get()
                        .isNotifyEnabled() ? 1 : 0)
                .accessCodeLength(accessCode.getAccessCodeLength());
        // without both dates the code is active from the epoch up to the largest unsigned 32-bit value
        if (accessCode.getStartDate() != null && accessCode.getEndDate() != null) {
            // Both dates are read as UTC wall-clock times; one hour past the epoch gives 3600. If
            // only one of the two dates is set, neither is used and the default window applies.
            builder.accessCodeActivationSecs(accessCode.getStartDate().toEpochSecond(ZoneOffset.UTC))
                    .accessCodeExpirationSecs(accessCode.getEndDate().toEpochSecond(ZoneOffset.UTC));
        } else {
            // 4294967295 is 2^32 - 1. The L suffix keeps it a long, since it does not fit in an
            // int.
            builder.accessCodeActivationSecs(0L).accessCodeExpirationSecs(4294967295L);
        }
        // An unset schedule stays null in the built Data and is written as a null "schedule1" or
        // "schedule2" key.
        if (accessCode.getSchedule1() != null) {
            builder.accessCodeSchedule1(accessCode.getSchedule1());
        }
        if (accessCode.getSchedule2() != null) {
            builder.accessCodeSchedule2(accessCode.getSchedule2());
        }
        // An add carries no accessCodeId and no deviceId. Only update and delete name an existing
        // code by its uuid.
        return new RemoteAccessCodeCommand(Type.ADD_ACCESS_CODE, builder.build());
    }

    /**
     * Helper method to create the 'remove an access code from the senses access code list' command.
     *
     * @param device     the {@link SenseDevice} to remove an access code from.
     * @param userId     the UniqueUserID of the user making the request; must not be null
     * @param accessCode the old access code to remove.
     * @return a RemoteAccessCodeCommand instance representing the 'remove an access code' command.
     */
    @Nonnull
    public static RemoteAccessCodeCommand deleteAccessCode(final SenseDevice device, @Nonnull final String userId, final AccessCode accessCode) {
        // Same check as addAccessCode; the message names "deleteAccessCode".
        requireNonNull(userId, new Object() {}.getClass().getEnclosingMethod().getName());
        // Only accessCodeId is set, so every other property of the sent data is null.
        return new RemoteAccessCodeCommand(Type.DELETE_ACCESS_CODE,
                Data.builder()
                        // this powers the update/delete
                        .accessCodeId(accessCode.getUuid())
                        .build());
    }

    /**
     * Helper method to create the 'remove ALL codes from the senses access code list' command.
     *
     * @param device     the {@link SenseDevice} to remove all access codes from.
     * @param uniqueUUID the UniqueUserID of the user making the request; must not be null
     * @return a RemoteAccessCodeCommand instance representing the 'remove ALL access codes' command.
     */
    @Nonnull
    public static RemoteAccessCodeCommand deleteAllAccessCode(final SenseDevice device, @Nonnull final String uniqueUUID) {
        // Same check as addAccessCode; the message names "deleteAllAccessCode" when uniqueUUID is
        // null.
        requireNonNull(uniqueUUID, new Object() {}.getClass().getEnclosingMethod().getName());
        // Unlike the other commands, this one carries deviceId alone and no accessCodeId.
        return new RemoteAccessCodeCommand(Type.DELETE_ALL_ACCESS_CODE,
                Data.builder()
                        // remove ALL access codes for the user specified via the deviceId
                        .deviceId((String) GeneratedOutlineSupport.outline15(device, ""))
                        .build());
    }

    /**
     * Throws a {@link NullPointerException} naming the calling command when the user id is null.
     *
     * @param userId     the UniqueUserID of the user making the request
     * @param methodName the name of the command helper being called
     */
    public static void requireNonNull(@Nonnull String userId, String methodName) {
        // Example: a null userId passed to updateAccessCode throws with "[null] userId found for
        // updateAccessCode". A non-null id passes with no further check, so an empty string is
        // accepted.
        Objects.requireNonNull(userId, String.format("[null] userId found for %s", methodName));
    }

    /**
     * Helper method to create an 'update access code in the senses access code list' command.
     *
     * @param device     the {@link SenseDevice} whose access code is updated.
     * @param userId     the UniqueUserID of the user making the request; must not be null
     * @param accessCode the code to update.
     * @return a RemoteAccessCodeCommand instance representing the 'update an access code' command.
     */
    @Nonnull
    public static RemoteAccessCodeCommand updateAccessCode(final SenseDevice device, @Nonnull final String userId, final AccessCode accessCode) {
        // Same check as addAccessCode; the message names "updateAccessCode".
        requireNonNull(userId, new Object() {}.getClass().getEnclosingMethod().getName());
        // Sets the same fields as addAccessCode plus accessCodeId. Keep the two methods in step so
        // that an update sends everything an add does.
        Data.Builder builder = Data.builder()
                // add the access code
                .accessCode(Integer.parseInt(accessCode.getAccessCode()))
                // this powers the update/delete
                .accessCodeId(accessCode.getUuid())
                // Sets the blocked/disabled value for this access code
                .accessCodeDisabled(accessCode.isBlocked() ? 1 : 0)
                // Set the name of this access code
                .accessCodeName(accessCode.getName())
                // Set the notification enabled value for this access code
                .accessCodeNotificationEnabled(accessCode.accessCodeNotification()
                        .or(new AccessCodeNotification())
                        .get()
                        .isNotifyEnabled() ? 1 : 0)
                .accessCodeLength(accessCode.getAccessCodeLength());
        // without both dates the code is active from the epoch up to the largest unsigned 32-bit value
        if (accessCode.getStartDate() != null && accessCode.getEndDate() != null) {
            // Same UTC conversion and default window as addAccessCode; a change to one should be
            // mirrored in the other.
            builder.accessCodeActivationSecs(accessCode.getStartDate().toEpochSecond(ZoneOffset.UTC))
                    .accessCodeExpirationSecs(accessCode.getEndDate().toEpochSecond(ZoneOffset.UTC));
        } else {
            builder.accessCodeActivationSecs(0L).accessCodeExpirationSecs(4294967295L);
        }
        if (accessCode.getSchedule1() != null) {
            builder.accessCodeSchedule1(accessCode.getSchedule1());
        }
        if (accessCode.getSchedule2() != null) {
            builder.accessCodeSchedule2(accessCode.getSchedule2());
        }
        return new RemoteAccessCodeCommand(Type.UPDATE_ACCESS_CODE, builder.build());
    }

    /**
     * Constructor
     *
     * @param type the {@link Type} of command we'll be sending
     * @param data data of the command we'll be sending
     */
    public RemoteAccessCodeCommand(Type type, @Nullable Data data) {
        // A null type throws NullPointerException here. The top-level deviceId field is not set by
        // this constructor.
        this.name = type.getCommandName();
        this.data = data;
    }

    @Nullable
    public Data getData() {
        return data;
    }

    @Nonnull
    public String getName() {
        // name is public and can be reassigned to null; callers then get "" instead of null.
        return Strings.nullToEmpty(name);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof RemoteAccessCodeCommand)) return false;
        // The identity check comes after the type check, so it only saves the field comparisons.
        if (object == this) return true;

        final RemoteAccessCodeCommand compare = (RemoteAccessCodeCommand) RemoteAccessCodeCommand.class.cast(object);

        boolean equal = true;

        equal &= getName().equals(compare.getName());
        // Null-safe: equal when both data are null, unequal when only one is.
        equal &= getData() == null ? compare.getData() == null : (compare.getData() == null ? getData() == null : getData().equals(compare.getData()));

        return equal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, getData());
    }

    @Override
    public String toString() {
        // Rendered as JSON with the shared Gson from SenseRetrofitBuilder, so the output follows
        // that instance's naming and null settings.
        return SenseRetrofitBuilder.getGson().toJson(this);
    }

    /**
     * This value object is for any and all information that is necessary in order to send any type of remote access code command to the lock (via the backend)
     */
    @AutoValue
    public abstract static class Data {
        /**
         * All eleven properties are nullable, so build() never fails on an unset property. Each
         * command fills only the properties it needs.
         */
        @Nullable
        @SerializedName("deviceId")
        public abstract String deviceId();

        /**
         * Nullability hint - (Integer) The access code that will be sent to Sense to be added/updated in the access code list.
         */
        @Nullable
        @SerializedName("accessCode")
        public abstract Integer accessCode();

        /**
         * Nullability hint - (Integer) the length of the access code
         */
        @Nullable
        @SerializedName("accessCodeLength")
        public abstract Integer accessCodeLength();

        /**
         * Nullability hint - (AccessCode.Schedule) first schedule of the access code
         */
        @Nullable
        @SerializedName("schedule1")
        public abstract AccessCode.Schedule accessCodeSchedule1();

        /**
         * Nullability hint - (AccessCode.Schedule) second schedule of the access code
         */
        @Nullable
        @SerializedName("schedule2")
        public abstract AccessCode.Schedule accessCodeSchedule2();

        /**
         * Value to disable it if necessary. Nullability hint - (Integer)
         */
        @Nullable
        @SerializedName("disabled")
        public abstract Integer accessCodeDisabled();

        /**
         * Value to enable/disable notifications for this access code. Nullability hint - (Integer)
         */
        @Nullable
        @SerializedName("notificationEnabled")
        public abstract Integer accessCodeNotificationEnabled();

        /**
         * Nullability hint - (Long) Value to carry the number of seconds elapsed since the epoch at which this access code expires.
         */
        @Nullable
        @SerializedName("expirationSecs")
        public abstract Long accessCodeExpirationSecs();

        /**
         * Nullability hint - (Long) number of seconds elapsed since epoch time when this access code will be activated.
         */
        @Nullable
        @SerializedName("activationSecs")
        public abstract Long accessCodeActivationSecs();

        /**
         * Nullability hint - (String) Name of the access code
         */
        @Nullable
        @SerializedName("friendlyName")
        public abstract String accessCodeName();


        /**
         * Nullability hint - (String)
         */
        @Nullable
        @SerializedName("accesscodeId")
        public abstract String accessCodeId();

        /**
         * Returns a builder pre-filled with this instance's values, for making a changed copy.
         */
        public abstract Builder toBuilder();

        /**
         * Build a {@link RemoteAccessCodeCommand.Data.Builder}.
         *
         * @return a new {@link RemoteAccessCodeCommand.Data.Builder}.
         */
        public static Data.Builder builder() {
            // Each call returns a fresh builder with every property unset, which means null once
            // built.
            return new $AutoValue_RemoteAccessCodeCommand_Data.Builder();
        }

        /**
         * Create a {@link TypeAdapter} for {@link RemoteAccessCodeCommand.Data}.
         *
         * @param gson a {@link Gson} instance to build the TypeAdapter with (delegate).
         * @return a new {@link TypeAdapter} for {@link RemoteAccessCodeCommand.Data}.
         */
        public static TypeAdapter<Data> typeAdapter(Gson gson) {
            // The adapter writes the keys from the @SerializedName annotations, for example
            // "friendlyName" for accessCodeName.
            return new AutoValue_RemoteAccessCodeCommand_Data.GsonTypeAdapter(gson);
        }

        @Override
        public boolean equals(Object object) {
            if (object == null) return false;
            if (!(object instanceof Data)) return false;
            if (object == this) return true;

            final Data compare = Data.class.cast(object);

            boolean equal = true;

            // Strings are compared with null read as "", so a null name equals an empty one. The
            // other properties use Objects.equals, where null differs from any value.
            equal &= Strings.nullToEmpty(deviceId()).equals(Strings.nullToEmpty(compare.deviceId()));
            equal &= Objects.equals(accessCode(), compare.accessCode());
            equal &= Objects.equals(accessCodeLength(), compare.accessCodeLength());
            equal &= Objects.equals(accessCodeSchedule1(), compare.accessCodeSchedule1());
            equal &= Objects.equals(accessCodeSchedule2(), compare.accessCodeSchedule2());
            equal &= Objects.equals(accessCodeDisabled(), compare.accessCodeDisabled());
            equal &= Objects.equals(accessCodeNotificationEnabled(), compare.accessCodeNotificationEnabled());
            // Every property is compared even after a mismatch, because &= does not short-circuit;
            // the order of these lines does not affect the result.
            equal &= Objects.equals(accessCodeActivationSecs(), compare.accessCodeActivationSecs());
            equal &= Objects.equals(accessCodeExpirationSecs(), compare.accessCodeExpirationSecs());
            equal &= Strings.nullToEmpty(accessCodeName()).equals(Strings.nullToEmpty(compare.accessCodeName()));
            equal &= Strings.nullToEmpty(accessCodeId()).equals(Strings.nullToEmpty(compare.accessCodeId()));

            return equal;
        }

        @Override
        public int hashCode() {
            return Objects.hash(deviceId(), accessCode(), accessCodeLength(), accessCodeSchedule1(),
                    accessCodeSchedule2(), accessCodeDisabled(), accessCodeNotificationEnabled(),
                    accessCodeActivationSecs(), accessCodeExpirationSecs(), accessCodeName(), accessCodeId());
        }

        /**
         * {@link AutoValue} builder which allows us to build objects with a clean fluent interface.
         */
        @AutoValue.Builder
        public abstract static class Builder {
            /**
             * Sets the Device ID of the Sense for which we'll be sending these params. Nullability hint - (String)
             *
             * @param deviceId the Device ID of the Sense
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder deviceId(String deviceId);

            /**
             * and sets the access code for this {@link RemoteAccessCodeCommand.Data} instance
             *
             * @param accessCode The access code to be sent to Sense for addition to the access code list.
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCode(Integer accessCode);

            /**
             * and sets the access code length for this {@link RemoteAccessCodeCommand.Data} instance
             *
             * @param accessCodeLength The length of the access code to be sent to Sense for addition to the access code
             *                         list.
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeLength(Integer accessCodeLength);

            /**
             * and sets the first schedule
             *
             * @param accessCodeSchedule1 First schedule of the access code
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeSchedule1(AccessCode.Schedule accessCodeSchedule1);

            /**
             * and sets the second schedule
             *
             * @param accessCodeSchedule2 Second schedule of the access code
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeSchedule2(AccessCode.Schedule accessCodeSchedule2);

            /**
             * Set the block/unblock option
             *
             * @param accessCodeDisabled The Block option set to 1 or 0
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeDisabled(Integer accessCodeDisabled);

            /**
             * Set the receive notification option
             *
             * @param accessCodeNotificationEnabled The notification option set to 1 or 0
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeNotificationEnabled(Integer accessCodeNotificationEnabled);

            /**
             * Set accessCode expiration
             *
             * @param accessCodeExpirationSecs Sets the schedule end date. Nullable
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeExpirationSecs(Long accessCodeExpirationSecs);

            /**
             * Set accessCode activation
             *
             * @param accessCodeActivationSecs Set the activation secs. Nullable
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeActivationSecs(Long accessCodeActivationSecs);

            /**
             * and sets the access code's name for this {@link RemoteAccessCodeCommand.Data} instance
             *
             * @param accessCodeName The name of the access code to be sent to Sense for addition to the access code
             *                       list.
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeName(String accessCodeName);


            /**
             * and sets the database id for this {@link RemoteAccessCodeCommand.Data} instance
             *
             * @param accessCodeId Set the database id for the access code
             * @return this {@link RemoteAccessCodeCommand.Data.Builder}
             */
            public abstract Builder accessCodeId(String accessCodeId);

            /**
             * Build our {@link RemoteAccessCodeCommand.Data} instance.
             *
             * @return the built instance.
             */
            public abstract Data build();
        } // end Data.Builder
    } // end Data
}
