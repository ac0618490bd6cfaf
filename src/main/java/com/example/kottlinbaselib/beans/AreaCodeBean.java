/*
 * Plain holder of four String values (name, en, initial and tel), each with a getter and setter
 * and no checks. Unset fields stay null.
 */
package com.example.kottlinbaselib.beans;

public class AreaCodeBean {
    private String name;
    private String en;
    private String initial;
    private String tel;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEn() { return en; }
    public void setEn(String en) { this.en = en; }
    public String getInitial() { return initial; }
    public void setInitial(String initial) { this.initial = initial; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
}
