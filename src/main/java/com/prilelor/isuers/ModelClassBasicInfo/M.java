/*
 * Student part of the basic_info reply, filled by Gson; blood_donate maps onto bloodDonate, which
 * stays false when absent.
 */
package com.prilelor.isuers.ModelClassBasicInfo;

import com.google.gson.annotations.SerializedName;

public class M {
    private String name;
    @SerializedName("blood_donate")
    private boolean bloodDonate;

    public String getName() {
        return name;
    }

    public boolean getBloodDonate() {
        return bloodDonate;
    }
}
