/*
 * Tracks which article of the current folio is in focus through the folio's ScrollPosition, and
 * keeps a back stack of positions left by goToArticle so that goToLastSavedPosition can return to
 * them. setCurrentFolio must be called before any index or navigation method, since each reads
 * _folio. State changes happen under the object lock, while signals are dispatched after it is
 * released, so handlers can call back in. gotoLibrary leaves the reader by starting
 * LibraryActivity.
 */
package com.selnozo.indepth.folioview.controller;

import android.content.Context;
import android.content.Intent;

import com.selnozo.indepth.LibraryActivity;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.ScrollPosition;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reader between the articles of its folio, keeping the positions left on a back stack.
 */
@Singleton
public class NavigationController
{
    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
    private final SignalFactory.SignalImpl<Integer> _articleChangedSignal;
    /**
     * Newest position on top; it only ever holds positions of the current folio.
     */
    private final Deque<ScrollPosition> _backStack = new ArrayDeque<ScrollPosition>();
    private Folio _folio = null;

    @Inject
    public NavigationController(Context context, SignalFactory signalFactory)
    {
        _context = context;
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
        _articleChangedSignal = signalFactory.createSignal();
    }

    public synchronized void setCurrentFolio(Folio folio)
    {
        _folio = folio;
        // Positions of the previous folio would point at the wrong articles, so they are dropped.
        _backStack.clear();
    }

    /** The article in focus: the saved one, else the first in reading order. */
    public synchronized int getCurrentIndex()
    {
        ScrollPosition position = _folio.getScrollPosition();
        // BEGINNING means nothing saved yet: a right-bound folio of 5 articles starts at 4, a
        // left-bound one at 0, and an empty right-bound one gives -1.
        if (position.equals(ScrollPosition.BEGINNING))
        {
            return _folio.isRightBinding() ? _folio.getArticles().size() - 1 : 0;
        }
        return position.getFocusIndex();
    }

    /** Goes to an article, saving the position left. */
    public void goToArticle(int index)
    {
        synchronized (this)
        {
            // Java locks are reentrant, so calling this synchronized method while holding the lock
            // is allowed.
            int current = getCurrentIndex();
            // The current article or an index out of range changes nothing and dispatches no
            // signal.
            if (index == current || index < 0 || index >= _folio.getArticles().size())
            {
                return;
            }
            // The article left is saved as a position built from its index alone.
            _backStack.push(new ScrollPosition(current));
            _folio.setScrollPosition(new ScrollPosition(index));
        }
        // Position-saved is dispatched before article-changed, both outside the lock.
        _newPositionSavedSignal.dispatch(null);
        _articleChangedSignal.dispatch(index);
    }

    public synchronized boolean canGoToPreviousReadingPosition()
    {
        return !_backStack.isEmpty();
    }

    /** Goes back to the last position saved. */
    public void goToLastSavedPosition()
    {
        ScrollPosition position;
        synchronized (this)
        {
            if (_backStack.isEmpty())
            {
                return;
            }
            // After moving 0 to 3 to 5, back goes to 3 and then to 0, and the stack is then empty.
            position = _backStack.pop();
            _folio.setScrollPosition(position);
        }
        _navigatedBackSignal.dispatch(null);
        // Handlers get the restored article's index, as they do after goToArticle.
        _articleChangedSignal.dispatch(position.getFocusIndex());
    }

    /** Back to the library. */
    public void gotoLibrary()
    {
        Intent intent = new Intent(_context, LibraryActivity.class);
        // CLEAR_TOP finishes activities above an existing library activity; NEW_TASK allows
        // starting from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(intent);
    }

    public Signal<Void> getNewPositionSavedSignal()
    {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal()
    {
        return _navigatedBackSignal;
    }

    /** Dispatched with the index of the article navigated to. */
    public Signal<Integer> getArticleChangedSignal()
    {
        return _articleChangedSignal;
    }
}
