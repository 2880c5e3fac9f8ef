/*
 * Builds the JSON command objects that tell a remote lock to add, update, delete or delete all
 * access codes. Static factories choose a RemoteCommandType, whose command name becomes the
 * serialized "name", and fill a nested Data value through its builder. Add and update share
 * buildAccessCodeData, update also sets the code's id, and the two delete commands carry only an
 * id. Gson maps fields by their @SerializedName keys, and toString renders the whole command with
 * the shared Gson from SenseRetrofitBuilder. Equality and hashing rest on the command name and the
 * Data value.
 */
package com.telmetia.leopard.model.accesscode;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.enums.RemoteCommandType;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.google.auto.value.AutoValue;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.threeten.bp.ZoneOffset;

public class RemoteAccessCodeCommand
{
    /**
     * Command name taken from RemoteCommandType.getCommandName(); read through getName(), which
     * turns null into an empty string.
     */
    @SerializedName("name")
    @Nullable
    private String mName;
    
    @SerializedName("deviceId")
    @Nullable
    public String deviceId;
    
    /**
     * Payload under the "data" key; it may be null, which both the constructor and equals accept.
     */
    @SerializedName("data")
    @Nullable
    private Data mData;
    
    /**
     * Data may be null, but commandType must not be, since its command name is read here.
     */
    public RemoteAccessCodeCommand(RemoteCommandType commandType, @Nullable Data data)
    {
        mName = commandType.getCommandName();
        mData = data;
    }
    
    /**
     * Builds an ADD_ACCESS_CODE command from the code's fields via buildAccessCodeData; no
     * accessCodeId is set, so the id stays null in the payload.
     */
    @Nonnull
    public static RemoteAccessCodeCommand addAccessCode(SenseDevice senseDevice, @Nonnull String userId, AccessCode accessCode)
    {
        return new RemoteAccessCodeCommand(RemoteCommandType.ADD_ACCESS_CODE, buildAccessCodeData(accessCode).build());
    }
    
    /**
     * Fills the fields shared by add and update and returns the unbuilt builder, so a caller such
     * as updateAccessCode can add more fields before build().
     */
    private static Data.Builder buildAccessCodeData(AccessCode accessCode)
    {
        // Parses the code as a base-10 number, so a null, non-digit or out-of-range code throws
        // NumberFormatException, and leading zeros vanish: "0042" becomes 42, which leaves
        // accessCodeLength as the only digit-count information in the payload.
        final long value = Long.parseLong(accessCode.getAccessCode(), 10);
        // Booleans are sent as integers, 1 for true and 0 for false; a missing notification
        // setting falls back to a new AccessCodeNotification and uses its isNotifyEnabled().
        final Data.Builder builder = Data.builder()
                .accessCode(value)
                .accessCodeDisabled(accessCode.isBlocked() ? 1 : 0)
                .accessCodeName(accessCode.getName())
                .accessCodeNotificationEnabled(accessCode.accessCodeNotification().or(new AccessCodeNotification()).get().isNotifyEnabled() ? 1 : 0)
                .accessCodeLength(accessCode.getAccessCodeLength());
    
        // A time window is sent only when both dates exist; with just one of them set, the code
        // takes the permanent branch. Each date is read as a UTC wall-clock time, e.g.
        // 1970-01-01T00:01 gives 60 seconds.
        if(accessCode.getStartDate() != null && accessCode.getEndDate() != null)
        {
            builder.accessCodeActivationSecs(accessCode.getStartDate().toEpochSecond(ZoneOffset.UTC));
            builder.accessCodeExpirationSecs(accessCode.getEndDate().toEpochSecond(ZoneOffset.UTC));
        }
        else//permanent access code
        {
            // Starting at epoch second 0 makes the window cover every time before the end value
            // set next.
            builder.accessCodeActivationSecs(0L);
            builder.accessCodeExpirationSecs(4_294_967_295L);//largest unsigned 32-bit timestamp (year 2106)
        }
        
        // Each schedule is set only when present; otherwise the builder leaves it null.
        if (accessCode.getSchedule1() != null)
        {
            builder.accessCodeSchedule1(accessCode.getSchedule1());
        }
        
        if (accessCode.getSchedule2() != null)
        {
            builder.accessCodeSchedule2(accessCode.getSchedule2());
        }
        
        return builder;
    }
    
    /**
     * Deletes one code, identified only by its uuid in accessCodeId; every other Data field stays
     * null.
     */
    @Nonnull
    public static RemoteAccessCodeCommand deleteAccessCode(SenseDevice senseDevice, @Nonnull String userId, AccessCode accessCode)
    {
        final Data.Builder builder = Data.builder()
                .accessCodeId(accessCode.getUuid());
        return new RemoteAccessCodeCommand(RemoteCommandType.DELETE_ACCESS_CODE, builder.build());
    }

