/*
 * Sends one templated SMS through Alibaba Cloud's SendSms action, using the generic CommonRequest
 * route. sendMessage builds a fresh client from the stored SecretProperties. toCommonRequest then
 * fills in the fixed API coordinates, signature, template code and JSON-encoded arguments, and
 * sendMessage adds the phone number and sends. Failures inside the try are logged and reported as
 * false.
 */
package com.spring.boxes.sms.starter.client;

import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.http.MethodType;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.sms.starter.DataTemplate;
import com.spring.boxes.sms.starter.SecretProperties;
import com.spring.boxes.sms.starter.SmsAbstractTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>阿里云</b> {@link AliCloudSmsTemplate}
 *
 */
public class AliCloudSmsTemplate extends SmsAbstractTemplate {

    /*log*/
    private static final Logger log = LoggerFactory.getLogger(AliCloudSmsTemplate.class);
    /*短信秘钥*/
    private SecretProperties secretProperties;

    @Override
    public boolean sendMessage(String mobile, DataTemplate template) {
        // The client is built before the try, so an exception while building it propagates instead
        // of returning false.
        IAcsClient client = toAliCloudClient(secretProperties);
        try {
            CommonRequest request = this.toCommonRequest(secretProperties, template);
            request.putQueryParameter("PhoneNumbers", mobile);
            CommonResponse response = client.getCommonResponse(request);
            log.debug(response.getData());
            // Success here means only that the HTTP exchange succeeded; the response body is
            // logged at debug level and not inspected.
            return response.getHttpResponse().isSuccess();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            return false;
        }
    }

    private CommonRequest toCommonRequest(SecretProperties secretProperties, DataTemplate template) {
        CommonRequest request = new CommonRequest();
        request.setSysMethod(MethodType.POST);
        request.setSysDomain("dysmsapi.aliyuncs.com");
        request.setSysVersion("2017-05-25");
        request.setSysAction("SendSms");
        request.putQueryParameter("RegionId", secretProperties.getRegionId());
        request.putQueryParameter("SignName", secretProperties.getSignature());
        request.putQueryParameter("TemplateCode", template.getKey());
        // The argument map is serialised to one JSON object, so its keys are sent as the
        // placeholder names for the template.
        request.putQueryParameter("TemplateParam", JSONUtils.toJSON(template.getArguments()));
        return request;
    }

    public AliCloudSmsTemplate() {

    }

    public AliCloudSmsTemplate(SecretProperties secretProperties) {
        this.secretProperties = secretProperties;
    }
}
