package com.prilelor.isuers.ModelClassDonorInfo;

/**
 * Reply of donor_info: e is 0 when the student is a donor.
 */
public class DonorInfo {
    private int e;
    private M m;

    public int getE() {
        return e;
    }

    public M getM() {
        return m;
    }
}
