/*
 * Holds one chat post: content, poster uid, photo, name, post type, a long time value and a
 * picture, with an optional ChatReply attached. Both public constructors set those seven values
 * and start the reply count rt at 0 and the label l at an empty string. Only the second
 * constructor attaches a reply, so the first leaves re null. Neither constructor sets sKey, so it
 * stays null until setsKey is called.
 */
package com.torrafen.moho.data.pojo;

public class Chat {

    /**
     * Private, so code outside the class must use a public constructor that fills the post fields.
     */
    private Chat(){}

    public Chat(String uid, String content, String photoUrl, String personName, String postType, long time, String pic) {
        this.uid = uid;
        this.c = content;
        this.ph = photoUrl;
        this.pn = personName;
        this.pt = postType;
        this.t = time;
        this.pic = pic;
        this.rt = 0;
        // Starts as an empty string rather than null, so getL returns a non-null value until setL
        // stores something else.
        this.l = "";
    }

    public Chat(String uid, String content, String photoUrl, String personName, String postType, long time, String pic, ChatReply reply) {
        this.uid = uid;
        this.c = content;
        this.ph = photoUrl;
        this.pn = personName;
        this.pt = postType;
        this.t = time;
        this.pic = pic;
        this.re = reply;
        this.rt = 0;
        this.l = "";
    }

    private ChatReply re;

    public ChatReply getRe() {
        return re;
    }

    public void setRe(ChatReply reply) {
        this.re = reply;
    }

    private String c;
    private String uid;
    private String ph;
    private String pn;
    private String pt;
    private long t;
    private String pic;
    private String sKey;

    private int rt;

    private String l;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getC() {
        return c;
    }

    public void setC(String content) {
        this.c = content;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String photoUrl) {
        this.ph = photoUrl;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String personName) {
        this.pn = personName;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String postType) {
        this.pt = postType;
    }

    public long getT() {
        return t;
    }

    public void setT(long time) {
        this.t = time;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getsKey() {
        return sKey;
    }

    public void setsKey(String sKey) {
        this.sKey = sKey;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int replyCount) {
        this.rt = replyCount;
    }

    public String getL() {
        return l;
    }

    public void setL(String label) {
        this.l = label;
    }

}
