/*
 * Holds the credential and sender fields that the factory hands to whichever platform client it
 * builds. Spring binds it from spring.boxes.sms.secret.*, so
 * spring.boxes.sms.secret.app-id=1400000001 ends up in appId. In SmsSendTest the signature value
 * reaches the server as the sign name for both ALIBABA and TENCENT.
 */
package com.spring.boxes.sms.starter;

/**
 * <b>短信秘钥</b> {@link SecretProperties}
 */
public class SecretProperties {

    /*秘钥编号*/
    private String accessKeyId;
    /*秘钥*/
    private String accessSecret;
    /*地域*/
    private String regionId;
    /*应用编号*/
    private String appId;
    /*签名*/
    private String signature;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
