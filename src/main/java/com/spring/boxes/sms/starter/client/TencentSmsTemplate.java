/*
 * Sends one templated SMS through Tencent Cloud's SMS API. It builds a client per call and fills a
 * SendSmsRequest with a single phone number, the app id, template id, positional template
 * parameters and signature. It then checks the status of the first entry in the response. Any
 * exception, including the one raised for a non-Ok status, is logged and turned into false.
 */
package com.spring.boxes.sms.starter.client;

import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.sms.starter.DataTemplate;
import com.spring.boxes.sms.starter.SecretProperties;
import com.spring.boxes.sms.starter.SmsAbstractTemplate;
import com.tencentcloudapi.sms.v20190711.SmsClient;
import com.tencentcloudapi.sms.v20190711.models.SendSmsRequest;
import com.tencentcloudapi.sms.v20190711.models.SendSmsResponse;
import com.tencentcloudapi.sms.v20190711.models.SendStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>腾讯云</b>  {@link TencentSmsTemplate}
 */
public class TencentSmsTemplate extends SmsAbstractTemplate {

    /*log*/
    private static final Logger log = LoggerFactory.getLogger(TencentSmsTemplate.class);

    /*短信秘钥*/
    private SecretProperties secretProperties;

    @Override
    public boolean sendMessage(String mobile, DataTemplate template) {
        try {
            SmsClient client = toQcloudClient(secretProperties);
            SendSmsRequest sendSmsRequest = new SendSmsRequest();
            sendSmsRequest.setPhoneNumberSet(new String[]{mobile});
            sendSmsRequest.setSmsSdkAppid(secretProperties.getAppId());
            sendSmsRequest.setTemplateID(template.getKey());
            // Parameters are positional: the map's values are taken in the map's iteration order
            // and the keys are dropped. Any non-String value makes toArray throw
            // ArrayStoreException, which the catch turns into false.
            sendSmsRequest.setTemplateParamSet(template.getArguments().values().toArray(new String[]{}));
            sendSmsRequest.setSign(secretProperties.getSignature());
            SendSmsResponse sendSmsResponse = client.SendSms(sendSmsRequest);
            // Exactly one number is sent, so only the first status entry is read.
            SendStatus sendStatus = sendSmsResponse.getSendStatusSet()[0];
            log.info(JSONUtils.toJSON(sendStatus));
            // A code other than "Ok" is rethrown as an exception, so the catch below logs the
            // provider's message and returns false.
            if (!sendStatus.getCode().equals("Ok")) {
                throw new IllegalArgumentException(sendStatus.getMessage());
            } else {
                return true;
            }
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            return false;
        }
    }

    public TencentSmsTemplate() {

    }

    public TencentSmsTemplate(SecretProperties secretProperties) {
        this.secretProperties = secretProperties;
    }

}
