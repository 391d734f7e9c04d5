/*
 * Holds one record as plain public string fields plus an int id, each with a getter and setter
 * that read or write the field directly, with no checks or conversion. Because the fields are
 * public, callers can also bypass the accessors.
 */
package com.tech.editor.photoframe.garden;

public class DataParser {

    /**
     * Ad-related values held as plain strings; this class neither parses nor validates them.
     */
    public String ad;
    public String vm;
    public String thumb;
    public String largead;
    public String nativead;
    public String bannerad;

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getLargead() {
        return largead;
    }

    public void setLargead(String largead) {
        this.largead = largead;
    }

    public String getNativead() {
        return nativead;
    }

    public void setNativead(String nativead) {
        this.nativead = nativead;
    }

    public String getBannerad() {
        return bannerad;
    }

    public void setBannerad(String bannerad) {
        this.bannerad = bannerad;
    }

    public String getVm() {
        return vm;
    }

    public void setVm(String vm) {
        this.vm = vm;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    // name
    public String nm;
    public String vc;
    public String art;
    public String cat;
    public String lan;
    /**
     * A primitive int, so it reads 0 until setId is called, while unset string fields read null.
     */
    public int id;

    // default constructor
    public DataParser() {
    }

    // constructor; the arguments are not stored
    public DataParser(String nm, String vc, String art, String cat, String lan) {
    }

    public int getId()
    {
        return id;
    }

    // setting id
    public void setId(int id)
    {
        this.id = id;
    }

    // getting name
    public String getNm()
    {
        return this.nm;
    }

    // setting name
    public void setNm(String name)
    {
        this.nm = name;
    }

    public String getVc()
    {
        return this.vc;
    }

    public void setVc(String value)
    {
        this.vc = value;
    }

    // getting art
    public String getArt()
    {
        return this.art;
    }

    // setting art
    public void setArt(String sart)
    {
        this.art = sart;
    }

    // getting category
    public String getCat()

    {
        return this.cat;
    }

    // setting category
    public void setCat(String cat)

    {
        this.cat = cat;
    }

    // getting language
    public String getLan()

    {
        return this.lan;
    }

    // setting language
    public void setLan(String lan)

    {
        this.lan = lan;
    }

}