    /**
     * Clears every code on the device; the deviceId goes inside Data and falls back to an empty
     * string when the device reports none.
     */
    @Nonnull
    public static RemoteAccessCodeCommand deleteAllAccessCode(SenseDevice senseDevice, @Nonnull String userId)
    {
        final Data.Builder builder = Data.builder()
                .deviceId(senseDevice.deviceId().or("").get());
        return new RemoteAccessCodeCommand(RemoteCommandType.DELETE_ALL_ACCESS_CODES, builder.build());
    }
    
    /**
     * Throws NullPointerException when userId is null, with a message naming the given label, e.g.
     * "[null] userId found for add".
     */
    public static void requireNonNull(@Nonnull String userId, String access) {
        Objects.requireNonNull(userId, String.format("[null] userId found for %s", access));
    }
    
    /**
     * Same payload as addAccessCode plus the code's uuid as accessCodeId, which the add command
     * leaves out.
     */
    @Nonnull
    public static RemoteAccessCodeCommand updateAccessCode(SenseDevice senseDevice, @Nonnull String userId, AccessCode accessCode)
    {
        return new RemoteAccessCodeCommand(RemoteCommandType.UPDATE_ACCESS_CODE, buildAccessCodeData(accessCode).accessCodeId(accessCode.getUuid()).build());
    }
    
    /**
     * Commands are equal when their names match after null becomes empty and their Data values are
     * both null or equal, so a null name and an empty name compare equal.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean equals = false;
        
        if (object == null)
        {
            return equals;
        }
        
        if (!(object instanceof RemoteAccessCodeCommand))
        {
            return equals;
        }
        
        if (object == this)
        {
            equals = true;
        }
        else
        {
            final RemoteAccessCodeCommand that = (RemoteAccessCodeCommand) object;
            boolean nameEquals = this.getName().equals(that.getName());
            
            boolean dataEquals = false;
            if (this.getData() == null)
            {
                dataEquals = that.getData() == null;
            }
            else if (that.getData() != null)
            {
                dataEquals = this.getData().equals(that.getData());
            }
            else if (this.getData() == null)
            {
                dataEquals = true;
            }
            equals = nameEquals && dataEquals;
        }
        
        return equals;
    }

    @Nullable
    public Data getData()
    {
        return mData;
    }

    @Nonnull
    public String getName()
    {
        return Strings.nullToEmpty(mName);
    }

    /**
     * Objects.hash accepts null entries, so a command with no name or no data still hashes.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(mName, getData());
    }

    @Override
    public String toString()
    {
        final Gson gson = SenseRetrofitBuilder.getGson();
        return gson.toJson(this);
    }
    
    /**
     * Immutable payload whose properties are all nullable; each command sets only the ones it
     * needs, and unset ones stay null.
     */
    @AutoValue
    public static abstract class Data
    {
        /**
         * The uuid associated to the device
         */
        @Nullable
        @SerializedName("deviceId")
        public abstract String deviceId();
        
        /**
         * The access code
         */
        @Nullable
        @SerializedName("accessCode")
        public abstract Long accessCode();
        
        /**
         * How many digits the access code has
         */
        @Nullable
        @SerializedName("accessCodeLength")
        public abstract Integer accessCodeLength();
        
        /**
         * The first schedule restriction
         */
        @Nullable
        @SerializedName("schedule1")
        public abstract AccessCode.Schedule accessCodeSchedule1();
        
        /**
         * The second schedule restriction
         */
        @Nullable
        @SerializedName("schedule2")
        public abstract AccessCode.Schedule accessCodeSchedule2();
        
        /**
         * Whether the access code is disabled
         */
        @Nullable
        @SerializedName("disabled")
        public abstract Integer accessCodeDisabled();
        
        /**
         * Whether notifications are enabled for this access code
         */
        @Nullable
        @SerializedName("notificationEnabled")
        public abstract Integer accessCodeNotificationEnabled();
        
        /**
         * The epoch second this access code becomes active
         */
        @Nullable
        @SerializedName("activationSecs")
        public abstract Long accessCodeActivationSecs();
        
        /**
         * The epoch second this access code expires
         */
        @Nullable
        @SerializedName("expirationSecs")
        public abstract Long accessCodeExpirationSecs();
        
        /**
         * The name of the access code
         */
        @Nullable
        @SerializedName("friendlyName")
        public abstract String accessCodeName();
        
        /**
         * The uuid of the access code
         */
        @Nullable
        @SerializedName("accesscodeId")
        public abstract String accessCodeId();
        
