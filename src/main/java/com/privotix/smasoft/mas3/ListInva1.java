/*
 * Holds an id and a name, both as text. toString gives only the name, so an adapter listing these
 * shows names, while getId returns the matching id.
 */
package com.privotix.smasoft.mas3;

/**
 * A store (STO_INF) or point (POI_SEL) entry for InvF's spinners, which show its name.
 */
public class ListInva1 {
    public String id;
    public String name;

    public ListInva1(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
