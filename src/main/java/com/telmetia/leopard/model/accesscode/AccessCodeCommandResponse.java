/*
 * Gson-bound command response that exposes the list of access codes read from the JSON key
 * "accesscodes" as strings.
 */
package com.telmetia.leopard.model.accesscode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessCodeCommandResponse {

    @SerializedName("accesscodes")
    private List<String> accessCodesAsHexStrings;

    public List<String> getAccessCodesAsHexStrings () {
        return accessCodesAsHexStrings;
    }

}
