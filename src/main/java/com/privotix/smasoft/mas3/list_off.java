/*
 * Holds one entry made of an int id, a name, an enabled flag and an int image value. The
 * constructor sets all four, and each one can be reached through its public field as well as
 * through its accessors.
 */
package com.privotix.smasoft.mas3;

public class list_off {
    public int idd;
    public String name;
    public boolean enb;
    public int img;

    public list_off(int idd, String name, boolean enb, int img) {
        this.idd = idd;
        this.name = name;
        this.enb = enb;
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    /**
     * Uses the is- prefix instead of get, as bean conventions expect for a boolean property.
     */
    public boolean isEnb() {
        return enb;
    }

    public void setEnb(boolean enb) {
        this.enb = enb;
    }

    public void setIdd(int idd) {
        this.idd = idd;
    }



    public void setName(String name) {
        this.name = name;
    }


    public int getIdd() {
        return idd;
    }



    public String getName() {
        return name;
    }

}
