/* Stand-in for SmartRefreshLayout's SpinnerStyle (library not served): how a header moves
 * relative to the content. Only Translate is used: the content slides down by the header's height. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
