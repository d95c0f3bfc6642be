package com.zenvanix.logger;

public class PrettyLogger implements LogAdapter {

    private final FormatStrategy settings;

    public PrettyLogger() {
        Builder builder = new Builder();
        // A fresh Builder never sets formatStrategy, so this fallback always applies here.
        if (builder.formatStrategy == null) {
            builder.formatStrategy = new DefaultFormatStrategy();
        }
        settings = new LogSettings(builder);
    }

}
