/*
 * Computes 16-bit CRCs from a 256-entry lookup table built once in the constructor, one of two
 * table layouts chosen by the reflected flag. calculate then walks the bytes with the update loop
 * that matches that layout. The crc argument is the starting or running value, so a long stream
 * can be fed in pieces by passing each result into the next call.
 */
package com.calnerio.ekaikai.data;

public class Crc16 {

    public static final int stdPoly = 0xA001;
    public static final int stdRPoly = 0xC002;

    public static final int ccittPoly = 0x8408;
    public static final int ccittRPoly = 0x8810;

    public static final int lrcPoly = 0x8000;

    /**
     * Entries are stored as short, so readers mask with 0xffff to undo sign extension.
     */
    private short[] table;
    private boolean reflected;

    /**
     * With reflected true, the polynomial is bit-reversed and a shift-left table is built, used by
     * updateNormal. With false, the polynomial is used as given for a shift-right table, used by
     * updateReflected.
     */
    public Crc16(int poly, boolean reflected) {
        this.reflected = reflected;
        if (reflected) {
            table = buildTable(reverseBits(poly));
        } else {
            table = buildReflectedTable(poly);
        }
    }


    public int calculate(byte[] data, int crc) {
        if (reflected) {
            return updateNormal(data, crc);
        } else {
            return updateReflected(data, crc);
        }
    }

    private int updateReflected(byte[] data, int crc) {
        for (int i = 0; i < data.length; i++) {
            // & binds tighter than ^, so the index is (crc & 0xff) ^ byte, always within 0..255.
            crc = ((table[crc & 0xff ^ (data[i] & 0xff)]) & 0xffff) ^ (crc >> 8);
        }

        return crc;
    }

    private int updateNormal(byte[] data, int crc) {
        for (int i = 0; i < data.length; i++) {
            // The index stays within 0..255 only while crc fits in 16 bits, so the incoming crc
            // must lie in 0..0xFFFF or the table lookup throws.
            crc = ((table[(crc >> 8) ^ (data[i] & 0xff)]) & 0xffff) ^ ((crc << 8) & 0xff00);
        }
        return crc;
    }

    private static short[] buildReflectedTable(int poly) {
        short[] table = new short[256];
        int v;

        for (int i = 0; i < 256; i++) {
            v = i;
            for (int j = 0; j < 8; j++) {
                if ((v & 1) != 0) {
                    v = (v >> 1) ^ poly;
                } else {
                    v >>= 1;
                }
            }
            // Entry 0 is always 0, since a zero value never has its low bit set and so never takes
            // in the polynomial.
            table[i] = (short) v;
        }

        return table;
    }


    private static short[] buildTable(int poly) {
        short[] table = new short[256];
        int v;

        for (int i = 0; i < 256; i++) {
            v = (i << 8);
            for (int j = 0; j < 8; j++) {
                if ((v & 0x8000) != 0) {
                    v = (v << 1) ^ poly;
                } else {
                    v <<= 1;
                }
            }
            table[i] = (short) v;
        }

        return table;
    }


    /**
     * Reverses the low 16 bits by swapping adjacent bits, then pairs, then nibbles, then bytes,
     * and drops higher bits; for example 0xA001 becomes 0x8005.
     */
    private static int reverseBits(int value) {
        int val = ((value >>> 1) & 0x5555) | ((value & 0x5555) << 1);
        val = ((val >>> 2) & 0x3333) | ((val & 0x3333) << 2);
        val = ((val >>> 4) & 0x0F0F) | ((val & 0x0F0F) << 4);
        val = ((val >>> 8) & 0x00FF) | ((val & 0x00FF) << 8);
        return val;
    }
}
