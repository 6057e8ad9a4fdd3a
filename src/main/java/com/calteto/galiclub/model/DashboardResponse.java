/*
 * Models the full dashboard reply: a success flag and message, lists of data, payments,
 * notifications, slider items and two game lists, app update settings, and many plain string
 * values. The class has no no-argument constructor, so when Gson builds it from JSON no
 * constructor runs. Each field then holds its JSON value or its default: null for objects and
 * Boolean, false for boolean. The big constructor fills 53 of the 72 fields, and the setters cover
 * exactly the 18 annotated fields it leaves out.
 */
package com.calteto.galiclub.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------DashBoard --------------------------------------------------------------
public class DashboardResponse implements Serializable {

    /**
     * The annotation pins each JSON key to this exact spelling, whatever field-naming policy the
     * Gson instance uses. The unannotated fields further down match their field names only under
     * Gson's default policy.
     */
    @SerializedName("addfundtxt") private String addfundtxt;
    @SerializedName("btn_txt") private String btn_txt;
    @SerializedName("btn_txt_link") private String btn_txt_link;
    @SerializedName("deposit_link") private String deposit_link;
    @SerializedName("facebook_link") private String facebook_link;
    /**
     * This is a primitive, so a missing key reads as false and cannot be told apart from an
     * explicit false.
     */
    @SerializedName("force_update") private boolean force_update;
    @SerializedName("game_logo_path") private String game_logo_path;
    @SerializedName("howtoplay") private String howtoplay;
    @SerializedName("howtoplaypage") private String howtoplaypage;
    @SerializedName("instagram_link") private String instagram_link;
    @SerializedName("poptext") private String poptext;
    @SerializedName("popupid") private String popupid;
    @SerializedName("telegram_link") private String telegram_link;
    @SerializedName("update_message") private String update_message;
    /**
     * Unlike force_update and status, this is a boxed Boolean. A missing key leaves it null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    @SerializedName("version_status") private Boolean version_status;
    @SerializedName("version_txt") private String version_txt;
    @SerializedName("withdrwal_link") private String withdrwal_link;
    @SerializedName("youtube_link") private String youtube_link;
    /**
     * Like force_update, this is false both when the server sends false and when the key is
     * absent.
     */
    @SerializedName("status") private boolean status;
    @SerializedName("message") private String message;
    /**
     * Each list stays null when its key is missing, so it needs a null check before iterating. The
     * getters hand out the stored list itself, so changes a caller makes are seen by every holder
     * of this object.
     */
    @SerializedName("data") private List<DashboardResponseData> data;
    /**
     * Serialising this object also serialises these lists. DashboardResponseData, DashboardPayment
     * and DashboardGame all implement Serializable.
     */
    @SerializedName("payment") private List<DashboardPayment> payment;
    /**
     * The notifications list reuses PaymentResponseData as its element type.
     */
    @SerializedName("notifications") private List<PaymentResponseData> notifications;
    @SerializedName("slider") private List<DashboardSlider> slider;
    /**
     * game and game2 share the element type DashboardGame but are kept as separate lists.
     */
    @SerializedName("game") private List<DashboardGame> game;
    @SerializedName("game2") private List<DashboardGame> game2;
    /**
     * Renaming any field from here on changes the JSON key it reads, so that field silently stops
     * being filled. The annotated fields above can be renamed without that effect.
     */
    private String wallet;
    /**
     * wallet and the other values here are plain strings, so a caller must parse them before doing
     * arithmetic, and a non-numeric value such as "abc" fails only at that point.
     */
    private String gpay;
    private String phonepay;
    private String paytm;
    private String bankname;
    private String accountno;
    private String name;
    private String ifsc;
    /**
     * isUpiValid is the one field with neither a constructor parameter nor a setter. It gets a
     * value only from JSON, and it is a string rather than a boolean.
     */
    private String isUpiValid;
    private String call;
    private String whatsapp;
    private String call2;
    private String email;
    private String htp;
    private String digit1;
    private String digit11;
    private String digit2;
    private String digit22;
    private String digit3;
    private String digit33;
    private String digit4;
    private String digit44;
    private String digit5;
    private String digit55;
    private String panna1;
    private String panna2;
    private String panna3;
    private String panna11;
    private String panna22;
    private String panna33;
    private String sangam1;
    private String sangam2;
    private String sangam11;
    private String sangam22;
    private String urll;
    /**
     * This is a single string, separate from the notifications list above.
     */
    private String notification;
    private String usercall;
    private String account;
    private String star1;
    private String star2;
    private String star3;
    private String star4;
    private String star11;
    private String star22;
    private String star33;
    private String star44;

