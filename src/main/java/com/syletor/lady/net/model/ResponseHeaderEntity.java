/*
 * Base of every response entity. retcode stays 0 when the field is missing.
 */
package com.syletor.lady.net.model;

/**
 * The header every response carries. retcode 1 means success.
 */
public class ResponseHeaderEntity {
    private int retcode;

    public int getRetcode() {
        return retcode;
    }
}
