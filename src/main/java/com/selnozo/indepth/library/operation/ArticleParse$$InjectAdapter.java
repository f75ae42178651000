/*
 * Members-only Dagger binding for the ArticleParse operation. It cannot construct instances,
 * because ArticleParse takes an article and a flag, so callers build the operation and then inject
 * it. attach resolves the five service bindings plus one for the Operation superclass.
 * injectMembers assigns the services and then delegates to the superclass binding so inherited
 * fields are filled too.
 */
package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.logging.LoggingService;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.utils.FileUtils;
import com.selnozo.indepth.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the required members of the ArticleParse operation.
 *
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<LoggingService> _loggingService;
  /**
   * Binding for the Operation superclass's injectable members, used to chain injection up the
   * class hierarchy.
   */
  private Binding<Operation> supertype;

  public ArticleParse$$InjectAdapter() {
    // A null provide key means the graph cannot create ArticleParse, only inject an existing one.
    // False makes it non-singleton, so each operation is injected on its own.
    super(null, "members/com.selnozo.indepth.library.operation.ArticleParse", false, ArticleParse.class);
  }
  @Override public void attach(Linker linker) {
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.selnozo.indepth.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>) linker.requestBinding("com.selnozo.indepth.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.selnozo.indepth.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.selnozo.indepth.persistence.PersistenceManager", ArticleParse.class);
    _loggingService = (Binding<LoggingService>) linker.requestBinding("com.selnozo.indepth.logging.LoggingService", ArticleParse.class);
    // False lets Operation have no @Inject members without failing, and true marks the request as
    // a library binding.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.selnozo.indepth.library.operation.Operation", ArticleParse.class, false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> injectMembers, Set<Binding<?>> injectMembersSupertypes) {
    // Every binding, including the superclass one, is reported in the second set.
    injectMembersSupertypes.add(_folioXmlReader);
    injectMembersSupertypes.add(_streamFactory);
    injectMembersSupertypes.add(_fileUtils);
    injectMembersSupertypes.add(_persistenceManager);
    injectMembersSupertypes.add(_loggingService);
    injectMembersSupertypes.add(supertype);
  }
  @Override public void injectMembers(ArticleParse object) {
    object._folioXmlReader = _folioXmlReader.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._loggingService = _loggingService.get();
    // Superclass injection runs last, after this class's own fields are set.
    supertype.injectMembers(object);
  }
}
