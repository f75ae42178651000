/*
 * Shows one folio full screen. onCreate resolves the Folio from intent extras, either by library
 * id or by reading a manifest from a directory URI. It then checks the folio's supported
 * orientations against the device and, only when they already match, builds the view, wires
 * gestures and signals, and starts a background lazy parse. _folioParseOperation is shared by
 * onCreate, the parse completion handler and onDestroy, so it is only touched under
 * _folioParseOperationLock. The orientation recorded in _viewModel is compared with the device
 * orientation on resume and on configuration changes to decide whether to recreate the activity.
 * onPause persists the folio off the UI thread.
 */
package com.selnozo.indepth.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.selnozo.indepth.MainApplication;
import com.selnozo.indepth.content.ContentFactory;
import com.selnozo.indepth.content.MediaPlaybackManager;
import com.selnozo.indepth.content.RendererFactory;
import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.foliomodel.SupportedOrientations;
import com.selnozo.indepth.foliomodel.parser.FolioReaderException;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.folioview.controller.FolioViewController;
import com.selnozo.indepth.folioview.controller.HudViewController;
import com.selnozo.indepth.folioview.controller.NavigationController;
import com.selnozo.indepth.folioview.controller.ViewControllerFactory;
import com.selnozo.indepth.folioview.gesture.FolioViewGestureDetector;
import com.selnozo.indepth.folioview.gesture.FolioViewGestureListener;
import com.selnozo.indepth.folioview.model.FolioViewModel;
import com.selnozo.indepth.folioview.view.FolioDrawerLayout;
import com.selnozo.indepth.image.BitmapFactory;
import com.selnozo.indepth.image.BitmapPool;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.library.operation.FolioParse;
import com.selnozo.indepth.library.operation.Operation;
import com.selnozo.indepth.library.operation.OperationFactory;
import com.selnozo.indepth.model.ContentImpl;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.Orientation;
import com.selnozo.indepth.pdf.PdfManager;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.utils.DeviceUtils;
import com.selnozo.indepth.utils.DpsActivity;
import com.selnozo.indepth.utils.ModificationKey;
import com.selnozo.indepth.utils.StorageLocation;
import com.selnozo.indepth.utils.StorageUtils;
import com.selnozo.indepth.utils.concurrent.BackgroundExecutor;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

public class FolioActivity extends DpsActivity
{
	@Inject BackgroundExecutor _executor;
	@Inject OperationFactory _operationFactory;
	/**
	 * The lazy parse in progress, or null. onCreate replaces it, onDestroy cancels it, and the
	 * completion handler clears it, so every access goes through _folioParseOperationLock.
	 */
	private FolioParse _folioParseOperation;
	private final Object _folioParseOperationLock = new Object();
	
	@Inject FolioViewModel _viewModel;
	@Inject FolioViewGestureDetector _gestureDetector;
	@Inject FolioViewGestureListener _gestureListener;
	
	@Inject NavigationController _navigationController;
	@Inject DeviceUtils _deviceUtils;

	@Inject LibraryModel _libraryModel;
	@Inject FolioXmlReader _folioXmlReader;
	@Inject ContentFactory _contentFactory;

	@Inject BitmapFactory _bitmapFactory;
	@Inject BitmapPool _bitmapPool;
	@Inject RendererFactory _rendererFactory;
	@Inject PdfManager _pdfManager;
	@Inject MediaPlaybackManager _mediaPlaybackManager;
	@Inject PersistenceManager _persistenceManager;
	@Inject ThreadUtils _threadUtils;
	@Inject StorageUtils _storageUtils;
	@Inject ViewControllerFactory _controllerFactory;
	
	/**
	 * Null until onCreate creates it. onResume, onWindowFocusChanged and toggleToc call it without
	 * a null check.
	 */
	private HudViewController _hudController;
	/**
	 * Stays null when onCreate stops early or the activity needs rotation. onCreateOptionsMenu and
	 * onDestroy check for that.
	 */
	private FolioViewController _folioViewController;
	
