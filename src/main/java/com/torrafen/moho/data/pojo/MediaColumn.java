/*
 * Holds one media column's fields as a Java-serializable record. Five fields are public, and the
 * logo and anchor fields are reached only through their accessors.
 */
package com.torrafen.moho.data.pojo;

import java.io.Serializable;

public class MediaColumn implements Serializable {
    public int pgcId;
    public String pgcType;
    public String pgcPicUrl;
    public String pgcTitle;
    public String pgcAbstract;
    private String pgcLogo;
    private String pgcAnchor;

    public String getPgcLogo() {
        return pgcLogo;
    }

    public void setPgcLogo(String pgcLogo) {
        this.pgcLogo = pgcLogo;
    }

    public String getPgcAnchor() {
        return pgcAnchor;
    }

    public void setPgcAnchor(String pgcAnchor) {
        this.pgcAnchor = pgcAnchor;
    }
}
