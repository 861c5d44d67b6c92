/*
 * Holds one row of four values, BDID, MKNA, BDPU and BDNO, all set together by the constructor.
 * The fields are public, so the getters and setters are optional, and nothing here checks or
 * converts what is stored.
 */
package com.privotix.smasoft.mas3;

public class list_choos {
 public int  BDID;
 public String MKNA;
 public int   BDPU;
 public int BDNO;

    public list_choos(int BDID, String MKNA, int BDPU, int BDNO) {
        this.BDID = BDID;
        this.MKNA = MKNA;
        this.BDPU = BDPU;
        this.BDNO = BDNO;
    }

    public int getBDID() {
        return BDID;
    }

    public void setBDID(int BDID) {
        this.BDID = BDID;
    }

    public String getMKNA() {
        return MKNA;
    }

    public void setMKNA(String MKNA) {
        this.MKNA = MKNA;
    }

    public int getBDPU() {
        return BDPU;
    }

    public void setBDPU(int BDPU) {
        this.BDPU = BDPU;
    }

    public int getBDNO() {
        return BDNO;
    }

    public void setBDNO(int BDNO) {
        this.BDNO = BDNO;
    }
}
