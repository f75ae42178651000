/*
 * Creates and fills FolioActivity instances for the dependency graph. The linker first calls
 * attach, which looks up one binding for each injected field plus the members binding of
 * DpsActivity. It then calls getDependencies, which reports those bindings so they are prepared
 * before this one; get and injectMembers may run only after both steps. get builds an activity
 * with its no-argument constructor and passes it to injectMembers. injectMembers copies each
 * binding's value into the matching field and then has the DpsActivity binding fill the inherited
 * fields.
 */
package com.selnozo.indepth.folioview;

import com.selnozo.indepth.content.ContentFactory;
import com.selnozo.indepth.content.MediaPlaybackManager;
import com.selnozo.indepth.content.RendererFactory;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.folioview.controller.NavigationController;
import com.selnozo.indepth.folioview.controller.ViewControllerFactory;
import com.selnozo.indepth.folioview.gesture.FolioViewGestureDetector;
import com.selnozo.indepth.folioview.gesture.FolioViewGestureListener;
import com.selnozo.indepth.folioview.model.FolioViewModel;
import com.selnozo.indepth.image.BitmapFactory;
import com.selnozo.indepth.image.BitmapPool;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.library.operation.OperationFactory;
import com.selnozo.indepth.pdf.PdfManager;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.utils.DeviceUtils;
import com.selnozo.indepth.utils.DpsActivity;
import com.selnozo.indepth.utils.StorageUtils;
import com.selnozo.indepth.utils.concurrent.BackgroundExecutor;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of dependency injections for {@link FolioActivity}.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Members-only binding for DpsActivity. It provides no instance and is used only to inject the
   * fields FolioActivity inherits.
   */
  private Binding<DpsActivity> supertype;

  /**
   * The first key names the type for provision, and the second, prefixed with members/, names its
   * field injection. The false flag marks the binding as not a singleton, so every get yields a
   * new activity. The class argument records what requires the binding.
   */
  public FolioActivity$$InjectAdapter() {
    super("com.selnozo.indepth.folioview.FolioActivity", "members/com.selnozo.indepth.folioview.FolioActivity", false, com.selnozo.indepth.folioview.FolioActivity.class);
  }

  /**
   * Links bindings for required dependencies. This method gets called at binding time,
   * indicating that injectable types should retrieve their dependencies using
   * {@link Linker#requestBinding}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request passes FolioActivity.class as the requester, so a missing binding is reported
    // against this activity. The casts are unchecked because the linker looks bindings up by
    // string key and returns them untyped.
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.selnozo.indepth.utils.DeviceUtils", FolioActivity.class);
    _navigationController = (Binding<NavigationController>) linker.requestBinding("com.selnozo.indepth.folioview.controller.NavigationController", FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.selnozo.indepth.content.ContentFactory", FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.selnozo.indepth.foliomodel.parser.FolioXmlReader", FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("com.selnozo.indepth.folioview.controller.ViewControllerFactory", FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.selnozo.indepth.library.model.LibraryModel", FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("com.selnozo.indepth.library.operation.OperationFactory", FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.selnozo.indepth.utils.concurrent.BackgroundExecutor", FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>) linker.requestBinding("com.selnozo.indepth.folioview.model.FolioViewModel", FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.selnozo.indepth.content.RendererFactory", FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.selnozo.indepth.image.BitmapFactory", FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.selnozo.indepth.image.BitmapPool", FolioActivity.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.selnozo.indepth.pdf.PdfManager", FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.selnozo.indepth.content.MediaPlaybackManager", FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.selnozo.indepth.persistence.PersistenceManager", FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.selnozo.indepth.utils.concurrent.ThreadUtils", FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>) linker.requestBinding("com.selnozo.indepth.utils.StorageUtils", FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.selnozo.indepth.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.selnozo.indepth.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
    // The members/ key requests DpsActivity's field injector rather than a provider. The trailing
    // flags differ from the field requests because the supertype need not have injectable members
    // of its own.
    supertype = (Binding<DpsActivity>) linker.requestBinding("members/com.selnozo.indepth.utils.DpsActivity", FolioActivity.class, false, true);
  }

  /**
   * Visits all of the object graph dependencies of an injected type. The Linker uses this
   * interface to prepare bindings in topological order so that if type A depends on B being
   * injected, B will be injected before A.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twenty bindings go into injectMembersBindings and none into getBindings. The activity is
    // built by its plain constructor, so nothing is needed to construct it, only to fill it.
    // Leaving one out would let the linker skip preparing it before injectMembers calls its get().
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new, injected instance of the type.
   */
  @Override
  public FolioActivity get() {
    // A fresh activity on every call, in line with the non-singleton flag passed to the
    // constructor.
    FolioActivity result = new FolioActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the given instance, then those of its supertype.
   */
  @Override
  public void injectMembers(FolioActivity object) {
    // The fields are assigned directly, which compiles only because this class shares
    // FolioActivity's package and the fields have package access. Renaming a field or making it
    // private breaks this method, so both classes must change together.
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    supertype.injectMembers(object);
  }

}
