/*
 * Builds and manages the SQLite database holding the article and Menu tables, as the concrete
 * TaxSchoolDB. createOpenHelper wires a RoomOpenHelper whose delegate creates, drops and checks
 * both tables and, on open, passes the connection to the invalidation tracker, which
 * createInvalidationTracker limits to these two tables. The DAO getters build one DAO per database
 * on first use and share it afterwards. clearAllTables empties both tables in one transaction,
 * then checkpoints and compacts the file.
 */
package com.calnerio.ekaikai.taxschool.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class TaxSchoolDB_Impl extends TaxSchoolDB {
  /**
   * volatile so a DAO built under the lock is fully visible to threads that read it on the
   * unlocked fast path.
   */
  private volatile ArticleDao articleDao;

  private volatile MenuDao findMenuDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 10 is the schema version RoomOpenHelper compares with the version stored in the file when
    // deciding whether to create, migrate or rebuild.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These definitions must agree with the expected columns in validateMigration and the
        // column lists in ArticleDaoImpl; id is the primary key that ArticleDaoImpl's
        // insert-or-replace relies on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER NOT NULL, `aid` INTEGER NOT NULL, `category` INTEGER NOT NULL, `title` TEXT, `site` TEXT, `tags` TEXT, `image` TEXT, `visited` INTEGER NOT NULL, `link` TEXT, `date` TEXT, `modified` TEXT, PRIMARY KEY(`id`))");
        // In Menu the autoincrementing key column is the primary key and id is an ordinary NOT
        // NULL column, so two menu rows may share an id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Menu` (`id` INTEGER NOT NULL, `key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `site` TEXT, `parent` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `image` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same string is passed to RoomOpenHelper below, so the two must be kept in step.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a70b249fb79cdde5ecc3bd899d5faa98\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and createAllTables
        // rewrites its row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `article`");
        _db.execSQL("DROP TABLE IF EXISTS `Menu`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each one runs in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker set up before any callback runs,
        // so callbacks find the tracker ready.
        mDatabase = _db;
        TaxSchoolDB_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what SQLite reports; the
        // last Column argument is the column's position in the primary key, with 0 meaning it is
        // not part of it.
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(11);
        _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsArticle.put("aid", new TableInfo.Column("aid", "INTEGER", true, 0));
        _columnsArticle.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
        _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsArticle.put("site", new TableInfo.Column("site", "TEXT", false, 0));
        _columnsArticle.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsArticle.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsArticle.put("visited", new TableInfo.Column("visited", "INTEGER", true, 0));
        _columnsArticle.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsArticle.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsArticle.put("modified", new TableInfo.Column("modified", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(_db, "article");
        // A mismatch stops the open with an IllegalStateException showing both shapes, instead of
        // letting DAO queries fail later on missing or mistyped columns.
        if (! _infoArticle.equals(_existingArticle)) {
          throw new IllegalStateException("Migration didn't properly handle article(com.calnerio.ekaikai.taxschool.bean.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        final HashMap<String, TableInfo.Column> _columnsMenu = new HashMap<String, TableInfo.Column>(7);
        _columnsMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        // key, not id, is the Menu primary key, matching the CREATE TABLE statement.
        _columnsMenu.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
        _columnsMenu.put("site", new TableInfo.Column("site", "TEXT", false, 0));
        _columnsMenu.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0));
        _columnsMenu.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMenu.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsMenu.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenu = new TableInfo("Menu", _columnsMenu, _foreignKeysMenu, _indicesMenu);
        final TableInfo _existingMenu = TableInfo.read(_db, "Menu");
        if (! _infoMenu.equals(_existingMenu)) {
          throw new IllegalStateException("Migration didn't properly handle Menu(com.calnerio.ekaikai.taxschool.bean.FindMenu).\n"
                  + " Expected:\n" + _infoMenu + "\n"
                  + " Found:\n" + _existingMenu);
        }
      }
    }, "a70b249fb79cdde5ecc3bd899d5faa98", "4d947b203b0a465af29db84582705e8c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables can be observed; the LiveData observers in ArticleDaoImpl name
    // article, which therefore has to stay in this list.
    return new InvalidationTracker(this, "article","Menu");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves both tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `article`");
      _db.execSQL("DELETE FROM `Menu`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even if a delete failed; a full checkpoint moves write-ahead-log pages
      // into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while the caller still holds
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ArticleDao getArticleDao() {
    // Unlocked fast path once the DAO exists; the second null check inside the lock stops two
    // threads that both saw null from building two instances.
    if (articleDao != null) {
      return articleDao;
    } else {
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new ArticleDaoImpl(this);
        }
        return articleDao;
      }
    }
  }

  @Override
  public MenuDao getFindMenuDao() {
    // Same double-checked creation as getArticleDao, so every caller shares one MenuDao for this
    // database.
    if (findMenuDao != null) {
      return findMenuDao;
    } else {
      synchronized(this) {
        if(findMenuDao == null) {
          findMenuDao = new MenuDaoImpl(this);
        }
        return findMenuDao;
      }
    }
  }
}
