package com.telmetia.leopard.api.lock.model.commands.access_code;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessCodeCommandResponse {
    /**
     * Access codes, coming back as a list of hex-encoded strings.
     */
    @SerializedName("accesscodes")
    public List<String> accessCodesAsHexStrings;

    /**
     * Returns the field as is; Gson leaves it null when the reply carries no "accesscodes" key.
     */
    public List<String> getAccessCodesAsHexStrings() {
        return accessCodesAsHexStrings;
    }
}
