/*
 * Parses one article's Folio.xml manifest and applies the result to that article as an Operation.
 * The constructor records the article and spread side and makes the article the owner. doWork then
 * locates the manifest under the article root, reads it through the injected XML reader and
 * applies the descriptor using the operation key. Missing manifests and parse failures are each
 * reported to the logging service and the debug log, then rethrown so the operation still fails.
 */
package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.foliomodel.parser.FolioReaderException;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.logging.LoggingService;
import com.selnozo.indepth.model.Article;
import com.selnozo.indepth.model.vo.ArticleDescriptor;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.utils.FileUtils;
import com.selnozo.indepth.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

/**
 * Operation to parse an article from its Folio.xml manifest.
 */
public class ArticleParse extends Operation<Void>
{
    //Dependency injections
    @Inject FolioXmlReader _folioXmlReader;
    /**
     * These are filled by ArticleParse$$InjectAdapter after construction, so they are null inside
     * the constructor and usable only in doWork.
     */
    @Inject StreamFactory _streamFactory;
    @Inject FileUtils _fileUtils;
    @Inject PersistenceManager _persistenceManager;
    @Inject LoggingService _loggingService;

    // If true the bindings on the article are the right hand binding of the spread
    boolean _isRightBinding = false;

    /**
     * The article's root folder supplies the manifest, and the article receives the parsed
     * descriptor.
     */
    private Article _article;

    /** Constructs a new instance of the ArticleParse class.
     * @param article The article to parse.*/
    public ArticleParse(Article article, boolean isRightBinding)
    {
        super(true);
        _article = article;
        _isRightBinding = isRightBinding;

        // The parsed article is recorded as the operation's owner.
        setOwner(article);
    }

    /** Process the article. */
    @Override
    public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable
    {
        try
        {
            // Initial parse of article
            File root = _article.getRoot();
            // For a root of /data/a1 on a '/' file system the manifest path becomes
            // /data/a1/Folio.xml.
            File manifestFile = _fileUtils.createFile(root.getAbsolutePath() + File.separatorChar + "Folio.xml");
            InputStream manifestStream = _streamFactory.createFileInputStream(manifestFile);
            // The spread-side flag is forwarded so the reader can assign the bindings to the
            // correct side.
            ArticleDescriptor articleDescriptor = _folioXmlReader.readArticleFolioXml(manifestStream, root, _isRightBinding);

            // Passes the operation's inherited key along with the descriptor when updating the
            // article.
            _article.updateWith(_key, articleDescriptor);
        }
        catch (FileNotFoundException e)
        {
            // A missing manifest is reported with the MISSING_DATA error type, unlike the
            // XML_PARSE type used below. Both reports use the reason CANNOT_LOAD_ARTICLE.
            _loggingService.createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", new Object[]{null});
            // Rethrowing the original exception makes the operation end in failure. Other
            // exception types, such as URISyntaxException, pass through without these reports.
            throw e;
        }
        catch (FolioReaderException e)
        {
            // Same analytics report as above, but typed as an XML parse error.
            _loggingService.createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
            throw e;
        }
    }
}
