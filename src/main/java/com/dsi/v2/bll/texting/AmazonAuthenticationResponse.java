/*
 * Maps the messaging service's sign-in JSON, whose Tokens object holds IdToken, AccessToken and
 * RefreshToken, into a nested Tokens holder. Callers read getTokens() first, then its three
 * getters.
 */
package com.dsi.v2.bll.texting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The messaging service's sign-in answer: the three tokens of the session.
 */
public class AmazonAuthenticationResponse {

    @Expose
    @SerializedName("Tokens")
    private Tokens tokens;

    /**
     * Null when the answer carries no Tokens object, so check it before reading the tokens.
     */
    public Tokens getTokens() {
        return tokens;
    }

    public static class Tokens {
        @Expose
        @SerializedName("IdToken")
        private String idToken;

        @Expose
        @SerializedName("AccessToken")
        private String accessToken;

        @Expose
        @SerializedName("RefreshToken")
        private String refreshToken;

        public String getIdToken() {
            return idToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
