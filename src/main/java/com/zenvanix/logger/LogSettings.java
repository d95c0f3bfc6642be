/*
 * Immutable copy of a Builder's logging options, which PrettyLogger holds as its format settings.
 */
package com.zenvanix.logger;

public final class LogSettings implements FormatStrategy {

    /**
     * 最大推栈数目
     */
    private final int methodCount;
    /**
     * 方法偏移量
     */
    private final int methodOffset;
    /**
     * 是否显示线程信息
     */
    private final boolean showThreadInfo;
    /**
     * 格式化适配器
     */
    private final FormatStrategy formatStrategy;

    private final String tag;

    LogSettings(Builder builder) {
        this.methodCount = builder.methodCount;
        // The builder's offset is not read; this field is always 0.
        this.methodOffset = 0;
        this.showThreadInfo = builder.showThreadInfo;
        this.formatStrategy = builder.formatStrategy;
        this.tag = builder.tag;
    }

}
