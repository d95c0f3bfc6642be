/*
 * Pairs an int id with a label; both are fixed in the constructor and exposed only through
 * getters.
 */
package com.galrafen.framework.model;

public final class IdLabelPair {
    private int id;
    private String label;

    public IdLabelPair(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }
}
