/*
 * Turns the configured type name into the matching platform client, which is built around the
 * bound SecretProperties.
 */
package com.spring.boxes.sms.starter;

import com.spring.boxes.sms.starter.client.AliCloudSmsTemplate;
import com.spring.boxes.sms.starter.client.TencentSmsTemplate;
import com.spring.boxes.sms.starter.client.YunpianSmsTemplate;

/**
 * <b>短信模板工厂</b> {@link SmsTemplateFactory}
 */
public class SmsTemplateFactory {

    /**
     * <b>按平台创建短信模板</b>
     *
     * @param smsProperties sms
     * @return sms
     */
    public static SmsTemplate newTemplate(SmsProperties smsProperties) {
        SmsType smsType = SmsType.nameGet(smsProperties.getType());
        // nameGet gives null for an unknown name such as pigeon. Under auto-configuration this
        // message becomes the root cause that stops start-up.
        if (smsType == null) {
            throw new IllegalArgumentException("Unknown spring.boxes.sms.type: " + smsProperties.getType());
        }
        SecretProperties secret = smsProperties.getSecret();
        // The switch expression has no default, so it must name every SmsType constant; a new
        // constant without a case fails to compile.
        return switch (smsType) {
            case ALIBABA -> new AliCloudSmsTemplate(secret);
            case TENCENT -> new TencentSmsTemplate(secret);
            case YUNPIAN -> new YunpianSmsTemplate(secret);
        };
    }
}
