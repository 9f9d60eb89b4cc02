package com.pririvel.pd4;

/**
 * Turns the picture column's hex text, as the SQL Server driver returns an image column from
 * getString, back into bytes.
 */
public class zhuan {
    // two hex digits (upper or lower case) a byte: "89504e47" gives 0x89 0x50 0x4E 0x47
    public static byte[] hexStringToByte(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int k = 0; k < result.length; k++) {
            result[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        }
        return result;
    }
}
