package com.selnozo.indepth.auth;

/** Registered by ApplicationModule; nothing uses it yet. */
public class AuthenticationHandler
{
}
