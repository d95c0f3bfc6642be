package com.zenvanix.logger;

/**
 * Holds the values used to create {@link LogSettings}.
 */
public final class Builder {

    /**
     * 最大推栈数目
     */
    int methodCount;
    /**
     * 方法偏移量
     */
    int methodOffset;
    /**
     * 是否显示线程信息
     */
    boolean showThreadInfo;
    /**
     * 格式化适配器
     */
    FormatStrategy formatStrategy;

    String tag;

    /**
     * Defaults: methodCount 2, offset 0, thread info shown, tag "PRETTY_LOGGER"; formatStrategy left
     * null.
     */
    Builder() {
        this.methodCount = 2;
        this.methodOffset = 0;
        this.showThreadInfo = true;
        this.tag = "PRETTY_LOGGER";
    }

}
