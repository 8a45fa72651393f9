/*
 * Checks the starter's auto-configuration with ApplicationContextRunner, which builds a fresh
 * context per run, and also checks SmsType lookup and formatTemplate. The base runner selects
 * TENCENT with an app id, and each test derives its own runner from it.
 */
package com.spring.boxes.sms.starter;

import com.spring.boxes.sms.starter.client.TencentSmsTemplate;
import com.spring.boxes.sms.starter.client.YunpianSmsTemplate;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.test.util.ReflectionTestUtils;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

class SmsStarterTest {

    @EnableAutoConfiguration
    static class Application {
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Application.class)
            .withPropertyValues("spring.boxes.sms.type=tencent", "spring.boxes.sms.secret.app-id=1400000001");

    @Test
    void autoConfigurationMakesTheNamedPlatformsTemplate() {
        runner.run(context -> {
            SmsTemplate template = context.getBean(SmsTemplate.class);
            assertThat(template).isInstanceOf(TencentSmsTemplate.class);
            // Reading the client's private secretProperties field shows that the bound
            // SecretProperties, app id included, reaches the client.
            assertThat(ReflectionTestUtils.getField(template, "secretProperties")).extracting("appId").isEqualTo("1400000001");
        });
    }

    @Test
    void noTemplateWhenDisabledOrWhenTheApplicationHasOne() {
        // enabled=false switches the starter off. An application's own SmsTemplate bean replaces
        // the auto-configured one rather than sitting beside it.
        runner.withPropertyValues("spring.boxes.sms.enabled=false").run(context -> assertThat(context).doesNotHaveBean(SmsTemplate.class));
        SmsTemplate own = (mobile, template) -> true;
        runner.withBean(SmsTemplate.class, () -> own).run(context -> assertThat(context.getBean(SmsTemplate.class)).isSameAs(own));
    }

    @Test
    void unknownTypeStopsStartUp() {
        // Start-up fails, and the root cause is the factory's IllegalArgumentException.
        runner.withPropertyValues("spring.boxes.sms.type=pigeon")
                .run(context -> assertThat(context).getFailure().hasRootCauseMessage("Unknown spring.boxes.sms.type: pigeon"));
    }

    @Test
    void platformsAreListedAndFoundByNameIgnoringCase() {
        assertThat(SmsType.valueList()).containsExactly(SmsType.ALIBABA, SmsType.TENCENT, SmsType.YUNPIAN);
        assertThat(SmsType.nameGet("yunPian")).isEqualTo(SmsType.YUNPIAN);
        assertThat(SmsType.nameGet("pigeon")).isNull();
    }

    @Test
    void formatTemplateFillsNamedArguments() {
        // Each ${name} is replaced from the map, and the Integer 5 becomes the text "5".
        assertThat(new YunpianSmsTemplate().formatTemplate("code ${code}, ${minutes} minutes", Map.of("code", "1234", "minutes", 5)))
                .isEqualTo("code 1234, 5 minutes");
    }
}
