/* Stand-in for AndroidNetworkTools (com.stealthcopter.networktools), which no registry serves: only the members this
   app calls. Pings really: each is a timed InetAddress.isReachable (ICMP echo where allowed, else a TCP probe). */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {
    public final InetAddress ia;
    public final boolean isReachable;
    /** Round trip in ms. */
    public final float timeTaken;
    public final String error;

    public PingResult(InetAddress ia, boolean isReachable, float timeTaken, String error) {
        this.ia = ia;
        this.isReachable = isReachable;
        this.timeTaken = timeTaken;
        this.error = error;
    }

    @Override
    public String toString() {
        return "PingResult{ia=" + ia + ", isReachable=" + isReachable + ", error='" + error + "', timeTaken="
                + timeTaken + "}";
    }
}
