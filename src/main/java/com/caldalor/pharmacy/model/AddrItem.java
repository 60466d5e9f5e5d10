package com.caldalor.pharmacy.model;

import java.io.Serializable;

/**
 * A province, city or area of the region pickers.
 */
public class AddrItem implements Serializable {
    public String region_id;
    public String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }
}
