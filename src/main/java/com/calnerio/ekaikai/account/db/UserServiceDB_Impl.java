/*
 * Creates and opens the Room database that holds a single user table, and hands out the one
 * UserDao bound to it. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and
 * verifies the schema at version 1; on open it stores the database and starts the invalidation
 * tracker, which watches the user table. clearAllTables empties that table off the main thread,
 * and getUserDao builds the DAO lazily, once per database instance.
 */
package com.calnerio.ekaikai.account.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The user table created here, the checks in validateMigration and the invalidation list must all
 * describe the columns UserDao_Impl reads and writes.
 */
public class UserServiceDB_Impl extends UserServiceDB {
  /**
   * Volatile so the unlocked first read in getUserDao sees a DAO fully built by another thread.
   */
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // account is the key the DAO deletes and updates by.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`account` TEXT NOT NULL, `token` TEXT, `tokenType` TEXT, `name` TEXT, `uid` TEXT, `sex` TEXT, `birthday` TEXT, `icon` TEXT, `quote` TEXT, `refreshToken` TEXT, `loginTime` TEXT, `referralCode` TEXT, PRIMARY KEY(`account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper below; the
        // stored value is compared with it on open, so a schema change means changing both.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"26e0787bccf2ec27838595d704d3a06c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before the callbacks run, so both
        // already see the open database.
        mDatabase = _db;
        UserServiceDB_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(12);
        // account is the only NOT NULL column and the only primary-key column, at key position 1;
        // every other column uses 0, meaning it is not part of the key.
        _columnsUser.put("account", new TableInfo.Column("account", "TEXT", true, 1));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUser.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsUser.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
        _columnsUser.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsUser.put("quote", new TableInfo.Column("quote", "TEXT", false, 0));
        _columnsUser.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0));
        _columnsUser.put("loginTime", new TableInfo.Column("loginTime", "TEXT", false, 0));
        _columnsUser.put("referralCode", new TableInfo.Column("referralCode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // Any difference in a column's name, type, nullability or key position, or any foreign key
        // or index on the existing table, makes the comparison fail and aborts opening with this
        // exception.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.calnerio.ekaikai.account.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, "26e0787bccf2ec27838595d704d3a06c", "0b7e4d2a9c1f3e5d7a9b2c4e6f8a1d3b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the user table is tracked, so observers are notified only of changes to it.
    return new InvalidationTracker(this, "user");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the deletion is flushed from the
      // write-ahead log into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the connection is still in
      // one, for example when clearAllTables is called inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Second check under the lock, so two threads that both saw null build only one
        // UserDao_Impl.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
