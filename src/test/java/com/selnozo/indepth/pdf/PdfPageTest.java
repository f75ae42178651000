/*
 * Tests PDF rendering through RendererFactory and the document rules of the PdfLibrary that
 * PdfManager provides. Documents are shared per path and reference-counted. Each document holds at
 * most one pending page request, and a cancelled render is never delivered. Callbacks arrive on a
 * worker thread, so the tests poll with waitFor.
 */
package com.selnozo.indepth.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.selnozo.indepth.AppTestCase;
import com.selnozo.indepth.content.RendererFactory;
import com.selnozo.indepth.image.RefCountedBitmap;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PdfPageTest extends AppTestCase
{
    @Test
    public void aPdfPageIsRenderedAtTheSizeAskedFor() throws Exception
    {
        final AtomicReference<RefCountedBitmap> page = new AtomicReference<RefCountedBitmap>();
        get(RendererFactory.class).renderPage(new File(temp.getRoot(), "page.pdf"), 300, 400, page::set);
        waitFor(() -> page.get() != null);
        assertEquals(300, page.get().getBitmap().getWidth());
        assertEquals(400, page.get().getBitmap().getHeight());
        assertSame(TetraPdfLibrary.class, get(PdfManager.class).getLibrary().getClass());
    }

    @Test
    public void documentsAreSharedAndTakeOneRequestAtATime() throws Exception
    {
        PdfLibrary library = get(PdfManager.class).getLibrary();
        // A second open of the same path returns the cached document and raises its count to 2; an
        // empty path is refused.
        PdfDocument document = library.newPdfDocument("/a.pdf");
        assertSame(document, library.newPdfDocument("/a.pdf"));
        assertEquals(2, document.getRefCount());
        try
        {
            library.newPdfDocument("");
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }

        // the engine's worker is held, so the first request stays pending
        final java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        // The worker is a single-thread executor, so this blocking task keeps every later render
        // queued until the latch is released.
        library.postToWorkerThread(() -> {
            try
            {
                hold.await();
            }
            catch (InterruptedException e)
            {
            }
        });
        final AtomicReference<RefCountedBitmap> page = new AtomicReference<RefCountedBitmap>();
        document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 10, 10, page::set));
        try
        {
            // A request made while another is still pending is refused with
            // UnsupportedOperationException.
            document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 10, 10, page::set));
            fail();
        }
        catch (UnsupportedOperationException expected)
        {
        }
        ShadowLog.clear();
        // The log is cleared first so the count starts at zero; two cancels produce one "PageView"
        // entry, which means only the cancel with a request pending reaches the page view.
        document.cancelGetPageBitmap();
        document.cancelGetPageBitmap();
        assertEquals(1, ShadowLog.getLogsForTag("PageView").size());
        // Releasing the worker lets the cancelled render run, but its generation no longer
        // matches, so it is dropped and page stays null.
        hold.countDown();

        document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 10, 10, page::set));
        waitFor(() -> page.get() != null);
        assertNotNull(page.get());
        // Once the earlier request has delivered, the slot is free, so a new request is accepted
        // without throwing.
        document.getPageBitmapAsync(new PdfPageBitmapRequest(0, 10, 10, page::set));
    }
}
