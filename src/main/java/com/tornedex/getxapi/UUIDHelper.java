package com.tornedex.getxapi;

import java.util.UUID;

public class UUIDHelper {

    /**
     * A new random id for each request or transaction.
     */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }
}
