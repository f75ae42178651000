package com.selnozo.indepth.model.vo;

import java.io.File;
import java.util.List;

/** What an article's Folio.xml says: its id, title and page files, in reading order. */
public class ArticleDescriptor
{
    public final String id;
    public final String title;
    public final List<File> pages;

    public ArticleDescriptor(String id, String title, List<File> pages)
    {
        this.id = id;
        this.title = title;
        this.pages = pages;
    }
}
