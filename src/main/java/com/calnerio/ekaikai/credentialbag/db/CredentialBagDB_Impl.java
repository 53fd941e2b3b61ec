/*
 * Implements CredentialBagDB for Room. It defines the schema of three tables, checks an existing
 * file against that schema, ties change tracking to those tables and hands out one DAO of each
 * kind. createOpenHelper builds the open callback that the SQLite helper uses to create, validate
 * and open the file. Each DAO getter builds its implementation on first use and keeps it for the
 * life of the database object.
 */
package com.calnerio.ekaikai.credentialbag.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialDao;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialDaoImpl;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleDaoImpl;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class CredentialBagDB_Impl extends CredentialBagDB {
  /**
   * volatile makes a DAO written inside the lock visible fully built to threads that read the
   * field outside the lock in the getters.
   */
  private volatile InvoiceTitleDao titleDao;

  private volatile InvoiceTitleSyncDao titleSyncDao;

  private volatile CredentialDao credentialDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 11 given to the delegate is the schema version; a file at another version goes through
    // migration or, failing that, through the destructive fallback set in CredentialBagDB.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets these statements run on a file where a table already exists without
        // error. Each NOT NULL here must match the not-null flag given for that column in
        // validateMigration, or the check there fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_title` (`id` INTEGER NOT NULL, `uid` TEXT, `name` TEXT, `taxCode` TEXT, `address` TEXT, `phone` TEXT, `bankName` TEXT, `bankAccount` TEXT, `updateGMT` INTEGER NOT NULL, `invoiceType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only credential declares AUTOINCREMENT, so SQLite never reuses the id of a deleted
        // credential row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `credential` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `imgPaths` TEXT, `category` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_title_sync` (`id` INTEGER NOT NULL, `uid` TEXT, `name` TEXT, `taxCode` TEXT, `address` TEXT, `phone` TEXT, `bankName` TEXT, `bankAccount` TEXT, `updateGMT` INTEGER NOT NULL, `invoiceType` INTEGER NOT NULL, `actionStats` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the schema identity string. INSERT OR REPLACE writes its single
        // row again on every create, so repeated creates keep one row instead of failing on the
        // key. The string written here must equal the first string passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b1958a20d21c56d9684d0f63a175c432\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays, and createAllTables
        // then replaces its row.
        _db.execSQL("DROP TABLE IF EXISTS `invoice_title`");
        _db.execSQL("DROP TABLE IF EXISTS `credential`");
        _db.execSQL("DROP TABLE IF EXISTS `invoice_title_sync`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Passes creation on to each callback added on the builder, such as the one in
        // CredentialBagDB, after checking that the list exists.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored and change tracking is set up on it first, and only then are
        // builder callbacks told the database is open.
        mDatabase = _db;
        CredentialBagDB_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, an SQL type, a not-null flag and a primary-key position, where
        // 0 means the column is not part of the key; only id has position 1. The map size of 10
        // matches the column count.
        final HashMap<String, TableInfo.Column> _columnsInvoiceTitle = new HashMap<String, TableInfo.Column>(10);
        _columnsInvoiceTitle.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInvoiceTitle.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsInvoiceTitle.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsInvoiceTitle.put("taxCode", new TableInfo.Column("taxCode", "TEXT", false, 0));
        _columnsInvoiceTitle.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsInvoiceTitle.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsInvoiceTitle.put("bankName", new TableInfo.Column("bankName", "TEXT", false, 0));
        _columnsInvoiceTitle.put("bankAccount", new TableInfo.Column("bankAccount", "TEXT", false, 0));
        _columnsInvoiceTitle.put("updateGMT", new TableInfo.Column("updateGMT", "INTEGER", true, 0));
        _columnsInvoiceTitle.put("invoiceType", new TableInfo.Column("invoiceType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceTitle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoiceTitle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoiceTitle = new TableInfo("invoice_title", _columnsInvoiceTitle, _foreignKeysInvoiceTitle, _indicesInvoiceTitle);
        // TableInfo.read loads the columns, foreign keys and indices the file actually has, and
        // equals compares them with the expected set, so an added, missing or retyped column fails
        // the check.
        final TableInfo _existingInvoiceTitle = TableInfo.read(_db, "invoice_title");
        // A mismatch throws IllegalStateException with both the expected and the found shape,
        // which stops the open instead of running against a wrong schema.
        if (! _infoInvoiceTitle.equals(_existingInvoiceTitle)) {
          throw new IllegalStateException("Migration didn't properly handle invoice_title(com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity).\n"
                  + " Expected:\n" + _infoInvoiceTitle + "\n"
                  + " Found:\n" + _existingInvoiceTitle);
        }
        final HashMap<String, TableInfo.Column> _columnsCredential = new HashMap<String, TableInfo.Column>(5);
        _columnsCredential.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCredential.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsCredential.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCredential.put("imgPaths", new TableInfo.Column("imgPaths", "TEXT", false, 0));
        _columnsCredential.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCredential = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCredential = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCredential = new TableInfo("credential", _columnsCredential, _foreignKeysCredential, _indicesCredential);
        // For example, if a migration left credential without its category column, the info read
        // here has four columns, equals is false, and the next line throws.
        final TableInfo _existingCredential = TableInfo.read(_db, "credential");
        if (! _infoCredential.equals(_existingCredential)) {
          throw new IllegalStateException("Migration didn't properly handle credential(com.calnerio.ekaikai.credentialbag.certificate.model.CredentialEntity).\n"
                  + " Expected:\n" + _infoCredential + "\n"
                  + " Found:\n" + _existingCredential);
        }
        // The sync table has the same ten columns as invoice_title plus actionStats, so a change
        // to a shared column has to be made in both CREATE statements and in both maps.
        final HashMap<String, TableInfo.Column> _columnsInvoiceTitleSync = new HashMap<String, TableInfo.Column>(11);
        _columnsInvoiceTitleSync.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInvoiceTitleSync.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsInvoiceTitleSync.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsInvoiceTitleSync.put("taxCode", new TableInfo.Column("taxCode", "TEXT", false, 0));
        _columnsInvoiceTitleSync.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsInvoiceTitleSync.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsInvoiceTitleSync.put("bankName", new TableInfo.Column("bankName", "TEXT", false, 0));
        _columnsInvoiceTitleSync.put("bankAccount", new TableInfo.Column("bankAccount", "TEXT", false, 0));
        _columnsInvoiceTitleSync.put("updateGMT", new TableInfo.Column("updateGMT", "INTEGER", true, 0));
        _columnsInvoiceTitleSync.put("invoiceType", new TableInfo.Column("invoiceType", "INTEGER", true, 0));
        _columnsInvoiceTitleSync.put("actionStats", new TableInfo.Column("actionStats", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceTitleSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoiceTitleSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoiceTitleSync = new TableInfo("invoice_title_sync", _columnsInvoiceTitleSync, _foreignKeysInvoiceTitleSync, _indicesInvoiceTitleSync);
        final TableInfo _existingInvoiceTitleSync = TableInfo.read(_db, "invoice_title_sync");
        if (! _infoInvoiceTitleSync.equals(_existingInvoiceTitleSync)) {
          throw new IllegalStateException("Migration didn't properly handle invoice_title_sync(com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntitySync).\n"
                  + " Expected:\n" + _infoInvoiceTitleSync + "\n"
                  + " Found:\n" + _existingInvoiceTitleSync);
        }
      }
    }, "b1958a20d21c56d9684d0f63a175c432", "bd2f10547705a7649b177d215fe3268a");
    // The helper is set up with the database name from the builder and the open callback above, so
    // creating, checking and opening the file all run through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes notify observers; a table missing from this list would not
    // trigger refreshes of queries that read it.
    return new InvalidationTracker(this, "invoice_title","credential","invoice_title_sync");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, which the
    // builder in CredentialBagDB does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs share one transaction; if any of them throws, setTransactionSuccessful
      // is never reached and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `invoice_title`");
      _db.execSQL("DELETE FROM `credential`");
      _db.execSQL("DELETE FROM `invoice_title_sync`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint can copy the write-ahead log into the main
      // file; calling close releases the returned cursor at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so if this call was nested in an outer
      // transaction the freed space is left unreclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvoiceTitleDao getTitleDao() {
    // Once the DAO exists it is returned without locking; the check is repeated inside
    // synchronized so that two racing threads build only one instance.
    if (titleDao != null) {
      return titleDao;
    } else {
      synchronized(this) {
        if(titleDao == null) {
          titleDao = new InvoiceTitleDaoImpl(this);
        }
        return titleDao;
      }
    }
  }

  @Override
  public InvoiceTitleSyncDao getTitleSyncDao() {
    // Same double-checked creation, here for the sync DAO.
    if (titleSyncDao != null) {
      return titleSyncDao;
    } else {
      synchronized(this) {
        if(titleSyncDao == null) {
          titleSyncDao = new InvoiceTitleSyncDaoImpl(this);
        }
        return titleSyncDao;
      }
    }
  }

  @Override
  public CredentialDao getCredentialDao() {
    // Same double-checked creation, here for the credential DAO.
    if (credentialDao != null) {
      return credentialDao;
    } else {
      synchronized(this) {
        if(credentialDao == null) {
          credentialDao = new CredentialDaoImpl(this);
        }
        return credentialDao;
      }
    }
  }
}
