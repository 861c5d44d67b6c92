/*
 * Holds eight values set together by the constructor: the ints BDID, BKID, BMID, KGID, MKID, UKID
 * and BDNO, and BDPU as a String. Every field is public, so the getters and setters are only one
 * way to reach them, and nothing checks what is stored.
 */
package com.privotix.smasoft.mas3;

public class set_list_bil_dit {
public int BDID;
public int BKID;
public int BMID;
public int KGID;
public int MKID;
public int UKID;
public int BDNO;
/**
 * BDPU is a String here, while list_choos has a field of the same name as an int, so moving a
 * value between the two needs parsing or formatting.
 */
public String BDPU;

    public set_list_bil_dit(int BDID, int BKID, int BMID, int KGID, int MKID, int UKID, int BDNO, String BDPU) {
        this.BDID = BDID;
        this.BKID = BKID;
        this.BMID = BMID;
        this.KGID = KGID;
        this.MKID = MKID;
        this.UKID = UKID;
        this.BDNO = BDNO;
        this.BDPU = BDPU;
    }

    public int getBDID() {
        return BDID;
    }

    public void setBDID(int BDID) {
        this.BDID = BDID;
    }

    public int getBKID() {
        return BKID;
    }

    public void setBKID(int BKID) {
        this.BKID = BKID;
    }

    public int getBMID() {
        return BMID;
    }

    public void setBMID(int BMID) {
        this.BMID = BMID;
    }

    public int getKGID() {
        return KGID;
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

    public int getBDNO() {
        return BDNO;
    }

    public void setBDNO(int BDNO) {
        this.BDNO = BDNO;
    }

    public String getBDPU() {
        return BDPU;
    }

    public void setBDPU(String BDPU) {
        this.BDPU = BDPU;
    }
}
