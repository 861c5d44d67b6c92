/*
 * Holds four values, BMID, BMDO, ACS and SCID, which the constructor fills and which can be read
 * through the public fields or the getters.
 */
package com.privotix.smasoft.mas3;

public class list_inv1  {
    public int BMID;
    public  String BMDO;
    public String ACS;
    public int SCID;


    public int getBMID() {
        return BMID;
    }

    public void setBMID(int BMID) {
        this.BMID = BMID;
    }

    public String getBMDO() {
        return BMDO;
    }

    public void setBMDO(String BMDO) {
        this.BMDO = BMDO;
    }

    public String getACS() {
        return ACS;
    }

    public void setACS(String ACS) {
        this.ACS = ACS;
    }
    /**
     * SCID has a getter but no setter, so after construction it can change only through the public
     * field.
     */
    public int getSCID() {
        return SCID;
    }
    public list_inv1(int BMID, String BMDO, String ACS, int SCID) {
        this.BMID = BMID ;
        this.BMDO =BMDO;
        this.ACS = ACS;
        this.SCID = SCID;
    }
}
