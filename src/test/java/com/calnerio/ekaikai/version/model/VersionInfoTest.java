package com.calnerio.ekaikai.version.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The version comparison the update check rests on: 1 when the second version is newer. */
public class VersionInfoTest {
    @Test
    public void comparesPartByPartAsNumbers() {
        VersionInfo info = new VersionInfo();
        assertEquals(1, info.compareVersion("1.1.9", "1.1.23"));
        assertEquals(-1, info.compareVersion("1.1.23", "1.1.9"));
        assertEquals(0, info.compareVersion("1.1.1", "1.1.1"));
        assertEquals(1, info.compareVersion("1.0", "1.1.0"));
        assertEquals(-1, info.compareVersion("1.0", "0.9"));
    }
}
