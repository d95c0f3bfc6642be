package com.galrafen.framework.util;

import com.format.printer.BasePrinter;

public final class AppSingleton extends BasePrinter {

    private static AppSingleton instance;

    private AppSingleton() {
    }

    public synchronized static AppSingleton getInstance() {
        if (instance == null) {
            instance = new AppSingleton();
        }
        return instance;
    }

}
