/*
 * Holds one mobile package as parsed by Gson. The annotations map the JSON keys onto fields,
 * including the spellings activicate_code and deactivicate_code. Getters and setters expose the
 * fields under other names, such as getDesc for detail and getAct_code for the activation code.
 * All parsed values stay strings, whatever they hold.
 */
package com.elbebex.allmobilenetworkpackages;

import com.google.gson.annotations.SerializedName;

public class Dto {

    @SerializedName("name")
    private String name;

    @SerializedName("detail")
    private String detail;

    @SerializedName("activicate_code")
    private String activate_code;

    @SerializedName("deactivicate_code")
    private String deactivate_code;
    @SerializedName("balance_code")
    private String balance_code;
    @SerializedName("validity")
    private String validity;
    @SerializedName("volume")
    private String volume;
    @SerializedName("charges")
    private String charges;

    /**
     * Not annotated, so Gson matches it by its field name; when the JSON has no such key it keeps
     * the default 0 until setDrawable is called.
     */
    private int drawable;

    public int getDrawable() {

        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the detail field, so the accessor name differs from both the field and its JSON key.
     */
    public String getDesc() {
        return detail;
    }

    public void setDesc(String desc) {
        this.detail = desc;
    }

    public String getAct_code() {
        return activate_code;
    }

    public void setAct_code(String act_code) {
        this.activate_code = act_code;
    }

    public String getDeact_code() {
        return deactivate_code;
    }

    public void setDeact_code(String deact_code) {
        this.deactivate_code = deact_code;
    }

    public String getBal_code() {
        return balance_code;
    }

    public void setBal_code(String bal_code) {
        this.balance_code = bal_code;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }
}
