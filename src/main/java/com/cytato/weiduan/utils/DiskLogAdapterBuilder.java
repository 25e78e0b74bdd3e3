/*
 * Turns each log call into one timestamped text line and hands it, with the combined tag, to the
 * configured LogStrategy. The Builder fixes the tag and the strategy once, and build refuses to
 * make an instance without a strategy.
 */
package com.cytato.weiduan.utils;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Format strategy of the disk log: one line per entry, "date time level/tag: message", handed to a
 * LogStrategy (LogFileStrategy writes it to the log folder). Made with newBuilder().
 */
public class DiskLogAdapterBuilder implements FormatStrategy {
    private static final String NEW_LINE = System.getProperty("line.separator");
    /**
     * Indexed by Android Log priority: 2 is V through 7 is A, while 0 and 1 have no letter.
     */
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};

    private final LogStrategy logStrategy;
    private final String tag;

    private DiskLogAdapterBuilder(Builder builder) {
        this.logStrategy = builder.logStrategy;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        // With tag APP, a once-only tag of net gives APP-net; a null once-only tag, or APP itself,
        // gives APP.
        String entryTag = onceOnlyTag == null || onceOnlyTag.equals(tag) ? tag : tag + "-" + onceOnlyTag;
        // Priorities outside the table print as their number, for example 9.
        String level = priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : String.valueOf(priority);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        // Line separators become <br>, so every entry stays on one line in the file; a null
        // message logs as empty text.
        String text = message == null ? "" : message.replace(NEW_LINE, " <br> ");
        logStrategy.log(priority, entryTag, time + " " + level + "/" + entryTag + ": " + text + NEW_LINE);
    }

    public static class Builder {
        private LogStrategy logStrategy;
        /**
         * Used when tag() is never called.
         */
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder logStrategy(LogStrategy strategy) {
            this.logStrategy = strategy;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public DiskLogAdapterBuilder build() {
            if (logStrategy == null) {
                throw new IllegalStateException("a log strategy is required");
            }
            return new DiskLogAdapterBuilder(this);
        }
    }
}
