/*
 * Gson-mapped response shape. @SerializedName binds the JSON keys "response_code" and "data" to
 * responseCode and Data, so the Java field names may differ from the keys in the JSON.
 */
package com.valbeza.android.unity.ui.model;

import com.google.gson.annotations.SerializedName;

public class User {


    @SerializedName("response_code")
    private Integer responseCode;
    @SerializedName("data")
    private String Data;


    /**
     * 
     * @return
     *     The Data
     */
    public String getData() {
        return Data;
    }

    /**
     * 
     * @param Data
     *     The Data
     */
    public void setData(String Data) {
        this.Data = Data;
    }

    /**
     * 
     * @return
     *     The responseCode
     */
    public Integer getResponseCode() {
        return responseCode;
    }

    /**
     * 
     * @param responseCode
     *     The response_code
     */
    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }



}
