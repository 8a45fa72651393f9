/*
 * Lists the three supported SMS platforms, each with a numeric code and a label, and looks them up
 * by constant name.
 */
package com.spring.boxes.sms.starter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <b>短信平台枚举类</b>
 */
public enum SmsType implements Serializable {

    ALIBABA(1, "阿里"),

    TENCENT(2, "腾讯"),

    YUNPIAN(3, "云片");

    /*枚举值*/
    private final int value;
    /*描述*/
    private final String label;

    /**
     * <b>枚举值</b>
     *
     * @return smsType
     */
    public static List<SmsType> valueList() {
        // A fresh list in declaration order, built on each call.
        return Arrays.stream(SmsType.values()).collect(Collectors.toList());
    }

    /**
     * <b>根据名称，拿到枚举数据</b>
     *
     * @param name smsType name
     * @return smsType，未找到时为 null
     */
    public static SmsType nameGet(String name) {
        // Matches on the constant name without regard to case, so "tencent" and "TENCENT" both
        // give TENCENT. A null or unknown name yields null, since equalsIgnoreCase returns false
        // for null.
        return valueList().stream().filter(e -> e.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    SmsType(int value, String label) {
        this.value = value;

        this.label = label;
    }
}
