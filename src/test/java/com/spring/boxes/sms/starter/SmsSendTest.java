/*
 * Runs each platform client against a separate JVM started from stubs/SmsStandIn.java. That
 * process prints its port, and the clients are pointed at it; each test then sends one valid and
 * one malformed number. Every accepted message makes the process print one line, which the tests
 * read in turn from delivered. Refused sends print nothing, so the stream stays in step with the
 * sends.
 */
package com.spring.boxes.sms.starter;

import com.aliyuncs.utils.EnvironmentUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class SmsSendTest {

    static Process standIn;
    static BufferedReader delivered;

    @BeforeAll
    static void startStandIn() throws IOException {
        standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SmsStandIn.java").start();
        delivered = standIn.inputReader();
        String port = delivered.readLine().replaceAll(".*:", "");
        EnvironmentUtils.setHttpProxy("http://127.0.0.1:" + port);
        System.setProperty("yp.sms.host", EnvironmentUtils.getHttpProxy());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // The client must trust the certificate the server serves from this same file, or the TLS
        // handshake inside the CONNECT tunnel fails. These properties must be set before any send
        // creates the default SSL context.
        System.setProperty("javax.net.ssl.trustStore", "stubs/standin.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @AfterAll
    static void stopStandIn() {
        // Ends the child JVM, whose accept loop never stops by itself.
        standIn.destroy();
    }

    static boolean send(String type, String mobile, String key) {
        SmsProperties properties = new SmsProperties();
        properties.setType(type);
        properties.getSecret().setAccessKeyId("key");
        properties.getSecret().setAccessSecret("secret");
        properties.getSecret().setAppId("1400000001");
        properties.getSecret().setSignature("boxes");
        DataTemplate template = new DataTemplate();
        template.setKey(key);
        template.setArguments(Map.of("code", "1234"));
        template.setContent("code 1234");
        return SmsTemplateFactory.newTemplate(properties).sendMessage(mobile, template);
    }

    @Test
    void aliyunSendsAndRefusesAMalformedNumber() throws IOException {
        assertThat(send("alibaba", "13800138000", "SMS_1")).isTrue();
        assertThat(delivered.readLine()).isEqualTo("aliyun delivered to 13800138000: boxes SMS_1 {\"code\":\"1234\"}");
        assertThat(send("alibaba", "138-0013", "SMS_1")).isFalse();
    }

    @Test
    void tencentSendsAndRefusesAMalformedNumber() throws IOException {
        assertThat(send("tencent", "+8613800138000", "1001")).isTrue();
        assertThat(delivered.readLine()).isEqualTo("tencent delivered to +8613800138000: boxes 1001 [1234]");
        assertThat(send("tencent", "138-0013", "1001")).isFalse();
    }

    @Test
    void yunpianSendsAndThrowsThePlatformsMessage() throws IOException {
        assertThat(send("yunpian", "13800138000", null)).isTrue();
        assertThat(delivered.readLine()).isEqualTo("yunpian delivered to 13800138000: code 1234");
        // For a malformed number the server answers 400 with msg "malformed mobile". The YUNPIAN
        // client throws that text as IllegalArgumentException, where the other two clients return
        // false.
        assertThatThrownBy(() -> send("yunpian", "138-0013", null)).isInstanceOf(IllegalArgumentException.class).hasMessage("malformed mobile");
    }
}
