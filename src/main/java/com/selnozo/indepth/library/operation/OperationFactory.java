/*
 * Builds each operation with its constructor and then injects its instance fields from the
 * application ObjectGraph before returning it, so callers get operations ready to start. The
 * injected singleton LibraryModel is passed to the library-owned operations, LibraryUpdate and
 * SignOut.
 */
package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.model.Article;
import com.selnozo.indepth.model.Folio;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Creates the operations, injected through the application graph. */
@Singleton
public class OperationFactory
{
    @Inject ObjectGraph _graph;
    @Inject LibraryModel _libraryModel;

    @Inject
    public OperationFactory()
    {
    }

    /**
     * Injection runs after construction, so operation constructors cannot use their injected
     * fields.
     */
    private <O extends Operation<?>> O inject(O operation)
    {
        _graph.inject(operation);
        return operation;
    }

    public FolioParse createFolioParse(Folio folio, int startIndex)
    {
        return inject(new FolioParse(folio, startIndex));
    }

    public ArticleParse createArticleParse(Article article, boolean isRightBinding)
    {
        return inject(new ArticleParse(article, isRightBinding));
    }

    public LibraryUpdate createLibraryUpdate()
    {
        return inject(new LibraryUpdate(_libraryModel));
    }

    public FolioDownload createFolioDownload(Folio folio)
    {
        return inject(new FolioDownload(folio));
    }

    public FolioArchive createFolioArchive(Folio folio)
    {
        return inject(new FolioArchive(folio));
    }

    public SignOut createSignOut()
    {
        return inject(new SignOut(_libraryModel));
    }
}
