/*
 * Shared base for the provider-specific SMS senders. It builds a client for each of three SDKs
 * from one SecretProperties object and offers placeholder formatting through TextFormat. The
 * subclasses call the matching builder inside sendMessage, so a new client is created for every
 * send.
 */
package com.spring.boxes.sms.starter;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.profile.DefaultProfile;
import com.spring.boxes.dollar.support.TextFormat;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.sms.v20190711.SmsClient;
import com.yunpian.sdk.YunpianClient;

import java.util.Map;

/**
 * <b>抽象类</b>
 */
public abstract class SmsAbstractTemplate implements SmsTemplate {

    /**
     * Delegates to TextFormat.template with the source text and the argument map unchanged.
     */
    public String formatTemplate(final String source, final Map<String, Object> argument) {
        return TextFormat.template(source, argument);
    }

    /**
     * Tencent client: the key id and secret form the credential, and the region comes from
     * regionId. The endpoint is fixed to the SMS host rather than read from properties.
     */
    public SmsClient toQcloudClient(SecretProperties secretProperties) {
        Credential cred = new Credential(secretProperties.getAccessKeyId(), secretProperties.getAccessSecret());
        HttpProfile httpProfile = new HttpProfile();
        httpProfile.setEndpoint("sms.tencentcloudapi.com");
        ClientProfile clientProfile = new ClientProfile();
        clientProfile.setHttpProfile(httpProfile);
        return new SmsClient(cred, secretProperties.getRegionId(), clientProfile);
    }

    public DefaultAcsClient toAliCloudClient(SecretProperties secretProperties) {
        // DefaultProfile takes region, key id and secret in that order.
        DefaultProfile profile = DefaultProfile.getProfile(secretProperties.getRegionId(), secretProperties.getAccessKeyId(), secretProperties.getAccessSecret());
        return new DefaultAcsClient(profile);
    }

    /**
     * Only the access key id is used, as the API key; regionId and the secret play no part. The
     * client is initialised before it is returned.
     */
    public YunpianClient toYunpianClient(SecretProperties secretProperties) {
        return new YunpianClient(secretProperties.getAccessKeyId()).init();
    }
}
