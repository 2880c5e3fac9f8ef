/*
 * Converts WebBridge objects to and from JSON objects for Gson, and passes a WebBridge's twelve
 * member values up to its parent class. GsonTypeAdapter.read walks an object key by key and routes
 * each known key to a local variable through a Gson adapter for that member's type. It skips
 * unknown keys and builds an AutoValue_WebBridge from the locals. write emits all twelve keys in a
 * fixed order from the raw accessors. Both methods share four lazily fetched adapters in volatile
 * fields: one for String, used by nine members, and one each for the attribute group and the two
 * lists. read and write use the same key strings, so written output reads back into the same
 * members.
 */
package com.telmetia.leopard.model.lock.data;

import com.telmetia.leopard.model.invite.LockUser;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ryanharter.auto.value.gson.internal.Util;

/**
 * Abstract; it adds only a pass-through constructor and the nested Gson adapter.
 */
abstract class $AutoValue_WebBridge extends $$AutoValue_WebBridge {

    /**
     * Argument order must match both the parent constructor and the AutoValue_WebBridge call in
     * read. All three are positional and most members are String, so a swap would compile and
     * quietly put values in the wrong members.
     */
    $AutoValue_WebBridge(String deviceId, String deviceTypeId, String physicalId, String modelName, String serialNumber, String role, String name, WebBridgeAttributeGroup attributes, List<SenseDevice> senseDeviceList, List<LockUser> lockUserList, String created, String updated) {
        super(deviceId, deviceTypeId, physicalId, modelName, serialNumber, role, name, attributes, senseDeviceList, lockUserList, created, updated);
    }

    /**
     * One adapter per Gson instance; it reads JSON null as a null WebBridge and writes a null
     * WebBridge as JSON null.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<WebBridge> {
        /**
         * Source of every member adapter, so any adapter registered on this Gson for String, the
         * attribute group or the lists is the one used.
         */
        private final Gson gson;
        /**
         * Shared by the nine String members in both read and write; the first use fetches it from
         * gson and later uses reuse it. If two threads race, each may fetch one and the later
         * store wins, both coming from the same Gson.
         */
        private volatile TypeAdapter<String> stringAdapter;
        private volatile TypeAdapter<WebBridgeAttributeGroup> attributeGroupAdapter;
        /**
         * Fetched with a parameterized List<SenseDevice> type token, so Gson converts each element
         * as a SenseDevice rather than as a generic map.
         */
        private volatile TypeAdapter<List<SenseDevice>> senseDeviceListAdapter;
        private volatile TypeAdapter<List<LockUser>> lockUserListAdapter;
        /**
         * Filled once in the constructor; read and write match against fixed key strings instead
         * of these names.
         */
        private final Map<String, String> realFieldNames;

        public GsonTypeAdapter(Gson gson) {
            // The raw member names, listed in constructor parameter order, go with this Gson's
            // field naming strategy to Util.renameFields. The result is kept in realFieldNames.
            List<String> fieldNames = new ArrayList<>();
            fieldNames.add("rawDeviceId");
            fieldNames.add("rawDeviceTypeId");
            fieldNames.add("rawPhysicalId");
            fieldNames.add("rawModelName");
            fieldNames.add("rawSerialNumber");
            fieldNames.add("rawRole");
            fieldNames.add("rawName");
            fieldNames.add("rawAttributes");
            fieldNames.add("rawRelatedDevices");
            fieldNames.add("rawUsers");
            fieldNames.add("rawCreated");
            fieldNames.add("rawUpdated");
            this.gson = gson;
            this.realFieldNames = Util.renameFields($$AutoValue_WebBridge.class, fieldNames, gson.fieldNamingStrategy());
        }

