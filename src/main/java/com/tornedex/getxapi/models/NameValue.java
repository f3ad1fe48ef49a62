package com.tornedex.getxapi.models;

/**
 * One form field of a multipart body.
 */
public class NameValue {
    public String name;
    public String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
