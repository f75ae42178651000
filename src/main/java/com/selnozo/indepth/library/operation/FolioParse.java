/*
 * Parses a folio's unparsed articles one at a time on this operation's own thread. Each
 * ArticleParse runs to completion inside its start, and its failure is rethrown here. It is not
 * state-changing and has no owner, and it reports progress as a count over the folio's article
 * total.
 */
package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.model.Article;
import com.selnozo.indepth.model.Folio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Parses a folio's articles: the one the reader starts at first, then the rest in folio order.
 * An article that fails to parse fails the whole operation.
 */
public class FolioParse extends Operation<FolioParse.Progress>
{
    /** How many of the folio's articles are parsed. */
    public static class Progress
    {
        public final int parsed;
        public final int total;

        public Progress(int parsed, int total)
        {
            this.parsed = parsed;
            this.total = total;
        }
    }

    private static final Executor SAME_THREAD = new Executor()
    {
        @Override
        public void execute(Runnable runnable)
        {
            runnable.run();
        }
    };

    @Inject OperationFactory _operationFactory;

    private final Folio _folio;
    private final int _startIndex;

    public FolioParse(Folio folio, int startIndex)
    {
        super(false);
        _folio = folio;
        _startIndex = startIndex;
    }

    public String getFolioId()
    {
        return _folio.getId();
    }

    @Override
    public void doWork() throws Throwable
    {
        List<Article> articles = new ArrayList<Article>(_folio.getArticles());
        // A start index of 0, or one outside the list, keeps folio order; with four articles and
        // index 2 the order becomes 2, 0, 1, 3.
        if (_startIndex > 0 && _startIndex < articles.size())
        {
            articles.add(0, articles.remove(_startIndex));
        }
        int parsed = 0;
        for (Article article : articles)
        {
            // Cancellation is seen only between articles and ends the work quietly, leaving no
            // throwable.
            if (isCancelled())
            {
                return;
            }
            if (!article.isParsed())
            {
                ArticleParse parse = _operationFactory.createArticleParse(article, _folio.isRightBinding());
                // The same-thread executor makes start run the whole parse, so its throwable is
                // already set when start returns.
                parse.start(SAME_THREAD);
                if (parse.getThrowable() != null)
                {
                    throw parse.getThrowable();
                }
            }
            // Articles parsed earlier are skipped but still counted, so a full run ends with
            // parsed equal to total.
            setProgress(new Progress(++parsed, articles.size()));
        }
    }
}
