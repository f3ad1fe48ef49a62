package com.tornedex.getxapi.models;

/// Problem occurred while retrieving, parsing or de-serialising the data
public class Error {

    /**
     * Sentinel values kept in code; both are negative. They are static but not final.
     */
    public static int ConnectionError = -1;
    public static int ExceptionError = -2;


    /// error code for the problem
    public int code;

    /// Type of the error
    public String errorType;

    /// Model related to the error
    public GxModel gxModel;

    /// Error message if any
    public String message;


    /**
     * Embeds the related model's toString; a null gxModel prints as the text null.
     */
    @Override
    public String toString() {
        return "Error{" +
                "code=" + code +
                ", errorType='" + errorType + '\'' +
                ", gxModel=" + gxModel +
                ", message='" + message + '\'' +
                '}';
    }

}
