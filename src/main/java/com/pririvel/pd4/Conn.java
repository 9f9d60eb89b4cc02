package com.pririvel.pd4;

/**
 * The connection settings and the logged-in operator's permission bits.
 */
public class Conn {
    // JDBC URL of the server, taken from the login's server field
    public static String url;
    // the operator's permission bits (czy.qx6)
    public static int qx6;

    // true when bit "bit" of qx (counted from 0, value 1 << bit) is 1
    static boolean f_bit1(int qx, int bit) {
        return (qx & (1 << bit)) != 0;
    }
}
