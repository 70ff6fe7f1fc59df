package com.garledor.app.workforce.models;

/**
 * A payment method of the pay dialog, filled by hand from the "id" and "payment_type" keys.
 */
public class PaymentBean {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
