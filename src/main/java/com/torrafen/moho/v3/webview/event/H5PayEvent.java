/*
 * Carries a payment request from the web view bridge to an EventBus subscriber: the pay type
 * string plus a PayEntity with the order parameters. The no-argument constructor leaves both
 * fields null until the setters fill them.
 */
package com.torrafen.moho.v3.webview.event;

import com.torrafen.moho.data.pojo.PayEntity;

public class H5PayEvent {

    private String payType;
    private PayEntity payEntity;

    public H5PayEvent() {
    }

    public H5PayEvent(String payType, PayEntity payEntity) {
        this.payType = payType;
        this.payEntity = payEntity;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public PayEntity getPayEntity() {
        return payEntity;
    }

    public void setPayEntity(PayEntity payEntity) {
        this.payEntity = payEntity;
    }
}
