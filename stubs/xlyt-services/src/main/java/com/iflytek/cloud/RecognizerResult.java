// Stand-in for iFlytek MSC RecognizerResult: recognized text as the engine's JSON string.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String result;

    public RecognizerResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
