package com.calvitec.android.model;

/**
 * A country and its dialling code, e.g. "India" and "+91".
 */
public class CountryModel {

    private String name;
    private String dial_code;

    public CountryModel(String name, String dial_code) {
        this.name = name;
        this.dial_code = dial_code;
    }

    public String getName() {
        return name;
    }

    public String getDial_code() {
        return dial_code;
    }
}
