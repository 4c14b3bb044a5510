/*
 * Holds one client-side flag, false until setEnabled is called, which QueenGuardClientEvents reads
 * to decide whether to hide the fire overlay.
 */
package com.selbetra.beebeeblock.client;

public final class QueenGuardClientState {
    private static boolean enabled;

    private QueenGuardClientState() {}

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        QueenGuardClientState.enabled = enabled;
    }
}
