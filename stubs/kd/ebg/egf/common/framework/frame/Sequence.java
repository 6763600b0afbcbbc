// Stand-in for the host platform's sequence numbers: unique 16-digit numbers, rising by at least one.
package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong last = new AtomicLong();

    public static String genSequence() {
        return gen16NumSequence();
    }

    public static String gen16NumSequence() {
        return String.valueOf(last.updateAndGet(previous -> Math.max(previous + 1, System.currentTimeMillis() * 1000)));
    }
}
