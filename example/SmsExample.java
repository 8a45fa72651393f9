/*
 * Starts the Spring Boot context, takes the auto-configured SmsAbstractTemplate and sends one
 * message built from the non-option arguments: the mobile first, then the key, then NAME=VALUE
 * pairs. The key is also passed to formatTemplate with the pairs to make the content.
 */
package com.spring.boxes.sms.example;

import com.spring.boxes.sms.starter.DataTemplate;
import com.spring.boxes.sms.starter.SmsAbstractTemplate;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>示例应用</b>: SmsExample MOBILE KEY [NAME=VALUE ...] --spring.boxes.sms.type=... sends one message.
 */
@SpringBootApplication
public class SmsExample {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(SmsExample.class, args);
        List<String> values = context.getBean(ApplicationArguments.class).getNonOptionArgs();
        SmsAbstractTemplate smsTemplate = context.getBean(SmsAbstractTemplate.class);
        Map<String, Object> arguments = new LinkedHashMap<>();
        // Each argument after the second must contain '=', or pair[1] throws. The split limit of 2
        // keeps any later '=' inside the value, and LinkedHashMap keeps the command-line order.
        values.stream().skip(2).map(value -> value.split("=", 2)).forEach(pair -> arguments.put(pair[0], pair[1]));
        DataTemplate template = new DataTemplate();
        template.setKey(values.get(1));
        template.setArguments(arguments);
        template.setContent(smsTemplate.formatTemplate(values.get(1), arguments));
        System.out.println("sendMessage: " + smsTemplate.sendMessage(values.get(0), template));
    }
}
