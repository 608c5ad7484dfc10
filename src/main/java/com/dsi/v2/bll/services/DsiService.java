/*
 * Gathers a Service's id, name, price, color code, exceptions and price levels into final fields
 * under JSON keys, for the add and edit commands to send. Every field is set once, in the
 * constructor, and is never changed after that.
 */
package com.dsi.v2.bll.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A service as the add and edit commands send it. */
public class DsiService {

    @Expose
    @SerializedName("ServiceID")
    private final int serviceId;

    @Expose
    @SerializedName("Name")
    private final String name;

    @Expose
    @SerializedName("Price")
    private final double price;

    @Expose
    @SerializedName("ColorCode")
    private final String colorCode;

    @Expose
    @SerializedName("Exceptions")
    private final List<ServiceException> exceptions;

    @Expose
    @SerializedName("PriceLevels")
    private final List<LevelPriceList> priceLevels;

    /**
     * Keeps whatever objects the Service getters return, including the two lists, so the result
     * reflects the service as it stood at construction.
     */
    public DsiService(Service service) {
        serviceId = service.getServiceId();
        name = service.getName();
        price = service.getPrice();
        colorCode = service.getColorCode();
        exceptions = service.getExceptions();
        priceLevels = service.getPriceLevels();
    }
}
