// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: the error
// value that its failure callbacks carry. It only turns into text.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
