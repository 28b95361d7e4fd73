/* Stand-in for the Tianmu ad SDK's load error: a code and a message. */
package com.tianmu.ad.error;

public class TianmuError {
    private final String code;
    private final String error;

    public TianmuError(String code, String error) {
        this.code = code;
        this.error = error;
    }

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
