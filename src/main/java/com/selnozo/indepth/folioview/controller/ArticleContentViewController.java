package com.selnozo.indepth.folioview.controller;

/** Registered by ApplicationModule; nothing uses it yet. */
public class ArticleContentViewController
{
}
