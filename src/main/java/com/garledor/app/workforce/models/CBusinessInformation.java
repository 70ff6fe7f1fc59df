/*
 * Holds a client's or vendor's business record as Gson fills it. Scalar fields are strings taken
 * from the annotated keys or, where there is no annotation, from keys equal to the field names,
 * and any absent key leaves null. Nested objects carry the permanent-placement terms, the invoice
 * address as a Location and a list of further business locations. There are only getters, so
 * nothing changes after parsing.
 */
package com.garledor.app.workforce.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "business_information" object of a client or vendor detail. Clients fill the display name,
 * client code, email, contact number and category; vendors the vendor code.
 */
public class CBusinessInformation {

    @SerializedName("business_name")
    private String businessName;

    @SerializedName("business_display_name")
    private String businessDisplayName;

    @SerializedName("client_code")
    private String clientCode;

    @SerializedName("vendor_code")
    private String vendorCode;

    /**
     * Like website, fax and category, this field has no annotation, so it maps to the key of the
     * same name.
     */
    private String email;

    @SerializedName("contact_number")
    private String contactNumber;

    @SerializedName("federal_id")
    private String federalId;

    private String website;

    private String fax;

    private String category;

    /**
     * Empty means "Due on Receipt".
     */
    @SerializedName("net_terms")
    private String netTerms;

    @SerializedName("termination_notice")
    private String terminationNotice;

    @SerializedName("permanent_placement")
    private PermanentPlacement permanentPlacement;

    /**
     * Parsed into the same Location type as the account location of CAccountInformation, so a
     * change to Location affects both.
     */
    @SerializedName("invoice_location")
    private Location invoiceLocation;

    /**
     * Each entry is a CBusinessLocationBean, whose keys such as zip_code and state_id differ from
     * those of Location below, so the two address shapes are not interchangeable.
     */
    @SerializedName("business_locations")
    private ArrayList<CBusinessLocationBean> cBusinessLocationBeans;

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessDisplayName() {
        return businessDisplayName;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getFederalId() {
        return federalId;
    }

    public String getWebsite() {
        return website;
    }

    public String getFax() {
        return fax;
    }

    public String getCategory() {
        return category;
    }

    public String getNetTerms() {
        return netTerms;
    }

    public String getTerminationNotice() {
        return terminationNotice;
    }

    public PermanentPlacement getPermanentPlacement() {
        return permanentPlacement;
    }

    public Location getInvoiceLocation() {
        return invoiceLocation;
    }

    public ArrayList<CBusinessLocationBean> getcBusinessLocationBeans() {
        return cBusinessLocationBeans;
    }

    /**
     * A postal address, used for the invoice location here and for the account location of
     * CAccountInformation.
     */
    public static class Location {

        /**
         * Location is a static nested class, so Gson can build it without an enclosing
         * CBusinessInformation. Its keys are the field names: address, address2, city, state,
         * country and zip.
         */
        private String address;

        private String address2;

        private String city;

        private String state;

        private String country;

        private String zip;

        public String getAddress() {
            return address;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }

        public String getZip() {
            return zip;
        }
    }
}
