/*
 * Sends one already-rendered text through Yunpian's single_send call. It uses
 * template.getContent() instead of a template key and arguments. Unlike the other two senders, it
 * lets exceptions reach the caller: SDK errors propagate, and a non-zero result code is thrown as
 * IllegalArgumentException.
 */
package com.spring.boxes.sms.starter.client;

import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.sms.starter.DataTemplate;
import com.spring.boxes.sms.starter.SecretProperties;
import com.spring.boxes.sms.starter.SmsAbstractTemplate;
import com.yunpian.sdk.YunpianClient;
import com.yunpian.sdk.model.Result;
import com.yunpian.sdk.model.SmsSingleSend;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>云片</b> {@link YunpianSmsTemplate}
 */
public class YunpianSmsTemplate extends SmsAbstractTemplate {

    /*log*/
    private static final Logger log = LoggerFactory.getLogger(YunpianSmsTemplate.class);
    private SecretProperties secretProperties;

    @Override
    public boolean sendMessage(String mobile, DataTemplate template) {
        YunpianClient client = toYunpianClient(secretProperties);
        Map<String, String> param = client.newParam(2);
        param.put("mobile", mobile);
        param.put("text", template.getContent());
        Result<SmsSingleSend> result;
        try {
            result = client.sms().single_send(param);
        } finally {
            // Closing in finally releases the client even when the send throws.
            client.close();
        }
        log.debug(JSONUtils.toJSON(result));
        // Code 0 means success, so the else branch always returns true and this method never
        // returns false.
        if (result.getCode() != 0) {
            throw new IllegalArgumentException(result.getMsg());
        } else {
            return result.getCode() == 0;
        }
    }

    public YunpianSmsTemplate() {
    }

    public YunpianSmsTemplate(SecretProperties secretProperties) {
        this.secretProperties = secretProperties;
    }
}
