/*
 * Keeps static references to the one application instance and the resumed activity. In onCreate it
 * builds the Dagger object graph from ApplicationModule and injects static fields. Activities then
 * inject themselves through getApplication().getApplicationGraph().
 */
package com.selnozo.indepth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.selnozo.indepth.utils.Version;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph that every injected class is served from.
 */
public class MainApplication extends Application
{
    public static final Version VIEWER_VERSION = new Version(1, 0);

    /**
     * Set in onCreate; getAppContext dereferences it, so it fails before then.
     */
    private static MainApplication _application;
    private static Activity _currentActivity;

    private ObjectGraph _applicationGraph;

    public static MainApplication getApplication()
    {
        return _application;
    }

    public static Context getAppContext()
    {
        return _application.getApplicationContext();
    }

    /** The activity that is resumed now, or null. */
    public static Activity getCurrentActivity()
    {
        return _currentActivity;
    }

    /**
     * Callers set and clear this themselves; nothing here tracks activity lifecycles.
     */
    public static void setCurrentActivity(Activity activity)
    {
        _currentActivity = activity;
    }

    public ObjectGraph getApplicationGraph()
    {
        return _applicationGraph;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Fills static @Inject fields of the classes the module lists for static injection.
        _applicationGraph.injectStatics();
    }
}
