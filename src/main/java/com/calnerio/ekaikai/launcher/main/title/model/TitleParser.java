/*
 * Turns raw bytes into an InvoiceTitle; the implementations shown return null when they cannot
 * parse the input.
 */
package com.calnerio.ekaikai.launcher.main.title.model;

public interface TitleParser {
    InvoiceTitle parse(byte[] byteArray);
}