    /**
     * Parameter order does not follow field order and varies by group. digit and star values
     * interleave (digit1, digit11, digit2, ...), while panna runs 1, 2, 3, 11, 22, 33 and sangam
     * runs 1, 2, 11, 22. With 53 mostly String parameters, a swapped pair still compiles, so a
     * positional call must follow this exact list.
     */
    public DashboardResponse(boolean status, String message, List<DashboardResponseData> data, List<DashboardPayment> payment, List<PaymentResponseData> notifications, List<DashboardSlider> slider, List<DashboardGame> game, List<DashboardGame> game2, String wallet, String gpay, String phonepay, String paytm, String bankname, String accountno, String name, String ifsc, String call, String whatsapp, String call2, String email, String htp, String digit1, String digit11, String digit2, String digit22, String digit3, String digit33, String digit4, String digit44, String digit5, String digit55, String panna1, String panna2, String panna3, String panna11, String panna22, String panna33, String sangam1, String sangam2, String sangam11, String sangam22, String urll, String notification, String usercall, String account, String star1, String star11, String star2, String star22, String star3,String star33,String star4, String star44) {
        // Assignments go by name, so they do not depend on the parameter order above.
        this.status = status;
        this.message = message;
        this.data = data;
        this.payment = payment;
        this.notifications = notifications;
        this.slider = slider;
        this.game = game;
        this.game2 = game2;
        this.wallet = wallet;
        this.gpay = gpay;
        this.phonepay = phonepay;
        this.paytm = paytm;
        this.bankname = bankname;
        this.accountno = accountno;
        this.name = name;
        this.ifsc = ifsc;
        this.call = call;
        this.whatsapp = whatsapp;
        this.call2 = call2;
        this.email = email;
        this.htp = htp;
        this.digit1 = digit1;
        this.digit11 = digit11;
        this.digit2 = digit2;
        this.digit22 = digit22;
        this.digit3 = digit3;
        this.digit33 = digit33;
        this.digit4 = digit4;
        this.digit44 = digit44;
        this.digit5 = digit5;
        this.digit55 = digit55;
        this.panna1 = panna1;
        this.panna2 = panna2;
        this.panna3 = panna3;
        this.panna11 = panna11;
        this.panna22 = panna22;
        this.panna33 = panna33;
        this.sangam1 = sangam1;
        this.sangam2 = sangam2;
        this.sangam11 = sangam11;
        this.sangam22 = sangam22;
        this.urll = urll;
        this.notification = notification;
        this.usercall = usercall;
        this.account = account;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star11 = star11;
        this.star22 = star22;
        this.star33 = star33;
        this.star44 = star44;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getAddfundtxt() {
        return addfundtxt;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public String getBtn_txt_link() {
        return btn_txt_link;
    }

    public String getCall() {
        return call;
    }

    public String getCall2() {
        return call2;
    }

    public List<DashboardResponseData> getData() {
        return data;
    }

    public String getDeposit_link() {
        return deposit_link;
    }

    public String getDigit1() {
        return digit1;
    }

    public String getDigit11() {
        return digit11;
    }

    public String getDigit2() {
        return digit2;
    }

    public String getDigit22() {
        return digit22;
    }

    public String getDigit3() {
        return digit3;
    }

    public String getDigit33() {
        return digit33;
    }

    public String getDigit4() {
        return digit4;
    }

    public String getDigit44() {
        return digit44;
    }

    public String getDigit5() {
        return digit5;
    }

    public String getDigit55() {
        return digit55;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook_link() {
        return facebook_link;
    }

    public List<DashboardGame> getGame() {
        return game;
    }

    public List<DashboardGame> getGame2() {
        return game2;
    }

    public String getGame_logo_path() {
        return game_logo_path;
    }

    public String getGpay() {
        return gpay;
    }

    public String getHowtoplay() {
        return howtoplay;
    }

    public String getHowtoplaypage() {
        return howtoplaypage;
    }

    public String getHtp() {
        return htp;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getInstagram_link() {
        return instagram_link;
    }

    /**
     * This returns null on any instance built with the constructor, since only JSON fills the
     * field.
     */
    public String getIsUpiValid() {
        return isUpiValid;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getNotification() {
        return notification;
    }

    public List<PaymentResponseData> getNotifications() {
        return notifications;
    }

    public String getPanna1() {
        return panna1;
    }

    public String getPanna11() {
        return panna11;
    }

    public String getPanna2() {
        return panna2;
    }

    public String getPanna22() {
        return panna22;
    }

    public String getPanna3() {
        return panna3;
    }

    public String getPanna33() {
        return panna33;
    }

    public List<DashboardPayment> getPayment() {
        return payment;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getPhonepay() {
        return phonepay;
    }

    public String getPoptext() {
        return poptext;
    }

    public String getPopupid() {
        return popupid;
    }

    public String getSangam1() {
        return sangam1;
    }

    public String getSangam11() {
        return sangam11;
    }

    public String getSangam2() {
        return sangam2;
    }

    public String getSangam22() {
        return sangam22;
    }

    public List<DashboardSlider> getSlider() {
        return slider;
    }

    public String getStar1() {
        return star1;
    }

    public String getStar11() {
        return star11;
    }

    public String getStar2() {
        return star2;
    }

    public String getStar22() {
        return star22;
    }

    public String getStar3() {
        return star3;
    }

    public String getStar33() {
        return star33;
    }

    public String getStar4() {
        return star4;
    }

    public String getStar44() {
        return star44;
    }

    public String getTelegram_link() {
        return telegram_link;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public String getUrll() {
        return urll;
    }

    public String getUsercall() {
        return usercall;
    }

    /**
     * Boolean.TRUE.equals(getVersion_status()) gives false for both null and false, without
     * risking an unboxing exception.
     */
    public Boolean getVersion_status() {
        return version_status;
    }

    public String getVersion_txt() {
        return version_txt;
    }

    public String getWallet() {
        return wallet;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getWithdrwal_link() {
        return withdrwal_link;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    /**
     * The is-prefixed getters are used only for the two primitive boolean fields.
     */
    public boolean isForce_update() {
        return force_update;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Setters exist only for the 18 annotated fields the constructor skips, so a caller can
     * complete a constructor-built object. The other fields have no setter and are fixed after
     * construction.
     */
    public void setAddfundtxt(String addfundtxt) {
        this.addfundtxt = addfundtxt;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public void setBtn_txt_link(String btn_txt_link) {
        this.btn_txt_link = btn_txt_link;
    }

    public void setDeposit_link(String deposit_link) {
        this.deposit_link = deposit_link;
    }

    public void setFacebook_link(String facebook_link) {
        this.facebook_link = facebook_link;
    }

    /**
     * This takes a primitive, so force_update can never be set to null.
     */
    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public void setGame_logo_path(String game_logo_path) {
        this.game_logo_path = game_logo_path;
    }

    public void setHowtoplay(String howtoplay) {
        this.howtoplay = howtoplay;
    }

    public void setHowtoplaypage(String howtoplaypage) {
        this.howtoplaypage = howtoplaypage;
    }

    public void setInstagram_link(String instagram_link) {
        this.instagram_link = instagram_link;
    }

    public void setPoptext(String poptext) {
        this.poptext = poptext;
    }

    public void setPopupid(String popupid) {
        this.popupid = popupid;
    }

    public void setTelegram_link(String telegram_link) {
        this.telegram_link = telegram_link;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    /**
     * This takes a boxed Boolean, so version_status can be set back to null explicitly.
     */
    public void setVersion_status(Boolean version_status) {
        this.version_status = version_status;
    }

    public void setVersion_txt(String version_txt) {
        this.version_txt = version_txt;
    }

    public void setWithdrwal_link(String withdrwal_link) {
        this.withdrwal_link = withdrwal_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }



}
