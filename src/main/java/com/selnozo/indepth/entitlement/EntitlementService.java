/*
 * Signs in at the sign-in URL setting and treats the trimmed, non-blank answer as the token. The
 * user name and token are set together under this object's lock. Being authenticated means holding
 * a token. Every sign-in or sign-out dispatches the token signal and then the authentication
 * signal.
 */
package com.selnozo.indepth.entitlement;

import com.selnozo.indepth.auth.AuthenticationProvider;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;
import com.selnozo.indepth.utils.HttpUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in at the entitlement server (the sign-in URL setting), which answers a good
 * user and password with a token.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider
{
    private final SettingsService _settingsService;
    private final HttpUtils _httpUtils;
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    private final SignalFactory.SignalImpl<String> _tokenChangedSignal;
    /**
     * Both fields are guarded by this and are null when signed out.
     */
    private String _userName = null;
    private String _token = null;

    @Inject
    public EntitlementService(SettingsService settingsService, HttpUtils httpUtils, SignalFactory signalFactory)
    {
        _settingsService = settingsService;
        _httpUtils = httpUtils;
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    @Override
    public synchronized boolean isAuthenticated()
    {
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal()
    {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedSignal()
    {
        return _tokenChangedSignal;
    }

    public synchronized String getToken()
    {
        return _token;
    }

    public synchronized String getUserName()
    {
        return _userName;
    }

    @Override
    public boolean signIn(String userName, String password) throws IOException
    {
        String token = _httpUtils.signIn(_settingsService.getSignInUrl(), userName, password);
        // A null or blank answer returns false and keeps any earlier credentials.
        if (token == null || token.trim().isEmpty())
        {
            return false;
        }
        // The token is stored trimmed, so surrounding whitespace in the answer is dropped.
        setCredentials(userName, token.trim());
        return true;
    }

    @Override
    public void signOut()
    {
        // Clears both fields and dispatches null and false, even if nobody was signed in.
        setCredentials(null, null);
    }

    private void setCredentials(String userName, String token)
    {
        // Fields change under the lock, but the signals are dispatched outside it. Handlers that
        // call getToken or isAuthenticated therefore see the new values and can't deadlock on this
        // lock. The token signal goes first, then the authentication state.
        synchronized (this)
        {
            _userName = userName;
            _token = token;
        }
        _tokenChangedSignal.dispatch(token);
        _authenticationChangedSignal.dispatch(token != null);
    }
}
