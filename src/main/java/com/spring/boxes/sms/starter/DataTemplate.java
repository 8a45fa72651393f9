/*
 * Carries one message to a platform client: key, filled content and arguments. In SmsSendTest the
 * ALIBABA and TENCENT clients send the key and arguments to the server, while YUNPIAN sends only
 * the content.
 */
package com.spring.boxes.sms.starter;

import java.util.Map;

/**
 * <b>短信数据模板</b> {@link DataTemplate}
 */
public class DataTemplate {

    /*模板编号*/
    private String key;
    /*短信内容*/
    private String content;
    /*模板参数*/
    private Map<String, Object> arguments;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }

    public void setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
    }
}
