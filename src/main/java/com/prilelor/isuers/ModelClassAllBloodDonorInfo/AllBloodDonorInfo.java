package com.prilelor.isuers.ModelClassAllBloodDonorInfo;

import java.util.List;

/**
 * Reply of get_all_donar: m lists the donors of the asked blood group.
 */
public class AllBloodDonorInfo {
    private int e;
    private List<M> m;

    public List<M> getM() {
        return m;
    }
}
