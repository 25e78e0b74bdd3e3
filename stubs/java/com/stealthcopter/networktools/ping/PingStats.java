/* Stand-in for AndroidNetworkTools (com.stealthcopter.networktools), which no registry serves: only the members this
   app calls. Pings really: each is a timed InetAddress.isReachable (ICMP echo where allowed, else a TCP probe). */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingStats {
    private final InetAddress ia;
    private final long noPings;
    private final long packetsLost;
    private final float averageTimeTaken;
    private final float minTimeTaken;
    private final float maxTimeTaken;

    public PingStats(InetAddress ia, long noPings, long packetsLost, float totalTimeTaken, float minTimeTaken,
            float maxTimeTaken) {
        this.ia = ia;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        long answered = noPings - packetsLost;
        this.averageTimeTaken = answered > 0 ? totalTimeTaken / answered : 0;
        this.minTimeTaken = minTimeTaken;
        this.maxTimeTaken = maxTimeTaken;
    }

    public long getNoPings() {
        return noPings;
    }

    public long getPacketsLost() {
        return packetsLost;
    }

    /** Mean round trip in ms of the pings that were answered (0 when none). */
    public float getAverageTimeTaken() {
        return averageTimeTaken;
    }

    @Override
    public String toString() {
        return "PingStats{ia=" + ia + ", noPings=" + noPings + ", packetsLost=" + packetsLost + ", averageTimeTaken="
                + averageTimeTaken + ", minTimeTaken=" + minTimeTaken + ", maxTimeTaken=" + maxTimeTaken + "}";
    }
}
