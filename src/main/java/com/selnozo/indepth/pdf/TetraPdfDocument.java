/*
 * Wraps a PDF file for page rendering through a viewer PageView that this document owns. The first
 * bitmap request opens the document and later ones render pages. The AtomicBoolean _renderPending
 * allows one outstanding request at a time, and _opened is set through onOpened. Worker-thread
 * posts and cache trimming go to the owning TetraPdfLibrary.
 */
package com.selnozo.indepth.pdf;

import com.adobe.reader.ARDocViewManager;
import com.adobe.reader.PageView;
import com.selnozo.indepth.image.RefCountedBitmap;

public class TetraPdfDocument extends PdfDocument
{
    private final PageView _pageView = new PageView(this);

	public TetraPdfDocument(TetraPdfLibrary pdfLibrary, String filePath) 
	{
		super(pdfLibrary, filePath);
	}

	@Override
	public synchronized void close() 
	{
		super.close();
		_pageView.closeDocument();
	}

	public void postToWorkerThread(Runnable runnable)
	{
		// Unlike trimCache, which skips quietly when there is no library, posting without a
		// library throws.
		if (_pdfLibrary==null)
		{
			throw new IllegalStateException("_pdfLibrary is null");
		}
        ((TetraPdfLibrary)_pdfLibrary).postToWorkerThread(runnable);
	}

    @Override
    public synchronized void getPageBitmapAsync(PdfPageBitmapRequest request) {
        // Atomically switches the pending flag from false to true. A second request made before
        // the flag is cleared, for example by cancelGetPageBitmap, throws.
        if (!_renderPending.compareAndSet(false, true)) {
            throw new UnsupportedOperationException("Prior getPageBitmap has not returned.");
        }
        _pdfLibrary.onGetPageBitmap(this);
        // Until onOpened runs, the request goes to openDocument instead of getPageBitmap.
        if (!_opened) {
            _pageView.openDocument(request);
        } else {
            _pageView.getPageBitmap(request);
        }
    }

    @Override
    public RefCountedBitmap getPageBitmapSync(PdfPageBitmapRequest request)
    {
        // This is NOT implemented.
        return null;
    }

    @Override
	public void cancelGetPageBitmap() {
        // getAndSet(false) clears the flag and cancels on the PageView only when a request was
        // pending, so repeated cancels do nothing.
        if (_renderPending.getAndSet(false)) {
            _pageView.cancelGetPageBitmap();
        }
    }

	public void trimCache(ARDocViewManager arDocViewManager) {
		if (_pdfLibrary!=null)
		{
			((TetraPdfLibrary)_pdfLibrary).trimCache(arDocViewManager);
		}
	}

	public void onOpened() {
		_opened = true;
	}

    public PageView getPageView() {
        return _pageView;
    }
}
