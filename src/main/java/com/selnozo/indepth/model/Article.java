package com.selnozo.indepth.model;

import com.selnozo.indepth.model.vo.ArticleDescriptor;
import com.selnozo.indepth.utils.ModificationKey;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** An article of a folio: a folder with its own Folio.xml listing its pages. */
public class Article extends FolioPart
{
    private final Folio _folio;
    private final File _root;
    private String _title;
    private List<File> _pages = Collections.emptyList();
    private boolean _parsed = false;

    public Article(Folio folio, String id, File root, String title)
    {
        super(id);
        _folio = folio;
        _root = root;
        _title = title;
    }

    /** An article also takes the key of its folio. */
    @Override
    protected boolean ownsKey(ModificationKey key)
    {
        return super.ownsKey(key) || (_folio != null && _folio.ownsKey(key));
    }

    public Folio getFolio()
    {
        return _folio;
    }

    /** The article's folder. */
    public File getRoot()
    {
        return _root;
    }

    public String getLocalStorageId()
    {
        return _root.getName();
    }

    public String getTitle()
    {
        return _title;
    }

    /** The page files in reading order; empty until the article is parsed. */
    public synchronized List<File> getPages()
    {
        return _pages;
    }

    public synchronized boolean isParsed()
    {
        return _parsed;
    }

    public void updateWith(ModificationKey key, ArticleDescriptor descriptor)
    {
        checkKey(key);
        synchronized (this)
        {
            if (descriptor.title != null)
            {
                _title = descriptor.title;
            }
            _pages = Collections.unmodifiableList(descriptor.pages);
            _parsed = true;
        }
        propertyChanged("parsed", true);
    }
}
