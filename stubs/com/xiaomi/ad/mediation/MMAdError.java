// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): a load or show error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** What a load with no placement id answers. */
    public static MMAdError noPlacement() {
        return new MMAdError(-100, "empty placement id");
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
