/*
 * Implements FinanceDB on top of Room's open-helper classes. createOpenHelper sets up a
 * RoomOpenHelper delegate that creates, drops and validates the loan_products and order_info
 * tables. When the database opens, the delegate stores the handle, starts invalidation tracking
 * and runs the registered callbacks. The invalidation tracker watches those same two tables, and
 * clearAllTables empties them. The two DAO getters each build their DAO once per database
 * instance. The column lists in createAllTables and validateMigration describe the same schema and
 * must change together.
 */
package com.calnerio.ekaikai.finance.loan.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class FinanceDB_Impl extends FinanceDB {
  /**
   * Cached DAO. It is volatile so that the unlocked null check in getLoanDao sees a fully built
   * instance created on another thread.
   */
  private volatile LoanDao loanDao;

  /**
   * Cached the same way as loanDao and guarded by the same lock in getOrderDao.
   */
  private volatile OrderInfoDao orderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The integer given to Delegate is the schema version that Room compares with the one stored
    // in the file. Raising it without a migration triggers the destructive fallback that FinanceDB
    // configures.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column's type and NOT NULL flag must match the loan_products map in
        // validateMigration exactly. id is the only primary key column, and IF NOT EXISTS leaves
        // an existing table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `loan_products` (`id` TEXT NOT NULL, `provider` TEXT, `rateValue` REAL NOT NULL, `annualRate` REAL NOT NULL, `repaymentPeriod` TEXT, `repaymentTypeMsg` TEXT, `repaymentType` TEXT, `requirement` TEXT, `tag` TEXT, `criteria` TEXT, `description` TEXT, `district` TEXT, `logo` TEXT, `guaranteeType` TEXT, `guaranteeTypeMsg` TEXT, `introduction` TEXT, `maxQuota` INTEGER NOT NULL, `name` TEXT, `remark` TEXT, `message1` TEXT, `message2` TEXT, `message3` TEXT, `message4` TEXT, `message5` TEXT, `message6` TEXT, `message7` TEXT, `message8` TEXT, `message9` TEXT, `message10` TEXT, `maxRateValue` REAL NOT NULL, `createTime` TEXT, PRIMARY KEY(`id`))");
        // order_info follows the same rule against its own validateMigration map. For example, a
        // column added here needs an identical entry there, or validation after a migration
        // throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_info` (`id` TEXT NOT NULL, `productId` TEXT, `referralCode` TEXT, `username` TEXT, `phone` TEXT, `relation` TEXT, `monthRate` REAL NOT NULL, `contactAddress` TEXT, `contactName` TEXT, `contactTel` TEXT, `providerContractNo` TEXT, `quota` INTEGER NOT NULL, `providerOrderId` TEXT, `rate` REAL NOT NULL, `remark` TEXT, `repaymentType` INTEGER NOT NULL, `repaymentPeriod` INTEGER NOT NULL, `periodUnit` TEXT, `state` INTEGER NOT NULL, `authState` INTEGER NOT NULL, `childState` INTEGER NOT NULL, `socreLimitAmt` TEXT, `productName` TEXT, `account` TEXT, `createTime` TEXT, `pageIndex` INTEGER NOT NULL, `maxQuota` INTEGER NOT NULL, `authQuota` INTEGER NOT NULL, `logo` TEXT, `companyAddress` TEXT, `companyName` TEXT, `companyTaxNum` TEXT, `idCardBirthday` TEXT, `idCardExpires` TEXT, `idCardFront` TEXT, `idCardNo` TEXT, `idCardReverse` TEXT, `idCardSex` TEXT, `legalPerson` TEXT, `legalPersonTel` TEXT, `idCardOffice` TEXT, `idCardName` TEXT, `message1` TEXT, `message2` TEXT, `message3` TEXT, `message4` TEXT, `message5` TEXT, `message6` TEXT, `message9` TEXT, `maxRateValue` REAL NOT NULL, `authStateMsg` TEXT, `repaymentTypeMsg` TEXT, `productRemark` TEXT, `stateMsg` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity. This string must equal the first hash passed to
        // RoomOpenHelper below, which checks the stored value when the database opens. INSERT OR
        // REPLACE on the fixed key keeps a single row after the tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c974107c2f18ad639b70a7d6f464d3e8\")");
      }

      // The destructive fallback calls this before createAllTables runs again. It drops only the
      // two entity tables, so room_master_table survives and the insert above overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `loan_products`");
        _db.execSQL("DROP TABLE IF EXISTS `order_info`");
      }

      // Runs after createAllTables when the file is first created. It forwards to every callback
      // registered through the builder, including the one FinanceDB adds.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (FinanceDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FinanceDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FinanceDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the tracker initialised before the callbacks run. Code in an
        // onOpen callback therefore works against a database whose change tracking is already set
        // up.
        FinanceDB_Impl.this.mDatabase = _db;
        FinanceDB_Impl.this.internalInitInvalidationTracker(_db);
        if (FinanceDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FinanceDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FinanceDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after running migrations. It builds the expected TableInfo for
      // each table, reads the real one from the file and throws if they differ. A faulty migration
      // therefore stops the open instead of leaving a mismatched schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLoanProduct = new HashMap<String, TableInfo.Column>(31);
        // The boolean is the NOT NULL flag. The last argument is the column's position in the
        // primary key: 1 marks id as the first and only key column, and 0 means the column is not
        // part of the key.
        _columnsLoanProduct.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsLoanProduct.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        _columnsLoanProduct.put("rateValue", new TableInfo.Column("rateValue", "REAL", true, 0));
        _columnsLoanProduct.put("annualRate", new TableInfo.Column("annualRate", "REAL", true, 0));
        _columnsLoanProduct.put("repaymentPeriod", new TableInfo.Column("repaymentPeriod", "TEXT", false, 0));
        _columnsLoanProduct.put("repaymentTypeMsg", new TableInfo.Column("repaymentTypeMsg", "TEXT", false, 0));
        _columnsLoanProduct.put("repaymentType", new TableInfo.Column("repaymentType", "TEXT", false, 0));
        _columnsLoanProduct.put("requirement", new TableInfo.Column("requirement", "TEXT", false, 0));
        _columnsLoanProduct.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsLoanProduct.put("criteria", new TableInfo.Column("criteria", "TEXT", false, 0));
        _columnsLoanProduct.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsLoanProduct.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsLoanProduct.put("logo", new TableInfo.Column("logo", "TEXT", false, 0));
        _columnsLoanProduct.put("guaranteeType", new TableInfo.Column("guaranteeType", "TEXT", false, 0));
        _columnsLoanProduct.put("guaranteeTypeMsg", new TableInfo.Column("guaranteeTypeMsg", "TEXT", false, 0));
        _columnsLoanProduct.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0));
        _columnsLoanProduct.put("maxQuota", new TableInfo.Column("maxQuota", "INTEGER", true, 0));
        _columnsLoanProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLoanProduct.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsLoanProduct.put("message1", new TableInfo.Column("message1", "TEXT", false, 0));
        _columnsLoanProduct.put("message2", new TableInfo.Column("message2", "TEXT", false, 0));
        _columnsLoanProduct.put("message3", new TableInfo.Column("message3", "TEXT", false, 0));
        _columnsLoanProduct.put("message4", new TableInfo.Column("message4", "TEXT", false, 0));
        _columnsLoanProduct.put("message5", new TableInfo.Column("message5", "TEXT", false, 0));
        _columnsLoanProduct.put("message6", new TableInfo.Column("message6", "TEXT", false, 0));
        _columnsLoanProduct.put("message7", new TableInfo.Column("message7", "TEXT", false, 0));
        _columnsLoanProduct.put("message8", new TableInfo.Column("message8", "TEXT", false, 0));
        _columnsLoanProduct.put("message9", new TableInfo.Column("message9", "TEXT", false, 0));
        _columnsLoanProduct.put("message10", new TableInfo.Column("message10", "TEXT", false, 0));
        _columnsLoanProduct.put("maxRateValue", new TableInfo.Column("maxRateValue", "REAL", true, 0));
        _columnsLoanProduct.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        // Both sets are empty because the table declares no foreign keys or indices. TableInfo
        // equality compares these as well, so an index present in the file but absent here fails
        // the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoanProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoanProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoanProduct = new TableInfo("loan_products", _columnsLoanProduct, _foreignKeysLoanProduct, _indicesLoanProduct);
        final TableInfo _existingLoanProduct = TableInfo.read(_db, "loan_products");
        // For example, a migration that adds maxRateValue as a nullable REAL column fails here,
        // since the expected column is NOT NULL. The message prints both descriptions side by
        // side.
        if (! _infoLoanProduct.equals(_existingLoanProduct)) {
          throw new IllegalStateException("Migration didn't properly handle loan_products(com.calnerio.ekaikai.finance.loan.model.LoanProduct).\n"
                  + " Expected:\n" + _infoLoanProduct + "\n"
                  + " Found:\n" + _existingLoanProduct);
        }
        // The initial capacity of 54 matches the column count of order_info, as 31 does for
        // loan_products.
        final HashMap<String, TableInfo.Column> _columnsOrderInfo = new HashMap<String, TableInfo.Column>(54);
        _columnsOrderInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOrderInfo.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsOrderInfo.put("referralCode", new TableInfo.Column("referralCode", "TEXT", false, 0));
        _columnsOrderInfo.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsOrderInfo.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsOrderInfo.put("relation", new TableInfo.Column("relation", "TEXT", false, 0));
        _columnsOrderInfo.put("monthRate", new TableInfo.Column("monthRate", "REAL", true, 0));
        _columnsOrderInfo.put("contactAddress", new TableInfo.Column("contactAddress", "TEXT", false, 0));
        _columnsOrderInfo.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0));
        _columnsOrderInfo.put("contactTel", new TableInfo.Column("contactTel", "TEXT", false, 0));
        _columnsOrderInfo.put("providerContractNo", new TableInfo.Column("providerContractNo", "TEXT", false, 0));
        _columnsOrderInfo.put("quota", new TableInfo.Column("quota", "INTEGER", true, 0));
        _columnsOrderInfo.put("providerOrderId", new TableInfo.Column("providerOrderId", "TEXT", false, 0));
        _columnsOrderInfo.put("rate", new TableInfo.Column("rate", "REAL", true, 0));
        _columnsOrderInfo.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsOrderInfo.put("repaymentType", new TableInfo.Column("repaymentType", "INTEGER", true, 0));
        _columnsOrderInfo.put("repaymentPeriod", new TableInfo.Column("repaymentPeriod", "INTEGER", true, 0));
        _columnsOrderInfo.put("periodUnit", new TableInfo.Column("periodUnit", "TEXT", false, 0));
        _columnsOrderInfo.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsOrderInfo.put("authState", new TableInfo.Column("authState", "INTEGER", true, 0));
        _columnsOrderInfo.put("childState", new TableInfo.Column("childState", "INTEGER", true, 0));
        _columnsOrderInfo.put("socreLimitAmt", new TableInfo.Column("socreLimitAmt", "TEXT", false, 0));
        _columnsOrderInfo.put("productName", new TableInfo.Column("productName", "TEXT", false, 0));
        _columnsOrderInfo.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsOrderInfo.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsOrderInfo.put("pageIndex", new TableInfo.Column("pageIndex", "INTEGER", true, 0));
        _columnsOrderInfo.put("maxQuota", new TableInfo.Column("maxQuota", "INTEGER", true, 0));
        _columnsOrderInfo.put("authQuota", new TableInfo.Column("authQuota", "INTEGER", true, 0));
        _columnsOrderInfo.put("logo", new TableInfo.Column("logo", "TEXT", false, 0));
        _columnsOrderInfo.put("companyAddress", new TableInfo.Column("companyAddress", "TEXT", false, 0));
        _columnsOrderInfo.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsOrderInfo.put("companyTaxNum", new TableInfo.Column("companyTaxNum", "TEXT", false, 0));
        _columnsOrderInfo.put("idCardBirthday", new TableInfo.Column("idCardBirthday", "TEXT", false, 0));
        _columnsOrderInfo.put("idCardExpires", new TableInfo.Column("idCardExpires", "TEXT", false, 0));
        _columnsOrderInfo.put("idCardFront", new TableInfo.Column("idCardFront", "TEXT", false, 0));
        _columnsOrderInfo.put("idCardNo", new TableInfo.Column("idCardNo", "TEXT", false, 0));
        _columnsOrderInfo.put("idCardReverse", new TableInfo.Column("idCardReverse", "TEXT", false, 0));
        _columnsOrderInfo.put("idCardSex", new TableInfo.Column("idCardSex", "TEXT", false, 0));
        _columnsOrderInfo.put("legalPerson", new TableInfo.Column("legalPerson", "TEXT", false, 0));
        _columnsOrderInfo.put("legalPersonTel", new TableInfo.Column("legalPersonTel", "TEXT", false, 0));
        _columnsOrderInfo.put("idCardOffice", new TableInfo.Column("idCardOffice", "TEXT", false, 0));
        _columnsOrderInfo.put("idCardName", new TableInfo.Column("idCardName", "TEXT", false, 0));
        _columnsOrderInfo.put("message1", new TableInfo.Column("message1", "TEXT", false, 0));
        _columnsOrderInfo.put("message2", new TableInfo.Column("message2", "TEXT", false, 0));
        _columnsOrderInfo.put("message3", new TableInfo.Column("message3", "TEXT", false, 0));
        _columnsOrderInfo.put("message4", new TableInfo.Column("message4", "TEXT", false, 0));
        _columnsOrderInfo.put("message5", new TableInfo.Column("message5", "TEXT", false, 0));
        _columnsOrderInfo.put("message6", new TableInfo.Column("message6", "TEXT", false, 0));
        // The map lists exactly the columns in the order_info CREATE statement. message7, message8
        // and message10 appear only in loan_products.
        _columnsOrderInfo.put("message9", new TableInfo.Column("message9", "TEXT", false, 0));
        _columnsOrderInfo.put("maxRateValue", new TableInfo.Column("maxRateValue", "REAL", true, 0));
        _columnsOrderInfo.put("authStateMsg", new TableInfo.Column("authStateMsg", "TEXT", false, 0));
        _columnsOrderInfo.put("repaymentTypeMsg", new TableInfo.Column("repaymentTypeMsg", "TEXT", false, 0));
        _columnsOrderInfo.put("productRemark", new TableInfo.Column("productRemark", "TEXT", false, 0));
        _columnsOrderInfo.put("stateMsg", new TableInfo.Column("stateMsg", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderInfo = new TableInfo("order_info", _columnsOrderInfo, _foreignKeysOrderInfo, _indicesOrderInfo);
        final TableInfo _existingOrderInfo = TableInfo.read(_db, "order_info");
        // This check runs after the loan_products one, so when both tables mismatch only
        // loan_products is reported.
        if (! _infoOrderInfo.equals(_existingOrderInfo)) {
          throw new IllegalStateException("Migration didn't properly handle order_info(com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase.OrderInfo).\n"
                  + " Expected:\n" + _infoOrderInfo + "\n"
                  + " Found:\n" + _existingOrderInfo);
        }
      }
    }, "c974107c2f18ad639b70a7d6f464d3e8", "519173147bc3d7b60bb7efea181247ee");
    // The file name comes from the Room configuration, which FinanceDB sets to finance.db. Open,
    // create and upgrade events go to the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the SQLite implementation is chosen
    // there rather than here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered with the tracker are notified only about writes to loan_products or
    // order_info.
    return new InvalidationTracker(this, "loan_products","order_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If a DELETE throws before setTransactionSuccessful,
      // neither table loses its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `loan_products`");
      _db.execSQL("DELETE FROM `order_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller holds an outer transaction,
      // endTransaction above leaves it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LoanDao getLoanDao() {
    // Fast path without locking: the volatile read sees either the finished DAO or null.
    if (loanDao != null) {
      return loanDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock. If two threads both saw null above, the second to enter finds
        // the DAO the first created and returns that same object.
        if(loanDao == null) {
          loanDao = new LoanProductDaoImpl(this);
        }
        return loanDao;
      }
    }
  }

  @Override
  public OrderInfoDao getOrderDao() {
    // Uses the same double-checked creation as getLoanDao and locks on the same database object.
    if (orderDao != null) {
      return orderDao;
    } else {
      synchronized(this) {
        if(orderDao == null) {
          orderDao = new OrderInfoDaoImpl(this);
        }
        return orderDao;
      }
    }
  }
}
