package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.auth.AuthenticationProvider;
import com.selnozo.indepth.library.model.LibraryModel;

import javax.inject.Inject;

/** Signs the user out; owned by the library while it runs. */
public class SignOut extends Operation<Void>
{
    @Inject AuthenticationProvider _authenticationProvider;

    public SignOut(LibraryModel libraryModel)
    {
        super(true);
        setOwner(libraryModel);
    }

    @Override
    public void doWork() throws Throwable
    {
        _authenticationProvider.signOut();
    }
}
