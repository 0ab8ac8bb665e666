package com.prilelor.isuers.ModelClassBasicInfo;

/**
 * Reply of basic_info: e is 0 when the student is known.
 */
public class BasicInfo {
    private int e;
    private M m;

    public int getE() {
        return e;
    }

    public M getM() {
        return m;
    }
}
