/*
 * Holds eight values set together by the constructor: BMID, BKID, ACID, BMST and SCID as ints, and
 * BMDO, BMIN and ACS as Strings. The fields are public and unchecked, and the accessors only read
 * or replace them.
 */
package com.privotix.smasoft.mas3;

public class set_list_bil_mas {
  public int BMID;
  public int BKID;
  /**
   * BMID, BMDO, ACS and SCID have the same names and types as the four fields of list_inv1.
   */
  public String BMDO;
  public int ACID;
  public int BMST;
  public int SCID;
    public String BMIN;
    public String ACS;

    /**
     * Arguments come in the order the fields are declared, so a caller passing values by position
     * must keep BMDO third, BMIN seventh and ACS last.
     */
    public set_list_bil_mas(int BMID, int BKID, String BMDO, int ACID, int BMST, int SCID, String BMIN, String ACS) {
        this.BMID = BMID;
        this.BKID = BKID;
        this.BMDO = BMDO;
        this.ACID = ACID;
        this.BMST = BMST;
        this.SCID = SCID;
        this.BMIN = BMIN;
        this.ACS = ACS;
    }

    public int getBMID() {
        return BMID;
    }

    public void setBMID(int BMID) {
        this.BMID = BMID;
    }

    public int getBKID() {
        return BKID;
    }

    public void setBKID(int BKID) {
        this.BKID = BKID;
    }

    public String getBMDO() {
        return BMDO;
    }

    public void setBMDO(String BMDO) {
        this.BMDO = BMDO;
    }

    public int getACID() {
        return ACID;
    }

    public void setACID(int ACID) {
        this.ACID = ACID;
    }

    public int getBMST() {
        return BMST;
    }

    public void setBMST(int BMST) {
        this.BMST = BMST;
    }

    public int getSCID() {
        return SCID;
    }

    public void setSCID(int SCID) {
        this.SCID = SCID;
    }

    public String getBMIN() {
        return BMIN;
    }

    public void setBMIN(String BMIN) {
        this.BMIN = BMIN;
    }

    public String getACS() {
        return ACS;
    }

    public void setACS(String ACS) {
        this.ACS = ACS;
    }
}
