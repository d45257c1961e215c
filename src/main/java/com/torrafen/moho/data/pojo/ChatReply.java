/*
 * Pairs a reply's content with the name of the person who wrote it, stored in c and pn and read
 * back through getC and getPn.
 */
package com.torrafen.moho.data.pojo;

public class ChatReply {

    private ChatReply(){};

    public ChatReply(String content, String personName) {
        this.c = content;
        this.pn = personName;
    }

    private String pn;
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String content) {
        this.c = content;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String personName) {
        this.pn = personName;
    }
}
