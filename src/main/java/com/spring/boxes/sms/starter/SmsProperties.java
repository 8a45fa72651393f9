/*
 * Bound from spring.boxes.sms.*. SmsType.nameGet matches type ignoring case, and secret starts
 * non-null, so secret.* values bind into it through the getter.
 */
package com.spring.boxes.sms.starter;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * <b>短信配置</b> {@link SmsProperties}
 */
@ConfigurationProperties(prefix = "spring.boxes.sms")
public class SmsProperties {

    /*短信平台，见 SmsType*/
    private String type;
    /*短信秘钥*/
    private SecretProperties secret = new SecretProperties();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SecretProperties getSecret() {
        return secret;
    }
}
