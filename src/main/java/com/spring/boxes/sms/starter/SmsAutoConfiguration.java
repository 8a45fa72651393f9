/*
 * Spring Boot auto-configuration that binds SmsProperties and registers one SmsTemplate bean,
 * built by SmsTemplateFactory from those properties. The bean is created only when no other
 * SmsTemplate bean exists and spring.boxes.sms.enabled is true or unset.
 */
package com.spring.boxes.sms.starter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <b>自动装配</b> {@link SmsAutoConfiguration}
 */
@Configuration
@EnableConfigurationProperties(value = SmsProperties.class)
public class SmsAutoConfiguration {

    private final SmsProperties smsProperties;

    /**
     * <b>构造函数</b>
     *
     * @param smsProperties sms
     */
    public SmsAutoConfiguration(SmsProperties smsProperties) {
        this.smsProperties = smsProperties;
    }

    /**
     * <b>短信模板</b>
     *
     * @return sms
     */

    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(value = "spring.boxes.sms.enabled", havingValue = "true", matchIfMissing = true)
    public SmsTemplate smsTemplate() {
        // Hands the bound properties to SmsTemplateFactory.newTemplate. Setting enabled to false
        // means this class adds no SmsTemplate bean.
        return SmsTemplateFactory.newTemplate(smsProperties);
    }
}
