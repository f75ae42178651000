/*
 * Shows the library as a filterable list of folios, with an HTML library page above it when that
 * setting is non-empty. Two triggers both post _refreshList to the UI thread: the view model's
 * changed signal and the removal of any operation this activity started. _refreshList copies the
 * view model's displayable folios into the adapter. Typing in the filter sets the view model's
 * constraint and asks for an async update, whose result comes back through the changed signal. A
 * tap reads or downloads a folio, a long press archives it, and the menu signs out; each of these
 * runs as an operation through start().
 */
package com.selnozo.indepth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnozo.indepth.auth.AuthenticationProvider;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.folioview.FolioActivity;
import com.selnozo.indepth.library.HtmlLibraryView;
import com.selnozo.indepth.library.model.LibraryViewModel;
import com.selnozo.indepth.library.operation.FolioDownload;
import com.selnozo.indepth.library.operation.Operation;
import com.selnozo.indepth.library.operation.OperationFactory;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.utils.DpsActivity;
import com.selnozo.indepth.utils.concurrent.BackgroundExecutor;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The library: the displayable folios with a filter; a tap reads or downloads a folio, a long
 * press archives it. An HTML library page is shown above it when its setting names one.
 */
public class LibraryActivity extends DpsActivity
{
    /**
     * Every injected field is null until the graph injects it in onCreate, so nothing may use them
     * before that.
     */
    @Inject LibraryViewModel _viewModel;
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject ThreadUtils _threadUtils;
    @Inject ImageLoader _imageLoader;
    @Inject SettingsService _settingsService;
    @Inject AuthenticationProvider _authenticationProvider;

    private final FolioAdapter _adapter = new FolioAdapter();

    /**
     * Copies the list so the adapter's rows change only here, followed by notifyDataSetChanged; a
     * null list from the view model becomes an empty one. It must run on the UI thread, which is
     * why the handlers post it there.
     */
    private final Runnable _refreshList = new Runnable()
    {
        @Override
        public void run()
        {
            List<Folio> folios = _viewModel.getDisplayableFolios();
            _adapter.setFolios(folios == null ? new ArrayList<Folio>() : new ArrayList<Folio>(folios));
        }
    };

    /**
     * The view model may dispatch from another thread; adapter changes belong on the UI thread, so
     * this only posts the refresh.
     */
    private final Signal.Handler<Void> _changedHandler = new Signal.Handler<Void>()
    {
        @Override
        public void onDispatch(Void value)
        {
            _threadUtils.runOnUiThread(_refreshList);
        }
    };