        /**
         * Consumes exactly one value from the reader: either a null or a whole object up to and
         * including its closing brace.
         */
        @Override
        public WebBridge read(JsonReader in) throws IOException {
            // A JSON null where a WebBridge is expected is consumed and yields null, so the reader
            // moves past it instead of failing at beginObject.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Each local starts null and keeps that value when its key is missing or holds JSON
            // null.
            String deviceId = null;
            String deviceTypeId = null;
            String physicalId = null;
            String modelName = null;
            String serialNumber = null;
            String role = null;
            String name = null;
            WebBridgeAttributeGroup attributes = null;
            List<SenseDevice> relatedDevices = null;
            List<LockUser> users = null;
            String created = null;
            String lastUpdated = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // A null value is consumed here, so no member adapter ever sees it and the local
                // stays null; {"role":null} leaves role null.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // Keys are matched exactly and case-sensitively; when a key appears twice, the
                // later value replaces the earlier one.
                switch (_name) {
                    case "modelName": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        modelName = (String) adapter.read(in);
                        break;
                    }
                    case "physicalId": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        physicalId = (String) adapter.read(in);
                        break;
                    }
                    // The JSON key relatedDevices fills the local that is passed as the
                    // senseDeviceList argument.
                    case "relatedDevices": {
                        TypeAdapter adapter = this.senseDeviceListAdapter;
                        if (adapter == null) {
                            // Same parameterized-token approach as for the SenseDevice list, so
                            // each element is read as a SenseDevice.
                            adapter = gson.getAdapter(TypeToken.getParameterized(List.class, SenseDevice.class));
                            this.senseDeviceListAdapter = adapter;
                        }
                        relatedDevices = (List<SenseDevice>) adapter.read(in);
                        break;
                    }
                    case "name": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        name = (String) adapter.read(in);
                        break;
                    }
                    case "role": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        role = (String) adapter.read(in);
                        break;
                    }
                    // The key is devicetypeId with a lower-case t; a payload spelling it
                    // deviceTypeId falls to the default branch and is skipped.
                    case "devicetypeId": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        deviceTypeId = (String) adapter.read(in);
                        break;
                    }
                    case "serialNumber": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        serialNumber = (String) adapter.read(in);
                        break;
                    }
                    // The JSON key users fills the local passed as the lockUserList argument.
                    case "users": {
                        TypeAdapter adapter = this.lockUserListAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(TypeToken.getParameterized(List.class, LockUser.class));
                            this.lockUserListAdapter = adapter;
                        }
                        users = (List<LockUser>) adapter.read(in);
                        break;
                    }
                    case "attributes": {
                        TypeAdapter adapter = this.attributeGroupAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(WebBridgeAttributeGroup.class);
                            this.attributeGroupAdapter = adapter;
                        }
                        attributes = (WebBridgeAttributeGroup) adapter.read(in);
                        break;
                    }
                    case "created": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        created = (String) adapter.read(in);
                        break;
                    }
                    case "deviceId": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        deviceId = (String) adapter.read(in);
                        break;
                    }
                    // lastUpdated is the JSON key for the member passed last to the constructor as
                    // updated.
                    case "lastUpdated": {
                        TypeAdapter adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        lastUpdated = (String) adapter.read(in);
                        break;
                    }
                    // An unknown key has its whole value skipped, nested objects and arrays
                    // included, so the next nextName call lands on a key; in
                    // {"deviceId":"a","extra":{"x":1}} only deviceId is kept.
                    default:
                        in.skipValue();
                        break;
                }
            }
            // Closes the object once hasNext reports no more keys, leaving the reader just after
            // the closing brace for whatever follows.
            in.endObject();
            // Arguments are positional in constructor order: relatedDevices and users go into the
            // two list slots, and lastUpdated goes into the last slot.
            return new AutoValue_WebBridge(deviceId, deviceTypeId, physicalId, modelName, serialNumber, role, name, attributes, relatedDevices, users, created, lastUpdated);
        }

        /**
         * Fetches adapters lazily through the same cached fields as read, so whichever method runs
         * first fills them for the other.
         */
        @Override
        public void write(JsonWriter out, WebBridge object) throws IOException {
            // A null WebBridge is written as JSON null rather than as an empty object.
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            // Every key is named before its value. For a null member, JsonWriter.nullValue writes
            // "key": null, or drops the pending name as well when the writer does not serialize
            // nulls.
            out.name("deviceId");
            if (object.rawDeviceId() == null) {
                out.nullValue();
            } else {
                TypeAdapter deviceId = this.stringAdapter;
                if (deviceId == null) {
                    deviceId = gson.getAdapter(String.class);
                    this.stringAdapter = deviceId;
                }
                deviceId.write(out, object.rawDeviceId());
            }
            // Uses the same lower-case devicetypeId spelling that read expects, so a written value
            // reads back.
            out.name("devicetypeId");
            if (object.rawDeviceTypeId() == null) {
                out.nullValue();
            } else {
                TypeAdapter deviceTypeId = this.stringAdapter;
                if (deviceTypeId == null) {
                    deviceTypeId = gson.getAdapter(String.class);
                    this.stringAdapter = deviceTypeId;
                }
                deviceTypeId.write(out, object.rawDeviceTypeId());
            }
            out.name("physicalId");
            if (object.rawPhysicalId() == null) {
                out.nullValue();
            } else {
                TypeAdapter physicalId = this.stringAdapter;
                if (physicalId == null) {
                    physicalId = gson.getAdapter(String.class);
                    this.stringAdapter = physicalId;
                }
                physicalId.write(out, object.rawPhysicalId());
            }
            out.name("modelName");
            if (object.rawModelName() == null) {
                out.nullValue();
            } else {
                TypeAdapter modelName = this.stringAdapter;
                if (modelName == null) {
                    modelName = gson.getAdapter(String.class);
                    this.stringAdapter = modelName;
                }
                modelName.write(out, object.rawModelName());
            }
            out.name("serialNumber");
            if (object.rawSerialNumber() == null) {
                out.nullValue();
            } else {
                TypeAdapter serialNumber = this.stringAdapter;
                if (serialNumber == null) {
                    serialNumber = gson.getAdapter(String.class);
                    this.stringAdapter = serialNumber;
                }
                serialNumber.write(out, object.rawSerialNumber());
            }
            out.name("role");
            if (object.rawRole() == null) {
                out.nullValue();
            } else {
                TypeAdapter role = this.stringAdapter;
                if (role == null) {
                    role = gson.getAdapter(String.class);
                    this.stringAdapter = role;
                }
                role.write(out, object.rawRole());
            }
            out.name("name");
            if (object.rawName() == null) {
                out.nullValue();
            } else {
                TypeAdapter name = this.stringAdapter;
                if (name == null) {
                    name = gson.getAdapter(String.class);
                    this.stringAdapter = name;
                }
                name.write(out, object.rawName());
            }
            out.name("attributes");
            if (object.rawAttributes() == null) {
                out.nullValue();
            } else {
                TypeAdapter attributes = this.attributeGroupAdapter;
                if (attributes == null) {
                    attributes = gson.getAdapter(WebBridgeAttributeGroup.class);
                    this.attributeGroupAdapter = attributes;
                }
                attributes.write(out, object.rawAttributes());
            }
            // Written from rawRelatedDevices under the key read looks for, so the list goes back
            // into the same member.
            out.name("relatedDevices");
            if (object.rawRelatedDevices() == null) {
                out.nullValue();
            } else {
                TypeAdapter relatedDevices = this.senseDeviceListAdapter;
                if (relatedDevices == null) {
                    relatedDevices = gson.getAdapter(TypeToken.getParameterized(List.class, SenseDevice.class));
                    this.senseDeviceListAdapter = relatedDevices;
                }
                relatedDevices.write(out, object.rawRelatedDevices());
            }
            out.name("users");
            if (object.rawUsers() == null) {
                out.nullValue();
            } else {
                TypeAdapter users = this.lockUserListAdapter;
                if (users == null) {
                    users = gson.getAdapter(TypeToken.getParameterized(List.class, LockUser.class));
                    this.lockUserListAdapter = users;
                }
                users.write(out, object.rawUsers());
            }
            out.name("created");
            if (object.rawCreated() == null) {
                out.nullValue();
            } else {
                TypeAdapter created = this.stringAdapter;
                if (created == null) {
                    created = gson.getAdapter(String.class);
                    this.stringAdapter = created;
                }
                created.write(out, object.rawCreated());
            }
            // rawUpdated is written under the key lastUpdated, matching read.
            out.name("lastUpdated");
            if (object.rawUpdated() == null) {
                out.nullValue();
            } else {
                TypeAdapter updated = this.stringAdapter;
                if (updated == null) {
                    updated = gson.getAdapter(String.class);
                    this.stringAdapter = updated;
                }
                updated.write(out, object.rawUpdated());
            }
            // Keys come out in constructor order, but read accepts them in any order.
            out.endObject();
        }
    }
}
