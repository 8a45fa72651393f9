package com.spring.boxes.sms.starter;

/**
 * <b>短信模板</b> {@link SmsTemplate}
 */
public interface SmsTemplate {

    /**
     * <b>发送短信</b>，成功时为 true
     */
    boolean sendMessage(String mobile, DataTemplate template);
}
