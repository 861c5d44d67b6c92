/*
 * Passes idd, name, enb and img unchanged to list_off and exposes idd through getId.
 */
package com.privotix.smasoft.mas3;

/**
 * A menu row of MainF, OurServes and SetData: the list_off row, read by its id through getId().
 */
public class list_min extends list_off {

    public list_min(int idd, String name, boolean enb, int img) {
        super(idd, name, enb, img);
    }

    public int getId() {
        return getIdd();
    }
}
