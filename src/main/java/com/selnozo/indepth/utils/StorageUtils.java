/*
 * Resolves volume ids to folio folders and reports storage changes. Internal storage always
 * resolves, external storage only when mounted, and getPreferredLocation chooses between them. A
 * receiver registered in the constructor turns each media mount or removal broadcast into a
 * dispatch of the storage signal.
 */
package com.selnozo.indepth.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The volumes folios are stored on: the app's internal storage and, when mounted, external storage. */
@Singleton
public class StorageUtils
{
    public static final String INTERNAL = "internal";
    public static final String EXTERNAL = "external";

    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory)
    {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file URI, and a filter without a data scheme would not match
        // them.
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Carries no payload, so listeners must call getLocation again.
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    /** The volume's location, or null when it is not there. */
    public StorageLocation getLocation(String volumeId)
    {
        if (INTERNAL.equals(volumeId))
        {
            // Internal storage is always returned; the folios folder is not created here.
            return new StorageLocation(INTERNAL, new File(_context.getFilesDir(), "folios"));
        }
        if (EXTERNAL.equals(volumeId) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            File dir = _context.getExternalFilesDir(null);
            // getExternalFilesDir can still return null when the storage is unavailable at that
            // moment, and then the volume counts as absent.
            return dir == null ? null : new StorageLocation(EXTERNAL, new File(dir, "folios"));
        }
        return null;
    }

    /** External storage when it is mounted and writable, else internal storage. */
    public StorageLocation getPreferredLocation()
    {
        StorageLocation external = getLocation(EXTERNAL);
        // canWrite creates the external folder as a side effect. Read-only media fail the mounted
        // check, so MEDIA_MOUNTED_READ_ONLY falls back to internal storage.
        return (external != null && external.canWrite()) ? external : getLocation(INTERNAL);
    }

    /** Dispatched when external storage is mounted or removed. */
    public Signal<Void> getStorageChangedSignal()
    {
        return _storageChangedSignal;
    }
}
