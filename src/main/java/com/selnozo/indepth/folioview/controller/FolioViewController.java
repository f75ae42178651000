/*
 * Builds and keeps the reader's view tree: a vertical strip of pages inside a ScrollView, and a
 * table of contents ListView in the left drawer, both held by a FolioDrawerLayout. It listens to
 * the navigation controller's article-changed signal and to every article's changed signal; either
 * one posts _refresh to the UI thread, which shows the navigation controller's current article.
 * showArticle rebuilds the pages only when the index or that article's parsed state differs from
 * what is shown, using WebViews for HTML pages and ImageViews that the RendererFactory fills later
 * for PDF pages. onDestroy detaches the handlers that the constructor attaches.
 */
package com.selnozo.indepth.folioview.controller;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.selnozo.indepth.content.RendererFactory;
import com.selnozo.indepth.folioview.gesture.FolioViewGestureDetector;
import com.selnozo.indepth.folioview.view.FolioDrawerLayout;
import com.selnozo.indepth.image.RefCountedBitmap;
import com.selnozo.indepth.jsapi.ReadingApiMediator;
import com.selnozo.indepth.model.Article;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.FolioPart;
import com.selnozo.indepth.model.PropertyChange;
import com.selnozo.indepth.pdf.PdfPageBitmapRequest;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's view: the pages of the article in focus, shown once it is parsed, and the table of
 * contents in the left drawer.
 */
public class FolioViewController
{
    /** The name of an HTML page's bridge object (see the README). */
    public static final String BRIDGE_NAME = "indepthBridge";

    private final Folio _folio;
    private final Activity _activity;
    private final NavigationController _navigationController;
    private final RendererFactory _rendererFactory;
    private final ThreadUtils _threadUtils;
    private final FolioDrawerLayout _view;
    private final LinearLayout _pages;
    /**
     * -1 matches no article, so the first showArticle call with a valid index always builds pages.
     */
    private int _shownIndex = -1;
    /**
     * Kept with the index so that the same article is rebuilt once its parsed state changes.
     */
    private boolean _shownParsed = false;

    /**
     * Shared by both handlers; it reads the current index when it runs, not when posted, so later
     * queued runs find nothing changed and return early.
     */
    private final Runnable _refresh = new Runnable()
    {
        @Override
        public void run()
        {
            showArticle(_navigationController.getCurrentIndex());
        }
    };

    private final Signal.Handler<Integer> _articleChangedHandler = new Signal.Handler<Integer>()
    {
        @Override
        public void onDispatch(Integer index)
        {
            // The signal can be dispatched on the navigating caller's thread, so view work is
            // moved to the UI thread; the index passed in is not used.
            _threadUtils.runOnUiThread(_refresh);
        }
    };

    private final Signal.Handler<List<PropertyChange<FolioPart>>> _articleParsedHandler = new Signal.Handler<List<PropertyChange<FolioPart>>>()
    {
        @Override
        public void onDispatch(List<PropertyChange<FolioPart>> changes)
        {
            // A change to any article triggers this; showArticle drops changes that leave the
            // shown article as it is.
            _threadUtils.runOnUiThread(_refresh);
        }
    };

    public FolioViewController(Folio folio, Activity activity, NavigationController navigationController,
            RendererFactory rendererFactory, ThreadUtils threadUtils, FolioViewGestureDetector gestureDetector)
    {
        _folio = folio;
        _activity = activity;
        _navigationController = navigationController;
        _rendererFactory = rendererFactory;
        _threadUtils = threadUtils;

        ScrollView content = new ScrollView(activity);
        _pages = new LinearLayout(activity);
        _pages.setOrientation(LinearLayout.VERTICAL);
        content.addView(_pages);

        List<String> titles = new ArrayList<String>();
        for (Article article : folio.getArticles())
        {
            // The title falls back to the id; list positions equal article indexes, which the
            // click handler relies on.
            titles.add(article.getTitle() == null ? article.getId() : article.getTitle());
            // The same handler goes on every article and is removed from each in onDestroy.
            article.getChangedSignal().add(_articleParsedHandler);
        }
        ListView toc = new ListView(activity);
        toc.setBackgroundColor(Color.DKGRAY);
        toc.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
        toc.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // _view is assigned later in this constructor, but a click can only arrive after
                // it is built.
                _view.closeDrawer(Gravity.LEFT);
                // goToArticle ignores the article already shown, so such a click only closes the
                // drawer.
                _navigationController.goToArticle(position);
            }
        });

        // A screen 1080 px wide gives a 720 px drawer; multiplying first keeps the integer
        // division exact enough.
        int drawerWidth = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        _view = new FolioDrawerLayout(activity, content, toc, drawerWidth, gestureDetector);
        _navigationController.getArticleChangedSignal().add(_articleChangedHandler);
        // Shows the current article at once rather than waiting for a signal.
        showArticle(_navigationController.getCurrentIndex());
    }

    public View getView()
    {
        return _view;
    }

    public void onDestroy()
    {
        _navigationController.getArticleChangedSignal().remove(_articleChangedHandler);
        for (Article article : _folio.getArticles())
        {
            article.getChangedSignal().remove(_articleParsedHandler);
        }
        // Drops the page views so the content holds none of them after destruction.
        _pages.removeAllViews();
    }

    private void showArticle(int index)
    {
        List<Article> articles = _folio.getArticles();
        // In a right-bound folio with no articles getCurrentIndex gives -1, and that ends here.
        if (index < 0 || index >= articles.size())
        {
            return;
        }
        Article article = articles.get(index);
        // If article 2 was shown unparsed and its parsed signal arrives, isParsed now differs, so
        // its pages are rebuilt; other repeats stop here.
        if (index == _shownIndex && _shownParsed == article.isParsed())
        {
            return;
        }
        _shownIndex = index;
        _shownParsed = article.isParsed();
        // Old pages go before the new ones are added, so pages of two articles never mix.
        _pages.removeAllViews();
        for (File page : article.getPages())
        {
            // The check ignores case: "P1.PDF" becomes an image page and any other name a web
            // page.
            _pages.addView(page.getName().toLowerCase().endsWith(".pdf") ? createPdfPage(page) : createHtmlPage(page));
        }
    }

    private View createHtmlPage(File page)
    {
        WebView webView = new WebView(_activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript must be on for the page's scripts to reach the mediator under BRIDGE_NAME.
        webView.addJavascriptInterface(new ReadingApiMediator(webView), BRIDGE_NAME);
        // Each web page is one screen height tall and as wide as its parent, so pages stack one
        // screen at a time in the scroll view.
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _activity.getResources().getDisplayMetrics().heightPixels));
        webView.loadUrl(Uri.fromFile(page).toString());
        return webView;
    }

    private View createPdfPage(File page)
    {
        final ImageView imageView = new ImageView(_activity);
        imageView.setAdjustViewBounds(true);
        int width = _activity.getResources().getDisplayMetrics().widthPixels;
        // The bitmap asked for has the screen's width and four thirds of it as height, for example
        // 1080 by 1440.
        _rendererFactory.renderPage(page, width, width * 4 / 3, new PdfPageBitmapRequest.Listener()
        {
            @Override
            public void onPageBitmap(final RefCountedBitmap bitmap)
            {
                // The listener may be called off the UI thread, so the bitmap is set on it.
                _threadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        imageView.setImageBitmap(bitmap.getBitmap());
                    }
                });
            }
        });
        // Returned empty; the image arrives when rendering finishes.
        return imageView;
    }
}
