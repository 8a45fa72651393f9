package com.spring.boxes.dollar.support;

import org.apache.commons.text.StringSubstitutor;

import java.util.Map;

/**
 * <b>Stand-in</b> for the text helper of another library of the same maker, which can't be had here: fills ${name}.
 */
public class TextFormat {

    public static String template(String source, Map<String, Object> arguments) {
        return StringSubstitutor.replace(source, arguments);
    }
}
