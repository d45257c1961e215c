package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * An upload grant: the Qiniu upload token, the key (name) to store the file under and the domain
 * that the uploaded file is served from (url = domain + key).
 */
public class QiniuToken implements Serializable {
    private String token;
    private String name;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }
}