        /**
         * Returns a builder preloaded with this value's properties, for deriving a changed copy.
         */
        public abstract Data.Builder toBuilder();
    
        public static Data.Builder builder()
        {
            return new $AutoValue_RemoteAccessCodeCommand_Data.Builder();
        }
        
        public static TypeAdapter<Data> typeAdapter(Gson gson)
        {
            return new AutoValue_RemoteAccessCodeCommand_Data.GsonTypeAdapter(gson);
        }

        /**
         * The three string properties (deviceId, accessCodeName, accessCodeId) compare with null
         * treated as empty, so null equals ""; all others use null-safe Objects.equals, and every
         * one must match.
         */
        @Override
        public boolean equals(Object object)
        {
            boolean equals = false;

            if (object == null)
            {
                return equals;
            }

            if (!(object instanceof Data))
            {
                return equals;
            }

            if (object == this)
            {
                equals = true;
            }
            else
            {
                final Data that = Data.class.cast(object);

                boolean deviceIdEquals = Strings.nullToEmpty(this.deviceId()).equals(Strings.nullToEmpty(that.deviceId()));
                boolean accessCodeEquals = Objects.equals(this.accessCode(), that.accessCode());
                boolean accessCodeLengthEquals = Objects.equals(this.accessCodeLength(), that.accessCodeLength());
                boolean accessCodeSchedule1Equals = Objects.equals(this.accessCodeSchedule1(), that.accessCodeSchedule1());
                boolean accessCodeSchedule2Equals = Objects.equals(this.accessCodeSchedule2(), that.accessCodeSchedule2());
                boolean accessCodeDisabledEquals = Objects.equals(this.accessCodeDisabled(), that.accessCodeDisabled());
                boolean accessCodeNotificationEnabledEquals = Objects.equals(this.accessCodeNotificationEnabled(), that.accessCodeNotificationEnabled());
                boolean accessCodeActivationSecsEquals = Objects.equals(this.accessCodeActivationSecs(), that.accessCodeActivationSecs());
                boolean accessCodeExpirationSecsEquals = Objects.equals(this.accessCodeExpirationSecs(), that.accessCodeExpirationSecs());
                boolean accessCodeNameEquals = Strings.nullToEmpty(this.accessCodeName()).equals(Strings.nullToEmpty(that.accessCodeName()));
                boolean accessCodeIdEquals = Strings.nullToEmpty(this.accessCodeId()).equals(Strings.nullToEmpty(that.accessCodeId()));
                equals = deviceIdEquals
                        && accessCodeEquals
                        && accessCodeLengthEquals
                        && accessCodeSchedule1Equals
                        && accessCodeSchedule2Equals
                        && accessCodeDisabledEquals
                        && accessCodeNotificationEnabledEquals
                        && accessCodeActivationSecsEquals
                        && accessCodeExpirationSecsEquals
                        && accessCodeNameEquals
                        && accessCodeIdEquals;
            }

            return equals;
        }

        /**
         * Hashes all eleven properties in the same order as the accessors; null entries are
         * accepted.
         */
        @Override
        public int hashCode()
        {
            return Objects.hash(
                    deviceId(),
                    accessCode(),
                    accessCodeLength(),
                    accessCodeSchedule1(),
                    accessCodeSchedule2(),
                    accessCodeDisabled(),
                    accessCodeNotificationEnabled(),
                    accessCodeActivationSecs(),
                    accessCodeExpirationSecs(),
                    accessCodeName(),
                    accessCodeId()
            );
        }
        
        /**
         * Each setter returns the builder for chaining, and a later call for the same property
         * replaces the earlier value.
         */
        @AutoValue.Builder
        public static abstract class Builder
        {
            public abstract Builder deviceId(String deviceId);
            public abstract Builder accessCode(Long accessCode);
            public abstract Builder accessCodeLength(Integer accessCodeLength);
            public abstract Builder accessCodeSchedule1(AccessCode.Schedule accessCodeSchedule1);
            public abstract Builder accessCodeSchedule2(AccessCode.Schedule accessCodeSchedule2);
            public abstract Builder accessCodeDisabled(Integer accessCodeDisabled);
            public abstract Builder accessCodeNotificationEnabled(Integer accessCodeNotificationEnabled);
            public abstract Builder accessCodeActivationSecs(Long accessCodeActivationSecs);
            public abstract Builder accessCodeExpirationSecs(Long accessCodeExpirationSecs);
            public abstract Builder accessCodeName(String accessCodeName);
            public abstract Builder accessCodeId(String accessCodeId);

            public abstract RemoteAccessCodeCommand.Data build();
        }
    }
}
