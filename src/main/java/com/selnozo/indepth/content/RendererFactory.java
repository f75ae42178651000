package com.selnozo.indepth.content;

import com.selnozo.indepth.pdf.PdfDocument;
import com.selnozo.indepth.pdf.PdfManager;
import com.selnozo.indepth.pdf.PdfPageBitmapRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Renders the reader's PDF pages through the PdfManager's engine. */
@Singleton
public class RendererFactory
{
    private final PdfManager _pdfManager;
    private final List<PdfDocument> _documents = new ArrayList<PdfDocument>();

    @Inject
    public RendererFactory(PdfManager pdfManager)
    {
        _pdfManager = pdfManager;
    }

    /** Asks for the first page of the PDF file at the size given; false when no engine is there. */
    public synchronized boolean renderPage(File pdfFile, int width, int height, PdfPageBitmapRequest.Listener listener)
    {
        PdfDocument document = _pdfManager.getLibrary().newPdfDocument(pdfFile.getAbsolutePath());
        if (document == null)
        {
            return false;
        }
        _documents.add(document);
        document.cancelGetPageBitmap();
        document.getPageBitmapAsync(new PdfPageBitmapRequest(0, width, height, listener));
        return true;
    }

    /** Releases the documents opened for the reader and what the engine holds. */
    public synchronized void releaseResources()
    {
        for (PdfDocument document : _documents)
        {
            document.cancelGetPageBitmap();
            document.Release();
        }
        _documents.clear();
        _pdfManager.releaseResources();
    }
}
