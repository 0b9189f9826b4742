/*
 * Holds a carrier pre-login result as three final strings. isValid and isAvailable both check only
 * that the masked number is non-empty. hasAgreement needs both the agreement name and URL
 * non-empty.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A carrier pre-login result: the SIM's masked number and the carrier agreement to show with it.
 */
public class AuthToken {
    private final String maskedPhone;
    private final String agreementName;
    private final String agreementUrl;

    public AuthToken(String maskedPhone, String agreementName, String agreementUrl) {
        this.maskedPhone = maskedPhone;
        this.agreementName = agreementName;
        this.agreementUrl = agreementUrl;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so a null number is invalid.
        return !TextUtils.isEmpty(maskedPhone);
    }

    public boolean isAvailable() {
        return isValid();
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public String phoneNumber() {
        return maskedPhone;
    }

    public boolean hasAgreement() {
        return !TextUtils.isEmpty(agreementName) && !TextUtils.isEmpty(agreementUrl);
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }
}
