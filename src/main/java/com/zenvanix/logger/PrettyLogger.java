package com.zenvanix.logger;

public class PrettyLogger implements LogAdapter {

    private final FormatStrategy settings;

    public PrettyLogger() {
        Builder builder = new Builder();
        // A fresh Builder never sets adapter, so this fallback always applies here.
        if (builder.adapter == null) {
            builder.adapter = new DefaultFormatStrategy();
        }
        settings = new LogSettings(builder);
    }

}
