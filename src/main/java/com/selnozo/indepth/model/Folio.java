/*
 * Holds a folio's row in the "folio" table, which ORMLite fills: the listing fields come from
 * setListing or setFolioInfo without a key, while the device state (installed, viewable, volume,
 * folder) changes only through the key that ContentImpl hands to the running operation. The
 * article list and the id-to-part map are not columns. setArticles keeps them in step under the
 * folio's lock, and postConstruct rebuilds them from Folio.xml after a load. Most setters send a
 * PropertyChange on the changed signal.
 */
package com.selnozo.indepth.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.persistence.Persistable;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.persistence.PostConstruct;
import com.selnozo.indepth.utils.ModificationKey;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A folio (an issue): what the library listing says of it, its state on this device, and, once
 * installed, its articles as its Folio.xml lists them.
 */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl<Folio> implements Persistable, PostConstruct
{
    /**
     * Static, so it must be injected before any folio calls persist.
     */
    @Inject static PersistenceManager _persistenceManager;
    /**
     * Used only by postConstruct to read the installed folder's Folio.xml.
     */
    @Inject FolioXmlReader _folioXmlReader;

    /**
     * Primary key, so createOrUpdate in persist matches rows by this id.
     */
    @DatabaseField(id = true) private String _id;
    @DatabaseField private String _productId;
    @DatabaseField private String _magazineTitle;
    @DatabaseField private String _folioNumber;
    @DatabaseField private Date _date;
    @DatabaseField private boolean _free;
    @DatabaseField private String _price;
    @DatabaseField private String _entitlementType;
    @DatabaseField private boolean _stage;
    @DatabaseField private String _orientation;
    @DatabaseField private boolean _rightBinding;
    @DatabaseField private String _downloadUrl;
    @DatabaseField private String _coverUrl;
    @DatabaseField private String _rootPath;
    @DatabaseField private String _volumeId;
    @DatabaseField private boolean _installed;
    @DatabaseField private boolean _viewable;
    /**
     * Starts at BEGINNING's index, -1, so a folio never read restores to the beginning.
     */
    @DatabaseField private int _scrollFocusIndex = ScrollPosition.BEGINNING.getFocusIndex();

    /**
     * Kept in step with _partsMap by setArticles; neither is a column, so both start empty after a
     * database load.
     */
    private final List<Article> _articles = new ArrayList<Article>();
    private final Map<String, FolioPart> _partsMap = new LinkedHashMap<String, FolioPart>();
    /**
     * Once set, shouldPostConstruct returns false, so the reload runs only once per object.
     */
    private boolean _postConstructed = false;

    /** For ORMLite. */
    Folio()
    {
    }

    /**
     * All other fields keep their defaults until a listing or Folio.xml fills them.
     */
    public Folio(String id)
    {
        _id = id;
    }

    public String getId() { return _id; }
    public String getProductId() { return _productId; }
    public String getMagazineTitle() { return _magazineTitle; }
    public String getFolioNumber() { return _folioNumber; }
    public Date getDate() { return _date; }
    public boolean isFree() { return _free; }
    public String getPrice() { return _price; }
    public String getEntitlementType() { return _entitlementType; }
    public boolean isStage() { return _stage; }
    /** "portrait", "landscape" or "both"; null when the folio names none. */
    public String getOrientation() { return _orientation; }
    public boolean isRightBinding() { return _rightBinding; }
    public String getDownloadUrl() { return _downloadUrl; }
    public String getCoverUrl() { return _coverUrl; }
    public String getVolumeId() { return _volumeId; }
    public synchronized boolean isInstalled() { return _installed; }
    public synchronized boolean isViewable() { return _viewable; }

    /** The folio's folder, or null while it is not on the device. */
    public File getRoot()
    {
        // Rebuilt from the stored absolute path on each call.
        return _rootPath == null ? null : new File(_rootPath);
    }

    public String getLocalStorageId()
    {
        // With a folder at ".../issues/abc" this gives "abc"; before installation it falls back to
        // the folio id.
        return _rootPath == null ? _id : new File(_rootPath).getName();
    }

    /** Sets what a Folio.xml says of the folio itself. */
    public void setFolioInfo(String title, String number, String productId, Date date, String orientation, boolean rightBinding)
    {
        _magazineTitle = title;
        _folioNumber = number;
        _productId = productId;
        _date = date;
        _orientation = orientation;
        _rightBinding = rightBinding;
    }

    /** Sets what the library listing says of the folio. */
    public void setListing(String productId, String title, String number, Date date, boolean free, String price,
            String entitlementType, boolean stage, String downloadUrl, String coverUrl)
    {
        _productId = productId;
        _magazineTitle = title;
        _folioNumber = number;
        _date = date;
        _free = free;
        _price = price;
        _entitlementType = entitlementType;
        _stage = stage;
        _downloadUrl = downloadUrl;
        _coverUrl = coverUrl;
    }

    /** Takes the listing's values of another folio with the same id. */
    public void updateListing(Folio listed)
    {
        // Reads the other folio's private fields directly, then sends a single "listing" change
        // whose new value is that other folio.
        setListing(listed._productId, listed._magazineTitle, listed._folioNumber, listed._date, listed._free,
                listed._price, listed._entitlementType, listed._stage, listed._downloadUrl, listed._coverUrl);
        propertyChanged("listing", listed);
    }

    public void setVolumeId(ModificationKey key, String volumeId)
    {
        // Throws IllegalArgumentException unless the key is this folio's current one, so only the
        // operation that started on it can set this, and only until it ends.
        checkKey(key);
        _volumeId = volumeId;
        propertyChanged("volumeId", volumeId);
    }

    public void setViewable(ModificationKey key, boolean viewable)
    {
        checkKey(key);
        synchronized (this)
        {
            // Written under the lock that isViewable reads under, so readers on other threads see
            // the new value.
            _viewable = viewable;
        }
        propertyChanged("viewable", viewable);
    }

    public void setInstalled(ModificationKey key, boolean installed)
    {
        checkKey(key);
        synchronized (this)
        {
            _installed = installed;
        }
        propertyChanged("installed", installed);
    }

    /** Sets the folder the folio is installed in, or null once it is removed. */
    public void setRoot(ModificationKey key, File root)
    {
        checkKey(key);
        // Stored as an absolute path so getRoot names the same folder whatever the working
        // directory; no change is signaled.
        _rootPath = root == null ? null : root.getAbsolutePath();
    }

    public ScrollPosition getScrollPosition()
    {
        // A new object each call; ScrollPosition compares by index, so equals still works.
        return new ScrollPosition(_scrollFocusIndex);
    }

    /** The reader records where it is. */
    public void setScrollPosition(ScrollPosition scrollPosition)
    {
        // Needs no key, unlike the state setters.
        _scrollFocusIndex = scrollPosition.getFocusIndex();
        propertyChanged("scrollPosition", scrollPosition);
    }

    /** The articles in folio order. */
    public synchronized List<Article> getArticles()
    {
        // Returns a copy made under the lock, so callers can iterate while setArticles replaces
        // the list.
        return Collections.unmodifiableList(new ArrayList<Article>(_articles));
    }

    /** Article id to article. */
    public synchronized Map<String, FolioPart> getPartsMap()
    {
        // A LinkedHashMap copy, so iteration keeps folio order.
        return Collections.unmodifiableMap(new LinkedHashMap<String, FolioPart>(_partsMap));
    }

    /** Replaces the articles; null clears them. */
    public synchronized void setArticles(List<Article> articles)
    {
        // Both are cleared together so list and map never disagree; with a duplicate id both
        // articles stay in the list, but the map keeps the later one.
        _articles.clear();
        _partsMap.clear();
        if (articles != null)
        {
            for (Article article : articles)
            {
                _articles.add(article);
                _partsMap.put(article.getId(), article);
            }
        }
    }

    public void persist() throws SQLException
    {
        // The class lock makes saves of all folios run one at a time.
        synchronized (Folio.class)
        {
            _persistenceManager.createDao(Folio.class).createOrUpdate(this);
        }
    }

    @Override
    public synchronized boolean shouldPostConstruct()
    {
        // True until postConstruct has run once, even if its read then failed.
        return !_postConstructed;
    }

    /** A folio loaded from the database gets its articles back from its Folio.xml. */
    @Override
    public void postConstruct()
    {
        synchronized (this)
        {
            // Set before the read, so a call made while reading is not repeated.
            _postConstructed = true;
        }
        File root = getRoot();
        // Reads only an installed folio with a folder and no articles yet, so articles already set
        // are never replaced.
        if (isInstalled() && root != null && getArticles().isEmpty())
        {
            try
            {
                loadContent(_folioXmlReader.readFolioFolder(root));
            }
            catch (Exception e)
            {
                // A failed read is logged and the folio stays without articles.
                DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Cannot read the articles of folio %s", _id);
            }
        }
    }

    /** Takes the orientation, binding and articles of the folio that its Folio.xml describes. */
    public void loadContent(Folio read)
    {
        // Needs no key and sends no change.
        _orientation = read._orientation;
        _rightBinding = read._rightBinding;
        List<Article> articles = new ArrayList<Article>();
        for (Article article : read.getArticles())
        {
            // Each article is made again with this folio as owner, so Article.ownsKey also accepts
            // this folio's key for it.
            articles.add(new Article(this, article.getId(), article.getRoot(), article.getTitle()));
        }
        setArticles(articles);
    }

    @Override
    public String toString()
    {
        // Names the folio in checkKey's exception message.
        return "Folio " + _id;
    }
}
