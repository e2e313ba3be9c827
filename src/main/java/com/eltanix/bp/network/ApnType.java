/*
 * Lists three APN kinds: CTWAP, UNIWAP_CMWAP and NONE.
 */
package com.eltanix.bp.network;

public enum ApnType {
    CTWAP,
    UNIWAP_CMWAP,
    NONE
}
