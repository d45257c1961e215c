package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Models a service provider parsed by Gson, with a list of schools under the capitalised JSON key
 * "School". Every field has an explicit key. The class is Serializable, so Java serialization of
 * an instance succeeds only if each SchoolItem in the list is Serializable too.
 */
public class ServiceProvider implements Serializable {
    @SerializedName("spLogo")
    private String providerLogo;
    @SerializedName("spCompany")
    private String providerName;
    @SerializedName("spId")
    private String providerId;
    /**
     * Stays null when the JSON has no "School" key. The getter returns it unchanged, so callers
     * must check for null.
     */
    @SerializedName("School")
    private List<SchoolItem> schoolItems;
    @SerializedName("spDescribe")
    private String providerDescribe;

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public List<SchoolItem> getSchoolItems() {
        return schoolItems;
    }

    public void setSchoolItems(List<SchoolItem> schoolItems) {
        this.schoolItems = schoolItems;
    }

    public String getProviderDescribe() {
        return providerDescribe;
    }

    public void setProviderDescribe(String providerDescribe) {
        this.providerDescribe = providerDescribe;
    }

    public String getProviderLogo() {
        return providerLogo;
    }

    public void setProviderLogo(String providerLogo) {
        this.providerLogo = providerLogo;
    }
}
