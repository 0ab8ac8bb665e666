/*
 * One donor entry of the donor list reply, filled by Gson from the JSON keys, with blood_group
 * mapped onto bloodGroup; fields only have getters and stay null when a key is absent.
 */
package com.prilelor.isuers.ModelClassAllBloodDonorInfo;

import com.google.gson.annotations.SerializedName;

public class M {
    private String name;
    private String department;
    private String location;
    @SerializedName("blood_group")
    private String bloodGroup;
    private String photo;

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getLocation() {
        return location;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getPhoto() {
        return photo;
    }
}
