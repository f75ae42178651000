/*
 * Sets up the native viewer library and hands out PDF documents. The constructor loads the native
 * library and, only if that succeeds, initializes the app and creates the shared ARViewer.
 * newPdfDocument keeps one reference-counted TetraPdfDocument per file path. Worker posts and
 * cache trims go to the ARViewer and do nothing when it was never created.
 */
package com.selnozo.indepth.pdf;

import android.content.Context;

import com.adobe.reader.ARApp;
import com.adobe.reader.ARDocViewManager;
import com.adobe.reader.ARViewer;
import com.adobe.reader.JNIInitializer;
import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;

public class TetraPdfLibrary extends PdfLibrary
{
	/**
	 * Static, so all instances share one viewer, and each successful construction replaces it.
	 */
	private static ARViewer _arViewer = null;
	
	public TetraPdfLibrary(Context context)
	{
		super(context);
		
		_initialized = JNIInitializer.ensureInit(context.getApplicationInfo().dataDir + "/lib/" + "libAdobeReader.so");
		if (_initialized)
		{
			ARApp.init(_appContext);
	
			_arViewer = new ARViewer(_appContext, this);
		}
		else
		{
			DpsLog.e(DpsLogCategory.PDF, "PdfLibrary initialization failed.");
		}
	}
	@Override
	public synchronized PdfDocument newPdfDocument(String filePath) 
	{
		// An invalid path throws even when initialization failed. A valid path with failed
		// initialization returns null.
		if (filePath==null || filePath.isEmpty())
		{
			throw new IllegalArgumentException("PDF filePath argument is invalid.");
		}
		
		if (!_initialized)
		{
			return null;
		}
		
		ARApp.getBitmapPool().onNewPDFDocument();
		
		// A second call with the same path returns the same instance. AddRef runs on every call,
		// so each caller holds one reference.
		PdfDocument pdfDoc = _pdfDocMap.get(filePath);
		if (pdfDoc==null)
		{
			DpsLog.d(DpsLogCategory.PDF, "PdfLibrary.newPdfDocument %s", filePath);
			
			pdfDoc = new TetraPdfDocument(this, filePath);
			_pdfDocMap.put(filePath, pdfDoc);
		}
		
		pdfDoc.AddRef();
		
		return pdfDoc;
	}

	@Override
	public void postToWorkerThread(Runnable runnable)
	{
		if (_arViewer!=null)
		{
            _arViewer.postToWorkerThread(runnable);
		}
	}
	
	@Override
	public synchronized void releaseResources() 
	{
		super.releaseResources();
		// A null manager is passed to the viewer's trimCache.
		trimCache(null);
		
		ARApp.getBitmapPool().releaseResource();
	}

	public synchronized void trimCache(ARDocViewManager arDocViewManager)
	{
		if (_arViewer!=null)
		{
			_arViewer.trimCache(arDocViewManager);
		}
	}
}
