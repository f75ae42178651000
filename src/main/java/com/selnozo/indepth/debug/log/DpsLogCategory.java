package com.selnozo.indepth.debug.log;

/** Log categories; each is the tag of its log lines. */
public enum DpsLogCategory
{
    ACTIVITY,
    ANALYTICS,
    AUTHENTICATION,
    DATABASE,
    DOWNLOAD,
    FOLIO_CONTROLLER,
    FOLIO_PROCESSING,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    JS_BRIDGE,
    LIBRARY,
    OPERATION,
    PDF
}
