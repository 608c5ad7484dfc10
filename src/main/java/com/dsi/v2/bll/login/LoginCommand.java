package com.dsi.v2.bll.login;

import android.content.Context;

import app.prefs.AppPreferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sign-in request, and the sign-in that AppPreferences remembers. The saved fields and the
 * names the login screens read them by are the same values: isRemembered is autoLogin, getPassword
 * is the stored (encrypted) password and getServerMode is the remote access mode.
 */
public class LoginCommand {

    @Expose
    @SerializedName("Email")
    private String email = "";

    @Expose
    @SerializedName("Password")
    private String encryptedPassword = "";

    @Expose
    @SerializedName("PushToken")
    private String pushToken;

    private int passwordLength;
    private int remoteAccessMode = 1;
    private boolean autoLogin;
    private boolean loggedIn;

    public LoginCommand() {
    }

    public LoginCommand(String email, String password, boolean remember) {
        this.email = email;
        this.encryptedPassword = password;
        this.passwordLength = password == null ? 0 : password.length();
        this.autoLogin = remember;
    }

    /** Signs in with an account found during sign-up, on the server mode already chosen. */
    public LoginCommand(DaySmartAccountRequest request, Context context) {
        this(request.getEmail(), request.getPassword(), false);
        this.remoteAccessMode = AppPreferences.loadLoginCommand().getRemoteAccessMode();
    }

    /** The saved sign-in. */
    public static LoginCommand current() {
        return AppPreferences.loadLoginCommand();
    }

    public boolean isRemembered() {
        return isAutoLogin();
    }

    public String getPassword() {
        return getEncryptedPassword();
    }

    public int getServerMode() {
        return getRemoteAccessMode();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
    }

    public int getRemoteAccessMode() {
        return remoteAccessMode;
    }

    public void setRemoteAccessMode(int remoteAccessMode) {
        this.remoteAccessMode = remoteAccessMode;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