	public FolioActivity()
	{
		// Asks the application graph to inject this instance, so the @Inject fields are set before
		// any lifecycle callback reads them.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}
	
	/**
	 * Registered with addOnce, so it runs for a single completion. It reads the id for the log and
	 * clears the field under the lock, which keeps onDestroy from cancelling an operation that has
	 * already finished.
	 */
	private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>()
	{
		@Override
		public void onDispatch(Operation<FolioParse.Progress> progress)
		{
			String folioId = null;
			
			synchronized (_folioParseOperationLock)
			{
				if (_folioParseOperation != null)
				{
					folioId = _folioParseOperation.getFolioId();
				}
				
				_folioParseOperation = null;
			}

			DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", (folioId == null) ? "<unknown>" : folioId);

			// A parse failure arrives as a throwable on the finished operation, and any failure
			// closes the activity through postParseError.
			Throwable t = progress.getThrowable();
			if (t != null)
			{
				postParseError(t);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{				
	    super.onCreate(savedInstanceState);

	    // Null here covers missing extras, an id not in the library, and a manifest that could not
	    // be read or marked installed.
	    Folio folio = getFolioFromExtras(getIntent().getExtras());
	    if (folio == null || !folio.isViewable())
	    {
	    	DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
	    	finish();
	    	return;
	    }
	    
	    _viewModel.setCurrentFolio(folio);
	    
	    // Closes the activity when the volume holding the current folio disappears or becomes
	    // read-only. Folios opened from a directory get the volume id internal, so that location
	    // must resolve and be writable.
	    _storageChangedHandler = new Signal.Handler<Void>() {
			@Override
			public void onDispatch(Void value)
			{
				Folio currentFolio = _viewModel.getCurrentFolio();
				if (currentFolio != null)
				{
					StorageLocation location = _storageUtils.getLocation(currentFolio.getVolumeId());
					if (location == null || !location.canWrite()) // storage removed
					{
						DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
						finish();
					}
				}
			}
		};
	   
	    _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

	    _hudController = _controllerFactory.createHudViewController(this, folio);
	    _hudController.hideHud();
	    
	    SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();
	    
	    // NONE means the folio offers no orientation this device can show, so the user gets a
	    // toast and the activity ends before any view is built.
	    if (orientationToRequest == SupportedOrientations.NONE)
	    {
        	DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(2131296339));
            finish();
            return;
	    }
	    
	    Orientation currentOrientation = _deviceUtils.getCurrentOrientation();
	    
	    // The flag is true only when the folio allows one orientation and the device is in the
	    // other; for example, PORTRAIT_ONLY with the device in LANDSCAPE gives true. Any other
	    // value leaves it false.
	    if (orientationToRequest == SupportedOrientations.PORTRAIT_ONLY)
	    {
	    	_activityNeedsRotation = (currentOrientation == Orientation.LANDSCAPE);
	    }
	    else if (orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY)
	    {
	    	_activityNeedsRotation = (currentOrientation == Orientation.PORTRAIT);
	    }
	    
	    _deviceUtils.setRequestedOrientation(this, orientationToRequest, true);
	    
		if (!_activityNeedsRotation) // Don't do stuff that isn't necessary
		{
		    setVolumeControlStream(AudioManager.STREAM_MUSIC);
		    
		    _navigationController.setCurrentFolio(folio);
		    
			// These two handlers are removed in onDestroy under the same !_activityNeedsRotation
			// test. Adding them outside this block would leave them attached.
			_navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
			_navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

		    _folioViewController = _controllerFactory.createFolioController(folio, this);
		    _contentView = (FolioDrawerLayout) _folioViewController.getView();
		    
	    	setContentView(_contentView);
			
			// This is the value isDisplayedFolioOrientationMatchDeviceOrientation later compares
			// with the device orientation.
			_viewModel.setCurrentOrientation(currentOrientation);
			
			_gestureListener.setRoot(_contentView);
			// A single tap not consumed by the content hides the soft keyboard, drops focus and
			// toggles the HUD. The tap counts as handled only when a HUD controller exists.
			_gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
		
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e)
				{	
					// clear focus of our text fields and hide keyboard
					View focus = getCurrentFocus();
					if (focus != null)
					{
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		   	     		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0); 
		   	     		focus.clearFocus();
					}
					boolean isHandled = false;
					if (_hudController != null)
					{
						if (_hudController.hudIsVisible())
						{
							_hudController.hideHud();
						}
						else
						{
							_hudController.showHud();
						}
					
						isHandled = true;
					}
					
					return isHandled;
				}
			
				// ignore these handlers
				@Override
				public boolean onDoubleTapEvent(MotionEvent e)
				{
					// Returning false lets double taps fall through to other handling.
					return false;
				}
			
				@Override
				public boolean onDoubleTap(MotionEvent e)
				{
					return false;
				}
			});
		    
		    String folioId = folio.getId();
		    // This picks the article to parse first: the one in focus. A right-bound folio opened at
		    // the beginning starts from its last article, so 12 articles give index 11. A left-bound
		    // folio starts at 0, and a saved position uses its focus index.
		    int index = _navigationController.getCurrentIndex();
		    
		    // Any earlier operation is cancelled before it is replaced, so this activity has at
		    // most one parse running. A DoubleStartException is only logged, which leaves the
		    // field set with no completion coming.
		    synchronized (_folioParseOperationLock)
		    {
		    	if (_folioParseOperation != null)
		    	{
		    		_folioParseOperation.cancel();
		    		_folioParseOperation = null;
		    	}
		    	
		    	_folioParseOperation = _operationFactory.createFolioParse(folio, index);
		    	_folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
		    	
		    	DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
		    	
		    	try
		    	{
					_folioParseOperation.start(_executor);
		    	}
		    	catch (Operation.DoubleStartException doubleStartEx)
		    	{
		    		DpsLog.e(DpsLogCategory.FOLIO_VIEW, doubleStartEx);
		    	}
		    }
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		_hudController.hideHud();
		
		// Recreating here catches rotations that happened while the activity was paused.
		if (shouldRecreate())
		{
			recreateActivity();
		}
	}
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();		
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Every touch reaching the activity goes to the gesture detector, and its result decides
		// whether the event counts as consumed.
		return _gestureDetector.onTouchEvent(ev);
	}

	private Folio getFolioFromExtras(Bundle extras)
	{
		Folio folio = null;
		
		if (extras == null)
		{
			DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
		}
		else
		{
			String folioId = extras.getString("folioId");
		
			if (folioId != null)
			{
				folio = _libraryModel.getFolios().get(folioId);
			}
			else // Safeguard for non-scanned documents
			{
				Object dirObj = extras.get("folio_dir");
				String schemeString = "file";
				String manifestString = "Folio.xml";
				
				if (dirObj == null)
				{
					DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
				}
				else
				{	
					Object schemeObj = extras.get("folio_scheme");
					if (schemeObj instanceof String)
					{
						schemeString = (String)schemeObj;
					}
					
					Object manifestObj = extras.get("folio_manifest");
					if (manifestObj instanceof String)
					{
						manifestString = (String)manifestObj;
					}
					
					Uri rootUri;
					if (dirObj instanceof Uri)
					{
						rootUri = (Uri)dirObj;
					}
					else
					{
						String uriString = schemeString + "://" + dirObj.toString();
	                    rootUri = Uri.parse(uriString);
					}
				
	                // Build the full path
	                Uri manifestUri = Uri.withAppendedPath(rootUri, manifestString);
	                
	                Context appContext = getApplicationContext();
					
	                try
					{
	                	InputStream stream = appContext.getContentResolver().openInputStream(manifestUri);
	                	folio = _folioXmlReader.readTopLevelFolioXml(stream, rootUri);

	                	// The folio's own modificationKey is read by reflection so its setters
	                	// accept the change. The folio and each of its parts are marked installed,
	                	// and the folio is made viewable on volume internal. Any failure here
	                	// returns null rather than a half-marked folio.
	                	try
	                	{
	                		// Set mode as viewable and installed by brute force
							Field modKeyField = ContentImpl.class.getDeclaredField("modificationKey");
							modKeyField.setAccessible(true);
							ModificationKey modKey = (ModificationKey)modKeyField.get(folio);

							folio.setInstalled(modKey, true);
			                folio.setViewable(modKey, true);
			                folio.setVolumeId(modKey, "internal");

							for (String id : folio.getPartsMap().keySet())
							{
								folio.getPartsMap().get(id).setInstalled(modKey, true);
							}
	                	}
	                	catch (Exception accessException)
	                	{
	                		DpsLog.e(DpsLogCategory.FOLIO_VIEW, accessException);
	                		folio = null;
	                	}
					}
	                catch (FolioReaderException e)
	                {
	                	// If it fails, it logs in the parser itself
					}
	                catch (FileNotFoundException e)
	                {
	                	DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
					}
				}
			}
		}
		
		return folio;
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    	// Fullscreen is applied only while the HUD is hidden, so a visible HUD keeps the status
    	// bar.
    	if (hasFocus && !_hudController.hudIsVisible())
    	{
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}
    }

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// The folio is captured before the task is queued, so clearing _viewModel in onDestroy
		// does not affect the pending write. Persisting runs on the executor to keep the database
		// write off the UI thread, and an SQLException is only logged.
		final Folio folio = _viewModel.getCurrentFolio();
		if (folio != null)
		{
			_executor.execute(new Runnable() {
				
				@Override
				public void run()
				{
					DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());
					try
					{
						folio.persist();
					}
					catch(SQLException e)
					{
						DpsLog.e(DpsLogCategory.DATABASE, e);
					}
				}
			});
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Cleanup runs only when the activity is finishing or being rebuilt for a configuration
		// change. Otherwise the parse, controllers and signal handlers are left in place.
		if (isFinishing() || isChangingConfigurations())
		{
			synchronized (_folioParseOperationLock)
			{
				if (_folioParseOperation != null)
				{
					_folioParseOperation.cancel();
					_folioParseOperation = null;
				}
			}
		
			if (_folioViewController != null)
			{
				_folioViewController.onDestroy();
				_folioViewController = null;
			}
			
			// Releases the shared renderer and bitmap resources and clears the current folio and
			// orientation from the view model.
			_rendererFactory.releaseResources();
			_bitmapFactory.releaseResources(false);
			_viewModel.setCurrentFolio(null);
			_viewModel.setCurrentOrientation(null);
			
			// Disconnect listeners
			if (!_activityNeedsRotation) // otherwise they were never added
			{
				_navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
				_navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
			}
			
			_storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
		}
	}
	
	private void postParseError(Throwable t)
	{	
		// Hops to the UI thread so the toast and finish work whichever thread dispatches the parse
		// signal.
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(2131296339));
			    finish(); // Kill the activity if the document is corrupted
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
		
		super.onConfigurationChanged(newConfig);
		
		if (shouldRecreate())
		{
			recreateActivity();
		}

	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
		
		Bundle extras = intent.getExtras();
		Folio folio = getFolioFromExtras(extras);
		// isResetActivity forces a rebuild even for the folio already shown; a missing extra
		// counts as false.
		boolean isForced = extras != null && extras.getBoolean("isResetActivity", false);
		
		// The folio check compares references. A folio built from folio_dir is a new object every
		// time and always triggers a rebuild, while the same library folio is ignored.
		if ((folio != null && folio != _viewModel.getCurrentFolio()) || isForced)
		{
			// The correct intent must be in place before recreate is called.
			setIntent(intent);
			recreate();
		}
	}
	
	/**
	 * Set once in onCreate and read again in onDestroy to know whether the navigation handlers
	 * were added.
	 */
	private boolean _activityNeedsRotation = false;
	private FolioDrawerLayout _contentView = null;
	
	private void recreateActivity()
	{
		// recreate() is deferred through _threadUtils rather than called inside the lifecycle
		// callback that detected the mismatch.
		_threadUtils.postOnUiThread(new Runnable() {
		
			@Override
			public void run()
			{
				recreate();
			}
		}, 1L, false);
	}
	
	private boolean shouldRecreate()
	{
		// All three conditions must hold; for example, a locked device with a mismatched
		// orientation returns false, so the rebuild waits for a later onResume or configuration
		// change.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		
		// Only recreate while the device is unlocked and the screen is on,
		// and the displayed folio orientation no longer matches the device orientation.
		return (!isActivityPaused() && powerManager.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation());
	}
	
	private boolean isDisplayedFolioOrientationMatchDeviceOrientation()
	{
		Orientation displayedFolioOrientation = _viewModel.getCurrentOrientation();
		return _deviceUtils.getCurrentOrientation() == displayedFolioOrientation;
	}
	
	/**
	 * Returns true while the keyguard restricts input, which shouldRecreate treats as paused.
	 */
	private boolean isActivityPaused()
	{
		KeyguardManager keyguardManager = (KeyguardManager) MainApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}
	
	/**
	 * Null until the options menu is created. Both navigation handlers check it because signals
	 * can fire before then.
	 */
	private MenuItem _backButton = null;
	
	/**
	 * When a new reading position is saved, the back item becomes visible. The change runs on the
	 * UI thread because menu items are touched.
	 */
	private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void value)
		{
			_threadUtils.runOnUiThread(new Runnable() {
				
				@Override
				public void run()
				{
					if (_backButton != null && !_backButton.isVisible())
					{
						_backButton.setVisible(true);
					}
				}
			});
		}
	};
	
	/**
	 * After going back, the item is hidden once no earlier position remains, and the HUD timer
	 * restarts.
	 */
	private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {

		@Override
		public void onDispatch(Void value)
		{
			_threadUtils.runOnUiThread(new Runnable() {
			
				@Override
				public void run()
				{
					if (_backButton != null && !_navigationController.canGoToPreviousReadingPosition())
					{
						_backButton.setVisible(false);
					}
					
					_hudController.startHudTimer();
				}
			});
		}
	};
	
	/**
	 * Created in onCreate once a folio has loaded, and removed in onDestroy.
	 */
	private Signal.Handler<Void> _storageChangedHandler = null;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu is built only when the folio view exists. The back item starts visible only if
		// an earlier reading position exists. The method returns true either way, so the menu
		// still shows when empty.
		if (_folioViewController != null)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(2131427328, menu);
			
			menu.removeItem(2131099708);
			
			_backButton = menu.findItem(2131099709);
			_backButton.setVisible(_navigationController.canGoToPreviousReadingPosition()); 
		}

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
	    {
	        case 2131099708:
	            showAboutDialog();
	            break;
	        	
	        case 2131099710:
	        	toggleToc();
	            break;
	            
	        case 2131099709:
	            _navigationController.goToLastSavedPosition();
	            break;
	            
	        case android.R.id.home:
	        	_navigationController.gotoLibrary();
	        	break;
	            
	        default:
	        	return super.onOptionsItemSelected(item);
	    }
		
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key toggles the table of contents and is consumed; every other key goes to the
		// default handling.
		boolean handled = true;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_MENU:
			{
				toggleToc();
				break;
			}
			default:
				handled = super.onKeyDown(keyCode, event);
				break;
		}
		
		return handled;
	}

	private void toggleToc()
	{
		// The left drawer holds the table of contents. The HUD is hidden whether the drawer opens
		// or closes, and also when there is no content view.
		if(_contentView != null)
		{
			if(_contentView.isDrawerOpen(Gravity.LEFT))
			{
				_contentView.closeDrawer(Gravity.LEFT);
			}
			else
			{
				_contentView.openDrawer(Gravity.LEFT);
			}
		}
		
		_hudController.hideHud();
	}
	
	private void showAboutDialog()
	{
		// The article line uses the scroll position's focus index into the folio's articles. The
		// dialog attaches to the application's current activity, which may not be this one, and
		// nothing is shown when there is no current folio.
		String about = "";
		
		Folio folio = _viewModel.getCurrentFolio();
		if (folio != null)
		{
			about += "Folio ID: " + folio.getLocalStorageId() + "\n";
			about += "Article ID: " + folio.getArticles().get(folio.getScrollPosition().getFocusIndex()).getLocalStorageId();
			
			Activity currentActivity = MainApplication.getCurrentActivity();
			if (currentActivity != null)
			{
				new AlertDialog.Builder(currentActivity)
					.setMessage(about).setPositiveButton(2131296355, null).show();
			}
			else
			{
				DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
			}
		}
	}
}
