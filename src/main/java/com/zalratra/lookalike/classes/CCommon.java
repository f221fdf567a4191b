/*
 * Holds a debug switch that always reports false.
 */
package com.zalratra.lookalike.classes;

public class CCommon {

    public static boolean isDebug() {
        return false;
    }
}
