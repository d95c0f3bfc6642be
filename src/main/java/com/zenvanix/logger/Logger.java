/*
 * Static entry point that adds log adapters to one shared PrinterRegistry.
 */
package com.zenvanix.logger;

public final class Logger {

    /**
     * 日志适配器注册表
     */
    private static AdapterRegistry registry = new PrinterRegistry();

    public  static void addAdapter(LogAdapter adapter) {
        registry.addAdapter(adapter);
    }

}