    /**
     * Raw so that one handler fits operations of any type parameter; start() adds it to the
     * removed signal of each operation it starts.
     */
    @SuppressWarnings("rawtypes")
    private final Signal.Handler _operationRemovedHandler = new Signal.Handler()
    {
        @Override
        public void onDispatch(Object operation)
        {
            _threadUtils.runOnUiThread(_refreshList);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection must come before the settings service and view model are used below.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setContentView(R.layout.library);

        String htmlLibraryUrl = _settingsService.getHtmlLibraryUrl();
        // A null or empty URL leaves the container untouched; only a named page is added and made
        // visible.
        if (!Strings.isNullOrEmpty(htmlLibraryUrl))
        {
            FrameLayout container = (FrameLayout)findViewById(R.id.html_library);
            container.addView(new HtmlLibraryView(this, htmlLibraryUrl));
            container.setVisibility(View.VISIBLE);
        }

        ((EditText)findViewById(R.id.filter)).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after each edit; the filtered folios arrive later through _changedHandler,
                // not from this call.
                _viewModel.setFilterConstraint(s.toString());
                _viewModel.updateDisplayableFoliosAsync();
            }
        });

        ListView list = (ListView)findViewById(R.id.folio_list);
        list.setAdapter(_adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes the adapter's current copy, which can differ from the view
                // model's latest list until the next refresh.
                openFolio(_adapter.getItem(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                Folio folio = _adapter.getItem(position);
                // Only viewable folios are archived. Returning true consumes the long press, so
                // the item click does not also fire.
                if (folio.isViewable())
                {
                    start(_operationFactory.createFolioArchive(folio));
                }
                return true;
            }
        });

        // The handler is added before the first update is requested, so that update's result is
        // not missed.
        _viewModel.getChangedSignal().add(_changedHandler);
        _viewModel.updateDisplayableFoliosAsync();
        start(_operationFactory.createLibraryUpdate());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops view model dispatches to a destroyed activity.
        _viewModel.getChangedSignal().remove(_changedHandler);
    }

    /** Reads a viewable folio; downloads a free one. */
    private void openFolio(Folio folio)
    {
        // A viewable folio opens in the reader with its id. Otherwise only a free folio with no
        // operation already changing its state starts a download, so a second tap during a
        // download does nothing. A folio that is neither viewable nor free is ignored.
        if (folio.isViewable())
        {
            Intent intent = new Intent(this, FolioActivity.class);
            intent.putExtra("folioId", folio.getId());
            startActivity(intent);
        }
        else if (folio.isFree() && folio.getCurrentStateChangingOperation() == null)
        {
            start(_operationFactory.createFolioDownload(folio));
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Operation<?> operation)
    {
        // The removal handler is added before starting, so a removal during start still triggers a
        // refresh.
        operation.getRemovedSignal().add(_operationRemovedHandler);
        try
        {
            operation.start(_executor);
        }
        catch (Operation.DoubleStartException e)
        {
            // A second start is only logged. The list is still refreshed below.
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
        // Called directly because start() is only reached from UI-thread callbacks. It makes a new
        // operation's state, such as downloading, show at once.
        _refreshList.run();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.library, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Sign-out runs as an operation like the others. Any other item goes to the superclass.
        if (item.getItemId() == R.id.sign_out)
        {
            start(_operationFactory.createSignOut());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Asks for a user name and password and signs in with them. */
    public void showAuthentication()
    {
        // Builds the form in code. The password field uses the password input variation so its
        // text is masked.
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText userName = new EditText(this);
        userName.setHint(R.string.user_name);
        final EditText password = new EditText(this);
        password.setHint(R.string.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(userName);
        form.addView(password);
        new AlertDialog.Builder(this)
                .setTitle(R.string.sign_in)
                .setView(form)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Both fields are read when the button is pressed.
                        signIn(userName.getText().toString(), password.getText().toString());
                    }
                })
                .show();
    }

    private void signIn(final String userName, final String password)
    {
        // Sign-in does network work, so it runs on the background executor. A refusal and an
        // IOException show the same toast, and DpsLog.toast posts to the main looper, so it may be
        // called from here. Success shows nothing here; the provider's authentication signal
        // carries the change.
        _executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (!_authenticationProvider.signIn(userName, password))
                    {
                        DpsLog.toast(DpsLogCategory.AUTHENTICATION, getString(R.string.sign_in_refused));
                    }
                }
                catch (IOException e)
                {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, e);
                    DpsLog.toast(DpsLogCategory.AUTHENTICATION, getString(R.string.sign_in_refused));
                }
            }
        });
    }

    /** The folios' rows: cover, title, number and state. */
    private class FolioAdapter extends BaseAdapter
    {
        /**
         * Starts empty, so the list shows no rows before the first refresh.
         */
        private List<Folio> _folios = new ArrayList<Folio>();

        void setFolios(List<Folio> folios)
        {
            // Keeps the list it is given; the caller passes a fresh copy.
            _folios = folios;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return _folios.size();
        }

        @Override
        public Folio getItem(int position)
        {
            return _folios.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses the recycled row when there is one. Inflating with the parent and false gives
            // layout params without attaching the row.
            View row = convertView != null ? convertView : LayoutInflater.from(LibraryActivity.this).inflate(R.layout.folio_item, parent, false);
            Folio folio = getItem(position);
            ((TextView)row.findViewById(R.id.title)).setText(folio.getMagazineTitle());
            ((TextView)row.findViewById(R.id.number)).setText(folio.getFolioNumber());
            ((TextView)row.findViewById(R.id.state)).setText(getState(folio));
            // The image loader fills the cover asynchronously into the possibly reused ImageView.
            _imageLoader.displayImage(folio.getCoverUrl(), (ImageView)row.findViewById(R.id.cover));
            return row;
        }

        /**
         * Checks in order: ready, downloading, free, then the price. With no price it shows the
         * entitlement type, or an empty string when that is null. For example, a folio that is not
         * viewable, not downloading and not free, with price "" and entitlement type null, shows
         * "". With price "2.99" it shows "2.99".
         */
        private String getState(Folio folio)
        {
            if (folio.isViewable())
            {
                return getString(R.string.state_ready);
            }
            if (folio.getCurrentStateChangingOperation() instanceof FolioDownload)
            {
                return getString(R.string.state_downloading);
            }
            if (folio.isFree())
            {
                return getString(R.string.state_free);
            }
            return Strings.isNullOrEmpty(folio.getPrice()) ? Strings.nullToEmpty(folio.getEntitlementType()) : folio.getPrice();
        }
    }
}
