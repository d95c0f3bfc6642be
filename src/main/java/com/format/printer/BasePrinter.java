package com.format.printer;

import com.squareup.otto.Bus;

/**
 * The app's event bus: Otto's Bus, on the main thread; publish posts an event.
 */
public class BasePrinter extends Bus {

    public void publish(Object event) {
        post(event);
    }
}
