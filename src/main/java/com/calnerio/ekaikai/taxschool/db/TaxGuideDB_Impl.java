/*
 * Implements TaxGuideDB on Room. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and checks the article and category tables at schema version 3, and it passes create and
 * open events to registered callbacks. Room calls createOpenHelper and createInvalidationTracker
 * while the database is built, and the tracker watches both tables so observers hear about writes.
 * Each DAO getter lazily creates one DAO bound to this database, and clearAllTables empties both
 * tables in one transaction.
 */
package com.calnerio.ekaikai.taxschool.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.calnerio.ekaikai.taxguide.dao.CategoryDao;
import com.calnerio.ekaikai.taxguide.dao.CategoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class TaxGuideDB_Impl extends TaxGuideDB {
    /**
     * Volatile so that the unlocked read in the getter sees a DAO fully built by another thread.
     */
    private volatile ArticleDao articleDao;

    private volatile CategoryDao taxguideDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {

        // Version 3 is compared with the file's stored version. On a mismatch with no migration,
        // fallbackToDestructiveMigration in TaxGuideDB leads to dropAllTables followed by
        // createAllTables.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column names, types and NOT NULL flags here must match what
                // validateMigration expects, or opening after a migration throws.
                db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`aid` INTEGER NOT NULL, `title` TEXT, `imgurl` TEXT, `visited` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `format` TEXT, `createTime` TEXT, `updateTime` TEXT, `content` TEXT, `description` TEXT, `rank` INTEGER NOT NULL, `category` INTEGER NOT NULL, PRIMARY KEY(`aid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `count` INTEGER NOT NULL, `imgUrl` INTEGER NOT NULL, `fid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that RoomOpenHelper compares on each open with the hash
                // passed at construction, so a schema change without a version bump is caught.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a23cde2336de89197ff0754947e80e22\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the two entity tables. room_master_table stays, and createAllTables
                // overwrites its row.
                db.execSQL("DROP TABLE IF EXISTS `article`");
                db.execSQL("DROP TABLE IF EXISTS `category`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Forwards first-time creation to each callback added on the builder, such as the
                // one in TaxGuideDB.buildDatabase.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database and starts invalidation tracking before the callbacks
                // run, so each callback sees a database that is already tracked.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Runs after a migration. It builds the expected shape of each table and compares
                // it with what TableInfo.read finds in the file. Each Column takes name, type, NOT
                // NULL flag and primary-key position, so aid gets position 1 and every other
                // article column gets 0.
                HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(12);
                _columnsArticle.put("aid", new TableInfo.Column("aid", "INTEGER", true, 1));
                _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsArticle.put("imgurl", new TableInfo.Column("imgurl", "TEXT", false, 0));
                _columnsArticle.put("visited", new TableInfo.Column("visited", "INTEGER", true, 0));
                _columnsArticle.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0));
                _columnsArticle.put("format", new TableInfo.Column("format", "TEXT", false, 0));
                _columnsArticle.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
                _columnsArticle.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
                _columnsArticle.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsArticle.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsArticle.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
                _columnsArticle.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
                TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
                TableInfo _existingArticle = TableInfo.read(db,
                        "article");
                // Any difference in columns, foreign keys or indices throws, which stops the open
                // before any DAO runs against a mismatched table.
                if (!_infoArticle.equals(_existingArticle)) {
                    throw new IllegalStateException("Migration didn't properly handle article(com.calnerio.ekaikai.taxschool.model.Article).\n"
                            + " Expected:\n" + _infoArticle + "\n"
                            + " Found:\n" + _existingArticle);
                }
                // Runs the same check for category, whose six columns have id as the only primary
                // key.
                HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(6);
                _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsCategory.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
                _columnsCategory.put("imgUrl", new TableInfo.Column("imgUrl", "INTEGER", true, 0));
                _columnsCategory.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                TableInfo _existingCategory = TableInfo.read(db,
                        "category");
                if (!_infoCategory.equals(_existingCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle category(com.calnerio.ekaikai.model.Category).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
            }
        }, "a23cde2336de89197ff0754947e80e22", "dc894a67bf35594da1cc2ed55f923b05");
        // The helper gets the configured file name and openCallback, so create, upgrade and open
        // events all reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both table names are registered, so a write to either table notifies the observers of
        // that table.
        return new InvalidationTracker(this, "article", "category");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, even though TaxGuideDB allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure leaves neither table emptied.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `article`");
            _db.execSQL("DELETE FROM `category`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if a delete failed. The full WAL checkpoint writes logged pages back into
            // the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ArticleDao getArticleDao() {
        // The first call builds ArticleDaoImpl under the instance lock, and later calls return the
        // cached DAO without locking.
        if (articleDao != null) {
            return articleDao;
        } else {
            synchronized (this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and taking the lock.
                if (articleDao == null) {
                    articleDao = new ArticleDaoImpl(this);
                }
                return articleDao;
            }
        }
    }

    @Override
    public CategoryDao getTaxguideDao() {
        // Uses the same two-step check to create one CategoryDaoImpl per database instance.
        if (taxguideDao != null) {
            return taxguideDao;
        } else {
            synchronized (this) {
                if (taxguideDao == null) {
                    taxguideDao = new CategoryDaoImpl(this);
                }
                return taxguideDao;
            }
        }
    }
}
