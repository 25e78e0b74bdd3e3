/* Stand-in for AndroidNetworkTools (com.stealthcopter.networktools), which no registry serves: only the members this
   app calls. Pings really: each is a timed InetAddress.isReachable (ICMP echo where allowed, else a TCP probe). */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.io.IOException;
import java.net.InetAddress;

public class Ping {
    /** Both are called on the pinging thread, not the main thread. */
    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);
    }

    private final String address;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        if (timeOutMillis < 0) {
            throw new IllegalArgumentException("Timeout cannot be less than 0");
        }
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    /** 0 pings until the process ends. */
    public Ping setTimes(int times) {
        if (times < 0) {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }
        this.times = times;
        return this;
    }

    /** Pings on a new thread, one ping after another. */
    public Ping doPing(final PingListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InetAddress inetAddress = null;
                String resolveError = null;
                // An unresolvable host here gives a failed PingResult for every round and then
                // onFinished with a null address, unlike AndroidNetworkTools, whose listener also
                // has onError and gets only that call.
                try {
                    inetAddress = InetAddress.getByName(address);
                } catch (IOException | RuntimeException e) {
                    resolveError = "unknown host " + address + ": " + e.getMessage();
                }
                long sent = 0;
                long lost = 0;
                float totalMillis = 0;
                float minMillis = -1;
                float maxMillis = -1;
                for (int i = 0; times == 0 || i < times; i++) {
                    PingResult result = resolveError != null ? new PingResult(null, false, 0, resolveError)
                            : pingOnce(inetAddress);
                    sent++;
                    if (result.isReachable) {
                        totalMillis += result.timeTaken;
                        minMillis = minMillis < 0 ? result.timeTaken : Math.min(minMillis, result.timeTaken);
                        maxMillis = Math.max(maxMillis, result.timeTaken);
                    } else {
                        lost++;
                    }
                    if (listener != null) {
                        listener.onResult(result);
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                }
                if (listener != null) {
                    listener.onFinished(new PingStats(inetAddress, sent, lost, totalMillis, minMillis, maxMillis));
                }
            }
        }, "Ping").start();
        return this;
    }

    /**
     * Only isReachable is used, unlike AndroidNetworkTools, which tries the system ping command
     * first.
     */
    private PingResult pingOnce(InetAddress inetAddress) {
        long start = System.nanoTime();
        try {
            boolean reachable = inetAddress.isReachable(timeOutMillis);
            float millis = (System.nanoTime() - start) / 1e6f;
            return new PingResult(inetAddress, reachable, millis, reachable ? null : "Timed Out");
        } catch (IOException e) {
            return new PingResult(inetAddress, false, (System.nanoTime() - start) / 1e6f, e.toString());
        }
    }
}
