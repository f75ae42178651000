/*
 * Turns Folio.xml documents into model objects: readFolioFolder opens a folder's file and hands it
 * to readTopLevelFolioXml, which builds a Folio holding one Article for each article element,
 * while readArticleFolioXml builds an ArticleDescriptor that lists page files. Both readers go
 * through parse, which checks the root tag, and then read attributes through required and
 * optional. Any exception raised inside either reader's try block is wrapped by fail into a
 * FolioReaderException, which is logged before it is thrown. The helpers keep no state between
 * calls.
 */
package com.selnozo.indepth.foliomodel.parser;

import android.net.Uri;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.model.Article;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.vo.ArticleDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the Folio.xml files of a folio and of its articles (the format is in the README).
 * Each read closes the stream that it is given, whether it succeeds or fails.
 */
@Singleton
public class FolioXmlReader
{
    @Inject
    public FolioXmlReader()
    {
    }

    /** Reads the Folio.xml in a folio's folder. */
    public Folio readFolioFolder(File root) throws FileNotFoundException, FolioReaderException
    {
        // The FileInputStream constructor runs before readTopLevelFolioXml's try block, so a
        // missing Folio.xml escapes as a plain FileNotFoundException that is neither wrapped nor
        // logged.
        return readTopLevelFolioXml(new FileInputStream(new File(root, "Folio.xml")), Uri.fromFile(root));
    }

    /** Reads a folio's own Folio.xml; its articles' folders are below root. */
    public Folio readTopLevelFolioXml(InputStream stream, Uri root) throws FolioReaderException
    {
        try
        {
            // Fails unless the root element is exactly <folio>.
            Element element = parse(stream, "folio");
            // A missing or empty id throws IOException, which the catch below turns into a
            // FolioReaderException.
            Folio folio = new Folio(required(element, "id"));
            // Title, number, productId, date and orientation may each be null; binding is true
            // only for the exact value "right", so an absent or different value gives false; a
            // date not in yyyy-MM-dd throws ParseException and fails the whole read.
            folio.setFolioInfo(optional(element, "title"), optional(element, "number"), optional(element, "productId"),
                    parseDate(optional(element, "date")), optional(element, "orientation"),
                    "right".equals(element.getAttribute("binding")));
            // The Uri's path is used as the directory on disk that article folders are resolved
            // against.
            File rootDir = new File(root.getPath());
            List<Article> articles = new ArrayList<Article>();
            // getElementsByTagName matches all descendants in document order, not only direct
            // children.
            NodeList nodes = element.getElementsByTagName("article");
            for (int i = 0; i < nodes.getLength(); i++)
            {
                Element article = (Element)nodes.item(i);
                String id = required(article, "id");
                String folder = optional(article, "folder");
                // An article with id "a1" and no folder attribute is read from rootDir/a1; a
                // folder attribute replaces the id in that path.
                articles.add(new Article(folio, id, new File(rootDir, folder == null ? id : folder), optional(article, "title")));
            }
            folio.setArticles(articles);
            return folio;
        }
        catch (Exception e)
        {
            // Catches everything, including the IOException from required and the ParseException
            // from the date, so callers see only FolioReaderException.
            throw fail(e);
        }
    }

    /** Reads an article's Folio.xml; a right-bound article's pages come in reverse order. */
    public ArticleDescriptor readArticleFolioXml(InputStream stream, File root, boolean isRightBinding) throws FolioReaderException
    {
        try
        {
            Element element = parse(stream, "article");
            List<File> pages = new ArrayList<File>();
            NodeList nodes = element.getElementsByTagName("page");
            for (int i = 0; i < nodes.getLength(); i++)
            {
                // Page paths are taken relative to root; a page element without a file attribute
                // fails the whole article.
                pages.add(new File(root, required((Element)nodes.item(i), "file")));
            }
            if (isRightBinding)
            {
                // Pages listed p1, p2, p3 come out as p3, p2, p1.
                Collections.reverse(pages);
            }
            // Unlike the folio's id, the article's id and title may both be null.
            return new ArticleDescriptor(optional(element, "id"), optional(element, "title"), pages);
        }
        catch (Exception e)
        {
            throw fail(e);
        }
    }

    private static Element parse(InputStream stream, String rootTag) throws Exception
    {
        try
        {
            // Malformed XML throws here and reaches the caller's catch; the root tag is compared
            // only after a whole document has been parsed.
            Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
            if (!rootTag.equals(element.getTagName()))
            {
                // Thrown as IOException so the caller wraps it like any other failure.
                throw new IOException("Expected <" + rootTag + "> but found <" + element.getTagName() + ">");
            }
            return element;
        }
        finally
        {
            // Runs on success and on every exception above.
            stream.close();
        }
    }

    private static String required(Element element, String name) throws IOException
    {
        // Because optional maps an empty string to null, an empty attribute counts as missing.
        String value = optional(element, name);
        if (value == null)
        {
            throw new IOException("<" + element.getTagName() + "> has no " + name);
        }
        return value;
    }

    /** An attribute's value, or null when it is absent or empty. */
    public static String optional(Element element, String name)
    {
        // DOM getAttribute returns an empty string, not null, for an absent attribute, which is
        // why both cases collapse to null below.
        String value = element.getAttribute(name);
        return value.isEmpty() ? null : value;
    }

    /** Dates are written yyyy-MM-dd. */
    public static Date parseDate(String date) throws ParseException
    {
        // Parsing uses the default time zone, so the result is midnight of that day in the
        // device's zone; Locale.US fixes how the digits are read.
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
    }

    private static FolioReaderException fail(Exception e)
    {
        // The cause's message is copied into the new message and the cause is kept; the exception
        // is returned so that callers can write throw fail(e).
        FolioReaderException exception = new FolioReaderException("Cannot read Folio.xml: " + e.getMessage(), e);
        DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, exception);
        return exception;
    }
}
