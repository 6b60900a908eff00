// Stand-in for the SIP SDK (no registry serves it): a plain in-process version with only the
// members the program calls, so its code runs. Written from the program's calls.
package com.portsip;

public final class PortSipEnumDefine {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    private PortSipEnumDefine() {
    }
}
