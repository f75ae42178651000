package com.selnozo.indepth.library.model;

import com.selnozo.indepth.MainApplication;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.library.operation.FolioArchive;
import com.selnozo.indepth.library.operation.FolioDownload;
import com.selnozo.indepth.library.operation.FolioDownloadProgress;
import com.selnozo.indepth.library.operation.LibraryUpdate;
import com.selnozo.indepth.library.operation.Operation;
import com.selnozo.indepth.library.operation.OperationManager;
import com.selnozo.indepth.library.operation.SignOut;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.PropertyChange;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;
import com.selnozo.indepth.utils.RenditionUtils;
import com.selnozo.indepth.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A view model for the library. It will handle making data from the Library model
 * available to views.
 */
@Singleton
public class LibraryViewModel
{
    /** Constructs a new instance of this class. */
    @Inject
    public LibraryViewModel(final SignalFactory signalFactory,
                            final LibraryModel libraryModel)
    {
        // Fills the @Inject fields now, so _operationManager is already set when the next line
        // subscribes to it.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        _operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);

        // The field is final, so it must be assigned here. It exists before the model subscription
        // below, so any refresh that a model change triggers finds it in place.
        _changedSignal = signalFactory.createSignal();
        libraryModel.getChangedSignal().add(_changeHandler);
    }

    /**
     * Gets the signal which is used to notify view that data has changed.
     *
     * @return The signal which is used to notify view that data has changed.
     */
    public SignalFactory.SignalImpl<Void> getChangedSignal()
    {
        return _changedSignal;
    }

    /** Queues an asynchronous operation to update the data. */
    public void updateDisplayableFoliosAsync()
    {
        // Runs on the background executor, so the changed signal is dispatched from that thread
        // and not from the caller's.
        this._executor.execute(new Runnable()
        {
            /** {@inheritDoc} */
            @Override
            public void run()
            {
                updateDisplayableFolios();
            }
        });
    }

    /**
     * Synchronously updates the list of Folios which is being displayed given the contents of the
     * Library model and the filter constraint.
     */
    public void updateDisplayableFolios()
    {
        // Read once through the synchronized getter, so the whole pass filters with one value even
        // if the constraint is set during the pass.
        final String filterConstraint = getFilterConstraint();
        // A copy of the model's values, so removing folios below never changes the model's map.
        List<Folio> folios = new ArrayList<Folio>(_libraryModel.getFolios().values());

        /*
         * Filter out undesired folios.
         */
        for (Iterator<Folio> iterator = folios.iterator(); iterator.hasNext();)
        {
            Folio folio = iterator.next();

            // In content viewer mode only free or viewable folios stay. Price, entitlement and a
            // running operation are not considered.
            if (this._settingsService.isAdobeContentViewer())
            {
                // Hide issues that are neither free nor viewable
                if ((folio.isFree() || folio.isViewable()) && folioMatchesConstraint(folio, filterConstraint))
                {
                    // Folio is free or viewable and matches search
                    continue;
                }

                iterator.remove();
                continue;
            }

            // Either a non-empty entitlement type or a non-empty price counts. Null and "" are
            // treated alike.
            boolean hasPrice = !Strings.isNullOrEmpty(folio.getEntitlementType()) || !Strings.isNullOrEmpty(folio.getPrice());

            // If the folio is not viewable, not being downloaded, not free and has no entitlement type or price, hide it from the list
            if ((folio.isViewable() || folio.getCurrentStateChangingOperation() != null || folio.isFree() || hasPrice)
                    && folioMatchesConstraint(folio, filterConstraint))
            {
                // Folio is viewable or in the process of being viewable and matches search
                continue;
            }

            // Reached when the folio is not shown for any reason, or it fails the search.
            iterator.remove();
        }

        // Sorted before the equality check, so the same folios in a new order still count as a
        // change.
        Collections.sort(folios, this._folioComparator);

        // Only update and notify if something has changed
        if (!folios.equals(this._displayableFolios))
        {
            // The stored list is replaced, not mutated, so a list a caller already holds stays as
            // it was. The first run always dispatches, even with no folios, because the field
            // starts as null.
            this._displayableFolios = folios;

            /*
             * Notify that data has changed.
             */
            _changedSignal.dispatch(null);
        }
    }

    /**
     * Gets the list of Folios which the view is displaying. <em>This method is not thread-safe</em>:
     * the caller needs to synchronize access to the model.
     *
     * @return The list of Folios.
     */
    public List<Folio> getDisplayableFolios()
    {
        // Returns the stored list itself, which is null until the first update has run.
        return _displayableFolios;
    }

