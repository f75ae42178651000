/*
 * Tracks the device's connection. The constructor registers a receiver for connectivity broadcasts
 * on the given Context. Each broadcast re-reads the active network from ConnectivityManager and
 * dispatches it on the signal, so listeners get the current state rather than the broadcast's
 * extras.
 */
package com.selnozo.indepth.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The device's network, and a signal of its changes. */
@Singleton
public class NetworkUtils
{
    private final ConnectivityManager _connectivityManager;
    private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory)
    {
        _connectivityManager = connectivityManager;
        _networkChangedSignal = signalFactory.createSignal();
        // The @Singleton scope keeps this to one registration per object graph.
        context.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                _networkChangedSignal.dispatch(getNetworkInfo());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetworkInfo getNetworkInfo()
    {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public boolean isOnline()
    {
        NetworkInfo networkInfo = getNetworkInfo();
        // Null means no active network, and a network that exists but is still connecting also
        // counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Dispatched with the active network (or null) when connectivity changes. */
    public Signal<NetworkInfo> getNetworkChangedSignal()
    {
        return _networkChangedSignal;
    }
}
