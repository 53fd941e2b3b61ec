/* Stand-in for Baidu's CoordType (SDK not served). */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