    /**
     * Determines if a Folio can be represented by a given CharSequence.
     *
     * @param folio
     *        Folio to test against the constraint.
     * @param constraint
     *        Constraint to match against.
     * @return True if constraint matches, false otherwise.
     */
    private boolean folioMatchesConstraint(final Folio folio, final CharSequence constraint)
    {
        // A null or empty constraint matches every folio.
        boolean result = true;

        if (constraint != null && constraint.length() != 0)
        {
            // Constraint is not null and not empty, so the filter is active. We know something about the folio now.
            // Start assuming the folio does not match this constraint.
            result = false;

            // Both sides are upper-cased, so the match ignores case. For example, "abc" matches a
            // title "ABCDE" as a substring.
            final String normalConstraint = constraint.toString().toUpperCase();

            // Magazine title, folio number or product id has to be non-null and needs to contain the constraint.
            if ((folio.getMagazineTitle() != null && folio.getMagazineTitle().toUpperCase().contains(normalConstraint)) ||

                (folio.getFolioNumber() != null && folio.getFolioNumber().toUpperCase().contains(normalConstraint)) ||

                (folio.getProductId() != null && folio.getProductId().toUpperCase().contains(normalConstraint)))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Sets the value of the filter constraint, which is used in filtering the displayable Folios.
     *
     * @param filterConstraint
     *        Value of the filter constraint.
     */
    public synchronized void setFilterConstraint(final String filterConstraint)
    {
        // Only stores the value. The list is not refiltered until an update is run.
        _filterConstraint = filterConstraint;
    }

    /**
     * Gets the value of the filter constraint, which is used in filtering the displayable Folios.
     *
     * @return Value of the filter constraint.
     */
    public synchronized String getFilterConstraint()
    {
        return _filterConstraint;
    }

    /** Injected dependencies. */
    @Inject LibraryModel _libraryModel;
    @Inject BackgroundExecutor _executor;
    @Inject RenditionUtils _renditionUtils;
    @Inject SettingsService _settingsService;
    @Inject OperationManager _operationManager;

    /** The changedSignal, which is used to notify view that data has been changed. */
    private final SignalFactory.SignalImpl<Void> _changedSignal;

    /**
     * The list of Folio objects which are displayed.
     */
    private List<Folio> _displayableFolios = null;

    /** The filter constraint in force. */
    private String _filterConstraint = null;

    /**
     * Handler which is notified when signalled that the data has changed.
     */
    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler =
        new Signal.Handler<List<PropertyChange<LibraryModel>>>()
    {
        /** {@inheritDoc} */
        public void onDispatch(final List<PropertyChange<LibraryModel>> changes)
        {
            for (final PropertyChange<LibraryModel> change : changes)
            {
                // Only changes to the current operation matter; other properties are ignored.
                if (change.getPropertyName().equals("currentStateChangingOperation"))
                {
                    // The operation is read from the model when the change is dispatched, not from
                    // the change object.
                    Operation operation = _libraryModel.getCurrentStateChangingOperation();

                    // A null operation fails both instanceof tests, so nothing is attached.
                    // addOnce makes the handler fire once per operation.
                    if (operation instanceof LibraryUpdate || operation instanceof SignOut)
                    {
                        // Update viewable folios when the library update or sign out has completed.
                        operation.getWorkDoneSignal().addOnce(_updateDoneHandler);
                    }

                }
            }
        }
    };

    /**
     * Handler which is called to notify that the update has finished. This allows us to clean up list by hiding
     * folios that are not available.
     */
    private final Signal.Handler<Operation<Void>> _updateDoneHandler =
        new Signal.Handler<Operation<Void>>()
    {
        @Override
        public void onDispatch(Operation<Void> operation)
        {
            // If update was successful update viewable folios
            if (operation.getThrowable() == null)
            {
                // After a failed update or sign-out the displayed list is left unchanged.
                updateDisplayableFoliosAsync();
            }
        }
    };

    /**
     * Handler which is called when an operation is added. Folio downloads and archives get a handler
     * attached which is notified when they are removed.
     */
    private final Signal.Handler<List<Operation<?>>> _operationAddedHandler =
        new Signal.Handler<List<Operation<?>>>()
    {
        @Override
        public void onDispatch(List<Operation<?>> operations)
        {
            // Only the first added operation is examined, and an empty list would throw here.
            Operation<?> createdOperation = operations.get(0);

            if (createdOperation != null)
            {
                if (createdOperation instanceof FolioDownload)
                {
                    FolioDownload downloadOperation = (FolioDownload)createdOperation;

                    // Set up a handler for when the download is finished
                    downloadOperation.getRemovedSignal().add(_folioDownloadDoneHandler);
                }
                else if (createdOperation instanceof FolioArchive)
                {
                    FolioArchive archiveOperation = (FolioArchive) createdOperation;

                    // Set up a handler for when the archive is finished
                    archiveOperation.getRemovedSignal().add(_folioArchiveDoneHandler);
                }
            }
        }
    };


    /**
     * Handler which is notified when a folio download is removed. It does nothing.
     */
    private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler =
        new Signal.Handler<Operation<FolioDownloadProgress>>()
    {
        @Override
        public void onDispatch(Operation<FolioDownloadProgress> operation)
        {
        }
    };

    /**
     * Handler which is notified when a folio archive is removed. It does nothing.
     */
    private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler =
        new Signal.Handler<Operation<Void>>()
    {
        @Override
        public void onDispatch(Operation<Void> operation)
        {
            //This method not used but required for Signal.
        }
    };

    /**
     * Comparator for comparing Folio objects. The ordering is defined as follows:
     * 1) <code>null</code> is smaller than any non-null value.
     * 2) Folios are sorted by publication date in descending order:
     *    the latest one should be first.
     * 3) Then folios are sorted by magazine title in alphabetically ascending order:
     *    A, B, C, ..., Z
     * 4) Then folios are sorted by upcode in alphabetically ascending order:
     *    A, B, C, ..., Z
     * 5) Stage folios come before live folios.
     */
    public final Comparator<Folio> _folioComparator = new Comparator<Folio>()
    {
        /**
         * The collation is described above.
         *
         * @param left
         *        Left-side Folio.
         * @param right
         *        Right-side Folio.
         * @return Negative value if left is less than right, positive value if right is less than left, or zero if
         *         they are equal.
         */
        public int compare(final Folio left, final Folio right)
        {
            // Each step runs only when every earlier step gave 0: date, then title, then folio
            // number, then stage.
            int result;

            // Get the two dates and supply a value if one or the other is null.
            final Date leftDate = left.getDate();
            final Date rightDate = right.getDate();

            // The null checks come before the date comparison is reversed, so undated folios sort
            // ahead of all dated ones, even the newest.
            if (leftDate == null && rightDate == null)
            {
                // Both are null, so they're equal.
                result = 0;
            }
            else if (leftDate == null)
            {
                // Left date is null, right date is not, so left is less than right.
                result = -1;
            }
            else if (rightDate == null)
            {
                // Left date is not null, right date is, so left is greater than right.
                result = +1;
            }
            else
            {
                //The dates needs to be reversed as we are sorting descending
                result = -leftDate.compareTo(rightDate);
            }

            // If everything matches so far, examine the magazine titles.
            if (result == 0)
            {
                // Get the two magazine titles.
                final String leftTitle = left.getMagazineTitle();
                final String rightTitle = right.getMagazineTitle();

                if (leftTitle == null && rightTitle == null)
                {
                    // Both are null; they're equal.
                    result = 0;
                }
                else if (leftTitle == null)
                {
                    // Left title is null, right title is not; left is less than right.
                    result = -1;
                }
                else if (rightTitle == null)
                {
                    // Left title is not null, right title is; left is greater than right.
                    result = +1;
                }
                else
                {
                    // Compare the two titles, disregarding their case.
                    result = leftTitle.compareToIgnoreCase(rightTitle);
                }

                // If there's still no difference, examine the upcodes.
                if (result == 0)
                {
                    // Get the two upcodes.
                    final String leftUpcode = left.getFolioNumber();
                    final String rightUpcode = right.getFolioNumber();

                    if (leftUpcode == null && rightUpcode == null)
                    {
                        // Both are null; they're equal.
                        result = 0;
                    }
                    else if (leftUpcode == null)
                    {
                        // Left upcode is null, right upcode is not; left is less than right.
                        result = -1;
                    }
                    else if (rightUpcode == null)
                    {
                        // Left upcode is not null, right upcode is; left is greater than right.
                        result = +1;
                    }
                    else
                    {
                        // Compare the two upcodes, disregarding their case.
                        result = leftUpcode.compareToIgnoreCase(rightUpcode);
                    }
                }

                // If there's still no difference, put stage folios first.
                if (result == 0)
                {
                    boolean leftIsStage = left.isStage();
                    boolean rightIsStage = right.isStage();

                    // The arguments are swapped so that stage sorts first. Left stage and right
                    // live gives false.compareTo(true), which is -1.
                    result = ((Boolean)rightIsStage).compareTo(leftIsStage);
                }
            }

            return result;
        }
    };
}
