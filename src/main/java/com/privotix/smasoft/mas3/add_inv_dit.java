/*
 * Holds one inventory detail line. SetData's export copies its KGID, MKID, UKID, BDED, IKCP and
 * BDNO into INV_BAR_D but does not use ID or MKID_n. Fields are public and have getters and
 * setters, except ID, which has no setter.
 */
package com.privotix.smasoft.mas3;

public class add_inv_dit {

    public int ID,MKID,UKID;
    public int KGID;
    public String BDED;
    public int IKCP;
    public int BDNO;
    public String MKID_n;

    public int getKGID() {
        return KGID;
    }

    /**
     * KGID is the last constructor argument, after MKID_n, not where its field is declared.
     */
    public add_inv_dit(int ID, int MKID, int UKID, String BDED, int IKCP, int BDNO, String MKID_n, int KGID) {
        this.ID = ID;
        this.MKID = MKID;
        this.UKID = UKID;
        this.BDED = BDED;
        this.IKCP = IKCP;
        this.BDNO = BDNO;
        this.MKID_n = MKID_n;
        this.KGID=KGID;
    }

    public int getID() {
        return ID;
    }

    public void setKGID(int KGID) {
        this.KGID = KGID;
    }

    public int getMKID() {
        return MKID;
    }

    public void setMKID(int MKID) {
        this.MKID = MKID;
    }

    public int getUKID() {
        return UKID;
    }

    public void setUKID(int UKID) {
        this.UKID = UKID;
    }

    public String getBDED() {
        return BDED;
    }

    public void setBDED(String BDED) {
        this.BDED = BDED;
    }

    public int getIKCP() {
        return IKCP;
    }

    public void setIKCP(int IKCP) {
        this.IKCP = IKCP;
    }

    public int getBDNO() {
        return BDNO;
    }

    public void setBDNO(int BDNO) {
        this.BDNO = BDNO;
    }

    public String getMKID_n() {
        return MKID_n;
    }

    public void setMKID_n(String MKID_n) {
        this.MKID_n = MKID_n;
    }

}
