package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * Result of Publics/getParentVersion: the newest released version of the app.
 */
public class VersionInfo implements Serializable {
    private Info versionInfo;

    public Info getVersionInfo() {
        return versionInfo;
    }

    public static class Info implements Serializable {
        /** Version name shown to the user, e.g. "2.1.0". */
        private String verCode;
        /** Version code compared with the installed one. */
        private int verNum;
        private String updateContent;
        /** Where the new version can be downloaded. */
        private String url;

        public String getVerCode() {
            return verCode;
        }

        public int getVerNum() {
            return verNum;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getUrl() {
            return url;
        }
    }
}
