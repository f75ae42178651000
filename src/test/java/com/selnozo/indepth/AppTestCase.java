/*
 * Gives Robolectric tests a temporary folder, access to the running MainApplication and its object
 * graph, and helpers that write settings, library files, folio folders and zips. After every test
 * it releases the OrmLite helper and zeroes ApplicationOpenHelper's instance counter, so the next
 * test, running in a fresh application, may create the helper again.
 */
package com.selnozo.indepth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.persistence.ApplicationOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs a test in the app as Robolectric starts it, and ends the app's process afterwards: the
 * database helper, which may exist once per process, is released.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase
{
    /**
     * JUnit creates and deletes this folder around each test, so files never leak between tests.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void endProcess() throws Exception
    {
        OpenHelperManager.releaseHelper();
        // Set through reflection because the count is static and would otherwise carry over to the
        // next test's application.
        Field count = ApplicationOpenHelper.class.getDeclaredField("_instanceCount");
        count.setAccessible(true);
        ((AtomicInteger)count.get(null)).set(0);
    }

    protected static MainApplication app()
    {
        return (MainApplication)RuntimeEnvironment.getApplication();
    }

    protected static <T> T get(Class<T> type)
    {
        // Objects come from the same graph the app injects, so they are the instances the app
        // under test uses.
        return app().getApplicationGraph().get(type);
    }

    protected static void setSetting(String key, String value)
    {
        // commit writes synchronously, so the setting is in place before the activity started next
        // reads it.
        app().getSharedPreferences(SettingsService.PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Runs the UI thread's tasks until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (true)
        {
            // Runs the tasks queued on the main looper so far, including ones posted from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
            {
                return;
            }
            // Checked after the condition, so a condition that holds on the last pass still
            // succeeds.
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("Timed out");
            }
            // The short sleep gives background threads time to post more work.
            Thread.sleep(10);
        }
    }

    protected static void write(File file, String text) throws IOException
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes a folio folder: Folio.xml with the articles given, each with a page1.html (or
     * page1.pdf when the article id ends with "pdf").
     */
    protected static File writeFolio(File dir, String id, String orientation, boolean rightBinding, String... articleIds) throws IOException
    {
        // For example, writeFolio(dir, "x", "portrait", false, "a", "bpdf") writes dir/Folio.xml
        // with binding='left' and productId='p.x', plus a/Folio.xml, a/page1.html, bpdf/Folio.xml
        // and bpdf/page1.pdf.
        StringBuilder xml = new StringBuilder("<folio id='" + id + "' orientation='" + orientation + "' binding='"
                + (rightBinding ? "right" : "left") + "' title='Title " + id + "' number='7' productId='p." + id + "' date='2024-03-01'>");
        for (String article : articleIds)
        {
            xml.append("<article id='").append(article).append("' folder='").append(article).append("' title='T ").append(article).append("'/>");
            String page = article.endsWith("pdf") ? "page1.pdf" : "page1.html";
            write(new File(dir, article + "/Folio.xml"), "<article id='" + article + "'><page file='" + page + "'/><page file='page2.html'/></article>");
            // The page file holds HTML text even when it is named page1.pdf.
            write(new File(dir, article + "/" + page), "<html><body>" + article + "</body></html>");
        }
        write(new File(dir, "Folio.xml"), xml.append("</folio>").toString());
        return dir;
    }

    /** Reads the folio folder that writeFolio wrote, as the reader's folder folios are read. */
    protected static Folio readFolio(File dir) throws Exception
    {
        return get(FolioXmlReader.class).readFolioFolder(dir);
    }

    /** Zips a folder's files, paths relative to it. */
    protected static File zip(File dir, File zipFile) throws IOException
    {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile)))
        {
            for (File file : Files.walk(dir.toPath()).map(p -> p.toFile()).filter(File::isFile).toArray(File[]::new))
            {
                // Entry names are relative, so dir/a/page1.html becomes a/page1.html; only regular
                // files get entries.
                out.putNextEntry(new ZipEntry(dir.toPath().relativize(file.toPath()).toString()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
        return zipFile;
    }
}
