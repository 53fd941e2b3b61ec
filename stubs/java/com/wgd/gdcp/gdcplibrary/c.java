/* Stand-in for the gdcp compressor's callback under its obfuscated name c (library not served). */
package com.wgd.gdcp.gdcplibrary;

public interface c {
    void OnSuccess(String path);

    void OnError(int code, String message);
}
