/*
 * Account part of the sign-up and login reply, filled by Gson; id stays 0 if the key is absent.
 */
package com.prilelor.isuers.ModelClassSignupInfo;

public class M {
    private int id;
    private String dept;
    private String batch;

    public int getId() {
        return id;
    }

    public String getDept() {
        return dept;
    }

    public String getBatch() {
        return batch;
    }
}
