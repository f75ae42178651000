/*
 * Creates the reader's view controllers and hands each the injected singletons it needs, so
 * callers supply only the activity and the folio. Its fields are filled by injection after
 * construction, so the create methods rely on injection having completed.
 */
package com.selnozo.indepth.folioview.controller;

import android.app.Activity;

import com.selnozo.indepth.content.RendererFactory;
import com.selnozo.indepth.folioview.gesture.FolioViewGestureDetector;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory
{
    /**
     * The one NavigationController singleton is shared by every FolioViewController this factory
     * creates.
     */
    @Inject NavigationController _navigationController;
    @Inject RendererFactory _rendererFactory;
    @Inject ThreadUtils _threadUtils;
    @Inject FolioViewGestureDetector _gestureDetector;

    @Inject
    public ViewControllerFactory()
    {
    }

    public HudViewController createHudViewController(Activity activity, Folio folio)
    {
        return new HudViewController(activity, folio, _threadUtils);
    }

    public FolioViewController createFolioController(Folio folio, Activity activity)
    {
        return new FolioViewController(folio, activity, _navigationController, _rendererFactory, _threadUtils, _gestureDetector);
    }
}
