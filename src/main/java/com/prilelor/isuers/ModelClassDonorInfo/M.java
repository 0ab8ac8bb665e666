/*
 * Donor details of the donor_info reply, filled by Gson; the snake_case keys blood_group and
 * last_donate_date map onto their fields, and the date stays the text the server sent.
 */
package com.prilelor.isuers.ModelClassDonorInfo;

import com.google.gson.annotations.SerializedName;

public class M {
    @SerializedName("blood_group")
    private String bloodGroup;
    private String location;
    private String contact;
    @SerializedName("last_donate_date")
    private String lastDonateDate;

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getLocation() {
        return location;
    }

    public String getContact() {
        return contact;
    }

    public String getLastDonateDate() {
        return lastDonateDate;
    }
}
