package com.prilelor.isuers.ModelClassSignupInfo;

/**
 * Reply of registration and login: e is 0 on success, and m holds the account.
 */
public class SignupInfo {
    private int e;
    private M m;

    public int getE() {
        return e;
    }

    public M getM() {
        return m;
    }
}
