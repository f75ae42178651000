package com.selnozo.indepth.pdf;

import com.selnozo.indepth.image.RefCountedBitmap;

/** A page of a PDF document to render at a size, and whom to hand the bitmap to. */
public class PdfPageBitmapRequest
{
    public interface Listener
    {
        void onPageBitmap(RefCountedBitmap bitmap);
    }

    public final int pageIndex;
    public final int width;
    public final int height;
    public final Listener listener;

    public PdfPageBitmapRequest(int pageIndex, int width, int height, Listener listener)
    {
        this.pageIndex = pageIndex;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }
}
