package com.selnozo.indepth.auth;

import com.selnozo.indepth.signal.Signal;

import java.io.IOException;

/** Who the user is signed in as, for the library and its bridge. */
public interface AuthenticationProvider
{
    boolean isAuthenticated();

    /** Dispatched with the new state when the user signs in or out. */
    Signal<Boolean> getAuthenticationChangedSignal();

    /**
     * Signs in at the sign-in URL setting.
     *
     * @return false when the server refuses the user and password
     * @throws IOException when the server can't be reached
     */
    boolean signIn(String userName, String password) throws IOException;

    void signOut();
}
