/*
 * The concrete Room database behind TcServiceDB, which supplies the schema, the create and open
 * hooks, table-change tracking and the two DAOs. createOpenHelper wraps a RoomOpenHelper delegate
 * for schema version 5 inside the SupportSQLiteOpenHelper that the configured factory produces.
 * The delegate creates the tables in a new file and validates them after a migration.
 * RoomOpenHelper checks the hash stored in room_master_table against the identity hash it is
 * given. Each DAO is created lazily and cached for the lifetime of this database instance.
 */
package com.calnerio.ekaikai.tcservice_3rd;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.db.InvoiceDao;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.db.InvoiceDaoImpl;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.dao.TaxUnitDao;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.dao.TaxUnitDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class TcServiceDB_Impl extends TcServiceDB {
  /**
   * Volatile so that the unlocked read in getInvoiceDao sees a fully built object. It is only
   * written inside synchronized(this).
   */
  private volatile InvoiceDao invoiceDao;

  private volatile TaxUnitDao taxUnitDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 5 is the schema version. With fallbackToDestructiveMigration set in TcServiceDB, a file at
    // another version with no migration path is cleared through dropAllTables and then rebuilt.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // invoiceNumber is the primary key, so two rows with the same number conflict. How that
        // conflict is resolved depends on the DAO's insert strategy. resultTag is the only NOT
        // NULL column outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Invoice` (`invoiceNumber` TEXT NOT NULL, `invoiceDataCode` TEXT, `invoiceTypeName` TEXT, `invoiceTypeCode` TEXT, `billingTime` TEXT, `checkDate` TEXT, `checkCode` TEXT, `taxDiskCode` TEXT, `purchaserName` TEXT, `taxpayerNumber` TEXT, `taxpayerBankAccount` TEXT, `taxpayerAddressOrId` TEXT, `salesName` TEXT, `salesTaxpayerNum` TEXT, `salesTaxpayerBankAccount` TEXT, `salesTaxpayerAddress` TEXT, `totalTaxSum` TEXT, `totalTaxNum` TEXT, `totalAmount` TEXT, `invoiceRemarks` TEXT, `isBillMark` TEXT, `voidMark` TEXT, `goodsClerk` TEXT, `invoiceDetailData` TEXT, `resultTag` INTEGER NOT NULL, PRIMARY KEY(`invoiceNumber`))");
        // id is the primary key. Every column is TEXT, including x and y.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tax_unit` (`id` TEXT NOT NULL, `bsdtlrsj` TEXT, `dwlx` TEXT, `swjgjj` TEXT, `gxsj` TEXT, `swjgcjr` TEXT, `sjbh` TEXT, `jdpl` TEXT, `djcs` TEXT, `fgqy` TEXT, `swjgmc` TEXT, `swjglxdh` TEXT, `x` TEXT, `y` TEXT, `bssj` TEXT, `ssqx` TEXT, `sssf` TEXT, `sssj` TEXT, `swjgdz` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the first hash string passed to
        // RoomOpenHelper below, because both describe this same schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7b2cc9ee0f14946da7cc59b909657abc\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table stays, and the INSERT OR
        // REPLACE in createAllTables overwrites row 42 when the tables are rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `Invoice`");
        _db.execSQL("DROP TABLE IF EXISTS `tax_unit`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback list set on the builder, including the one
        // added in TcServiceDB. The null check covers the case where no callbacks were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored and table-change tracking is set up before any onOpen callback
        // runs, so a callback that queries already works against a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsInvoice = new HashMap<String, TableInfo.Column>(25);
        // The Column arguments are name, type, NOT NULL flag and primary-key position. For
        // example, ("TEXT", true, 1) means a non-null text column that is the first key column.
        // resultTag below, with (true, 0), is non-null but not part of the key.
        _columnsInvoice.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", true, 1));
        _columnsInvoice.put("invoiceDataCode", new TableInfo.Column("invoiceDataCode", "TEXT", false, 0));
        _columnsInvoice.put("invoiceTypeName", new TableInfo.Column("invoiceTypeName", "TEXT", false, 0));
        _columnsInvoice.put("invoiceTypeCode", new TableInfo.Column("invoiceTypeCode", "TEXT", false, 0));
        _columnsInvoice.put("billingTime", new TableInfo.Column("billingTime", "TEXT", false, 0));
        _columnsInvoice.put("checkDate", new TableInfo.Column("checkDate", "TEXT", false, 0));
        _columnsInvoice.put("checkCode", new TableInfo.Column("checkCode", "TEXT", false, 0));
        _columnsInvoice.put("taxDiskCode", new TableInfo.Column("taxDiskCode", "TEXT", false, 0));
        _columnsInvoice.put("purchaserName", new TableInfo.Column("purchaserName", "TEXT", false, 0));
        _columnsInvoice.put("taxpayerNumber", new TableInfo.Column("taxpayerNumber", "TEXT", false, 0));
        _columnsInvoice.put("taxpayerBankAccount", new TableInfo.Column("taxpayerBankAccount", "TEXT", false, 0));
        _columnsInvoice.put("taxpayerAddressOrId", new TableInfo.Column("taxpayerAddressOrId", "TEXT", false, 0));
        _columnsInvoice.put("salesName", new TableInfo.Column("salesName", "TEXT", false, 0));
        _columnsInvoice.put("salesTaxpayerNum", new TableInfo.Column("salesTaxpayerNum", "TEXT", false, 0));
        _columnsInvoice.put("salesTaxpayerBankAccount", new TableInfo.Column("salesTaxpayerBankAccount", "TEXT", false, 0));
        _columnsInvoice.put("salesTaxpayerAddress", new TableInfo.Column("salesTaxpayerAddress", "TEXT", false, 0));
        _columnsInvoice.put("totalTaxSum", new TableInfo.Column("totalTaxSum", "TEXT", false, 0));
        _columnsInvoice.put("totalTaxNum", new TableInfo.Column("totalTaxNum", "TEXT", false, 0));
        _columnsInvoice.put("totalAmount", new TableInfo.Column("totalAmount", "TEXT", false, 0));
        _columnsInvoice.put("invoiceRemarks", new TableInfo.Column("invoiceRemarks", "TEXT", false, 0));
        _columnsInvoice.put("isBillMark", new TableInfo.Column("isBillMark", "TEXT", false, 0));
        _columnsInvoice.put("voidMark", new TableInfo.Column("voidMark", "TEXT", false, 0));
        _columnsInvoice.put("goodsClerk", new TableInfo.Column("goodsClerk", "TEXT", false, 0));
        _columnsInvoice.put("invoiceDetailData", new TableInfo.Column("invoiceDetailData", "TEXT", false, 0));
        _columnsInvoice.put("resultTag", new TableInfo.Column("resultTag", "INTEGER", true, 0));
        // Both sets are empty because the table declares no foreign keys or indexes. An extra
        // index in the file would therefore fail the equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoice = new TableInfo("Invoice", _columnsInvoice, _foreignKeysInvoice, _indicesInvoice);
        final TableInfo _existingInvoice = TableInfo.read(_db, "Invoice");
        if (! _infoInvoice.equals(_existingInvoice)) {
          throw new IllegalStateException("Migration didn't properly handle Invoice(com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.Invoice).\n"
                  + " Expected:\n" + _infoInvoice + "\n"
                  + " Found:\n" + _existingInvoice);
        }
        final HashMap<String, TableInfo.Column> _columnsTaxUnit = new HashMap<String, TableInfo.Column>(19);
        // id is the only key column, at position 1. Every other tax_unit column is nullable.
        _columnsTaxUnit.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTaxUnit.put("bsdtlrsj", new TableInfo.Column("bsdtlrsj", "TEXT", false, 0));
        _columnsTaxUnit.put("dwlx", new TableInfo.Column("dwlx", "TEXT", false, 0));
        _columnsTaxUnit.put("swjgjj", new TableInfo.Column("swjgjj", "TEXT", false, 0));
        _columnsTaxUnit.put("gxsj", new TableInfo.Column("gxsj", "TEXT", false, 0));
        _columnsTaxUnit.put("swjgcjr", new TableInfo.Column("swjgcjr", "TEXT", false, 0));
        _columnsTaxUnit.put("sjbh", new TableInfo.Column("sjbh", "TEXT", false, 0));
        _columnsTaxUnit.put("jdpl", new TableInfo.Column("jdpl", "TEXT", false, 0));
        _columnsTaxUnit.put("djcs", new TableInfo.Column("djcs", "TEXT", false, 0));
        _columnsTaxUnit.put("fgqy", new TableInfo.Column("fgqy", "TEXT", false, 0));
        _columnsTaxUnit.put("swjgmc", new TableInfo.Column("swjgmc", "TEXT", false, 0));
        _columnsTaxUnit.put("swjglxdh", new TableInfo.Column("swjglxdh", "TEXT", false, 0));
        _columnsTaxUnit.put("x", new TableInfo.Column("x", "TEXT", false, 0));
        _columnsTaxUnit.put("y", new TableInfo.Column("y", "TEXT", false, 0));
        _columnsTaxUnit.put("bssj", new TableInfo.Column("bssj", "TEXT", false, 0));
        _columnsTaxUnit.put("ssqx", new TableInfo.Column("ssqx", "TEXT", false, 0));
        _columnsTaxUnit.put("sssf", new TableInfo.Column("sssf", "TEXT", false, 0));
        _columnsTaxUnit.put("sssj", new TableInfo.Column("sssj", "TEXT", false, 0));
        _columnsTaxUnit.put("swjgdz", new TableInfo.Column("swjgdz", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaxUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaxUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaxUnit = new TableInfo("tax_unit", _columnsTaxUnit, _foreignKeysTaxUnit, _indicesTaxUnit);
        final TableInfo _existingTaxUnit = TableInfo.read(_db, "tax_unit");
        if (! _infoTaxUnit.equals(_existingTaxUnit)) {
          throw new IllegalStateException("Migration didn't properly handle tax_unit(com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit).\n"
                  + " Expected:\n" + _infoTaxUnit + "\n"
                  + " Found:\n" + _existingTaxUnit);
        }
      }
    }, "7b2cc9ee0f14946da7cc59b909657abc", "1e39fc3436529baf6327535336f97789");
    // The file name comes from the configuration, the RoomOpenHelper is used as the callback, and
    // the factory in the configuration supplies the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match the created tables exactly. Writes to them notify any observers
    // registered on the tables.
    return new InvalidationTracker(this, "Invoice","tax_unit");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      _db.execSQL("DELETE FROM `Invoice`");
      _db.execSQL("DELETE FROM `tax_unit`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so that a failed DELETE rolls back instead of leaving the
      // transaction open. The WAL checkpoint and VACUUM then run in both cases.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
      // transaction is still open on the connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked locking. The unlocked read avoids the lock once the DAO exists, and the
   * second check under synchronized(this) stops two threads from each building an InvoiceDaoImpl.
   */
  @Override
  public InvoiceDao getInvoiceDao() {
    if (invoiceDao != null) {
      return invoiceDao;
    } else {
      synchronized(this) {
        if(invoiceDao == null) {
          invoiceDao = new InvoiceDaoImpl(this);
        }
        return invoiceDao;
      }
    }
  }

  /**
   * Uses the same double-checked locking as getInvoiceDao, guarding the creation of a single
   * TaxUnitDaoImpl per database instance.
   */
  @Override
  public TaxUnitDao getTaxUnitDao() {
    if (taxUnitDao != null) {
      return taxUnitDao;
    } else {
      synchronized(this) {
        if(taxUnitDao == null) {
          taxUnitDao = new TaxUnitDaoImpl(this);
        }
        return taxUnitDao;
      }
    }
  }
}
