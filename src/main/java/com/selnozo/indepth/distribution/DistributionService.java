/*
 * Signs in by posting the user and password to the sign-in URL setting. Any non-blank answer
 * counts as success. It keeps only a signed-in flag, and dispatches the new state on each
 * successful sign-in and on every sign-out.
 */
package com.selnozo.indepth.distribution;

import com.selnozo.indepth.auth.AuthenticationProvider;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;
import com.selnozo.indepth.utils.HttpUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The content viewer's sign-in: the user signs in at the sign-in URL setting to reach the folios
 * distributed to them. It keeps no token for the library page.
 */
@Singleton
public class DistributionService implements AuthenticationProvider
{
    private final SettingsService _settingsService;
    private final HttpUtils _httpUtils;
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    /**
     * Volatile because signIn can run on a background thread while isAuthenticated is read
     * elsewhere.
     */
    private volatile boolean _authenticated = false;

    @Inject
    public DistributionService(SettingsService settingsService, HttpUtils httpUtils, SignalFactory signalFactory)
    {
        _settingsService = settingsService;
        _httpUtils = httpUtils;
        _authenticationChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated()
    {
        return _authenticated;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal()
    {
        return _authenticationChangedSignal;
    }

    @Override
    public boolean signIn(String userName, String password) throws IOException
    {
        String answer = _httpUtils.signIn(_settingsService.getSignInUrl(), userName, password);
        // A null or blank answer returns false without changing the flag or dispatching.
        if (answer == null || answer.trim().isEmpty())
        {
            return false;
        }
        // Set before dispatching, so handlers that call isAuthenticated see true.
        _authenticated = true;
        _authenticationChangedSignal.dispatch(true);
        return true;
    }

    @Override
    public void signOut()
    {
        // Dispatches false even when the user was not signed in.
        _authenticated = false;
        _authenticationChangedSignal.dispatch(false);
    }
}
