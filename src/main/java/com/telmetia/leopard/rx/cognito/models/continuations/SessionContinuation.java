/*
 * Finishes a Cognito sign-in by turning a user session into the app's stored account. Instances
 * come from create, which delegates to SessionContinuationConstructor. setDetails must then supply
 * the name and email, because continueTask rejects a null email. continueTask writes the access
 * and id token JWT strings plus those details into the AccountProvider account, then saves that
 * account in MainApp's settings.
 */
package com.telmetia.leopard.rx.cognito.models.continuations;

import app.reflect.AccountProvider;
import app.reflect.AccountSetter;
import app.reflect.SessionContinuationConstructor;
import app.reflect.SessionParametersReader;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.model.user.User;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.CognitoIdentityProviderContinuation;

import java.util.Objects;

import javax.annotation.Nonnull;

import com.telmetia.logging.AlLog;

/**
 * Continues the authentication process and stores the account built from the user session.
 */
public class SessionContinuation
        implements CognitoIdentityProviderContinuation {

    /**
     * Source of both tokens in continueTask; if it is null, continueTask throws a
     * NullPointerException after the email check.
     */
    private CognitoUserSession session;
    private CognitoDevice device;
    /**
     * Name and email stay null until setDetails runs, so getUser called before then builds a User
     * from nulls.
     */
    private String name;
    private String email;

    @Override
    public Object getParameters() {
        return SessionParametersReader.readParameters(this);
    }

    private SessionContinuation(final CognitoUserSession session, final CognitoDevice device) {
        this.session = session;
        this.device = device;
    }

    public static SessionContinuation create(final CognitoUserSession session, final CognitoDevice device) {
        return SessionContinuationConstructor.constructSessionContinuation(session, device);
    }

    public CognitoUserSession getSession() {
        return session;
    }

    public CognitoDevice getDevice() {
        return device;
    }

    public User getUser() {
        return new User(email, name);
    }

    @Nonnull
    public SessionContinuation setDetails(@Nonnull final String fullName, @Nonnull final String email) {
        Objects.requireNonNull(fullName);
        Objects.requireNonNull(email);
        this.name = fullName;
        this.email = email;
        return this;
    }

    public String getStringParameters() {
        return "";
    }

    @Override
    public void continueTask() {
        AlLog.w("Continuing session tasks...");

        // Checked first so a missing email fails before any account field is written.
        final String email = Objects.requireNonNull(this.email);
        final String authenticationToken = session.getAccessToken().getJWTToken();
        // The id token's JWT string fills the accountNumber argument, while the access token's
        // fills authenticationToken.
        final String accountNumber = session.getIdToken().getJWTToken();

        AccountSetter.setAccount(AccountProvider.getAccount(),
                authenticationToken,
                accountNumber,
                name,
                email
        );

        MainApp.getSettingsInstance().setSchlageAccount(AccountProvider.getAccount());
        // Logs name and email, but fixed placeholders stand in for both tokens.
        AlLog.w("Created [ACME] account -> \n\t\t%s,%s\n\t\t%s\n\t\t%s", name, email, "[REDACTED]", "[REDACTED]");
    }

}
