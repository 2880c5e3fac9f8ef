/*
 * Provides the lookup tables that map an event's decimal value, as a string key, to its
 * LockLogMessage: one for older BLE-style locks and one for the newer history format, with "-1"
 * holding each table's fallback entry. Each table is parsed from JSON into a HashMap once and then
 * cached in a static field, so later calls return the same map. Two private helpers read a raw
 * resource into a string and build a Gson that has an adapter for LockLog.Event.
 */
package com.telmetia.leopard.model.lock_logs;

import app.reflect.LockLogsDisplayAccessor;
import app.reflect.LockLogsGsonAccessor;
import app.reflect.LockLogsHistoryAccessor;
import app.reflect.LockLogsHistoryJsonAccessor;
import app.reflect.LockLogsJsonAccessor;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.logging.core.Logger;

public final class LockLogsMessageParser {
    private static HashMap<String, LockLogMessage> mLogMessages;
    private static HashMap<String, LockLogMessage> mLogNewMessages;

    private LockLogsMessageParser() {
    }

    /**
     * Returns null if the table has no "-1" entry.
     */
    public static LockLogMessage defaultMessage() {
        return LockLogsDisplayAccessor.displayMessages().get("-1");
    }

    public static LockLogMessage defaultNewHistoryMessage() {
        return LockLogsHistoryAccessor.getNewHistoryDisplayMessages().get("-1");
    }

    public static Map<String, LockLogMessage> displayMessages() throws Throwable {
        // The table is cached after the first parse that gives a map; if fromJson returns null,
        // the next call parses again.
        if (mLogMessages != null) {
            return mLogMessages;
        }

        Type tagType = new TypeToken<HashMap<String, LockLogMessage>>() {
        }.getType();

        mLogMessages = LockLogsGsonAccessor.getGson().fromJson(LockLogsJsonAccessor.getJsonString(), tagType);
        return mLogMessages;
    }

    private static Gson getGson() {
        // Registers the Event serializer so Gson uses it for every LockLog.Event field, such as
        // each message's event key.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(LockLog.Event.class, LockLog.Event.jsonSerializer())
                .create();

        return gson;
    }

    private static String getJsonString() {
        final InputStream is = MainApp.getInstance().getResources()
                .openRawResource(R.raw.ble_lock_log_messages);
        final Writer writer = new StringWriter();

        // Lines are joined without separators, which JSON parsing accepts because line breaks only
        // appear as whitespace between tokens. On a read error, the error is logged and the text
        // read so far is returned.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {

            String line = br.readLine();
            while (line != null) {
                writer.write(line);
                line = br.readLine();
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        return writer.toString();
    }

    /**
     * Reads the same way as getJsonString, but from the wifi lock message resource.
     */
    private static String getNewHistoryJsonString() {
        final InputStream is = MainApp.getInstance().getResources()
                .openRawResource(R.raw.wifi_lock_log_messages);
        final Writer writer = new StringWriter();

        try (BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {

            String line = br.readLine();
            while (line != null) {
                writer.write(line);
                line = br.readLine();
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        return writer.toString();
    }

    public static Map<String, LockLogMessage> newHistoryDisplayMessages() throws Throwable {
        // Uses the same caching rule as displayMessages, in a separate field so the two tables
        // never overwrite each other.
        if (mLogNewMessages != null) {
            return mLogNewMessages;
        }

        Type tagType = new TypeToken<HashMap<String, LockLogMessage>>() {
        }.getType();

        mLogNewMessages = LockLogsGsonAccessor.getGson().fromJson(LockLogsHistoryJsonAccessor.getNewHistoryJsonString(), tagType);
        return mLogNewMessages;
    }
}
