/*
 * Mutable holder pairing an int MKID with a String MKNA. Both are public fields that also have
 * getters and setters.
 */
package com.privotix.smasoft.mas3;

public class ListKin {
    public int MKID;
    public String MKNA;
    public ListKin(int MKID, String MKNA) {
        this.MKID = MKID;
        this.MKNA = MKNA;
    }
    public int getMKID() {
        return MKID;
    }
    public String getMKNA() {
        return MKNA;
    }
    public void setMKID(int MKID) {
        this.MKID = MKID;
    }
    public void setMKNA(String MKNA) {
        this.MKNA = MKNA;
    }
}
