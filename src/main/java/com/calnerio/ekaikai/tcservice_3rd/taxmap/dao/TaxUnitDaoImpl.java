/*
 * Implements the tax unit store on a Room database, mapping the nineteen string fields of TaxUnit
 * to and from the columns of the tax_unit table. Inserts go through one insertion adapter inside a
 * transaction, so a batch is committed whole or rolled back whole. Each query wraps a prepared
 * statement in a ComputableLiveData. Its compute() registers a weak invalidation observer on
 * tax_unit the first time it runs, then reads all matching rows into a new list. A later write to
 * the table triggers invalidate(), which reruns the query and publishes the new list.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class TaxUnitDaoImpl implements TaxUnitDao {
  // Shared by the insertion adapter, the insert transaction and both queries, so all of them work
  // against one database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertTaxUnit call.
  private final EntityInsertionAdapter __insertionAdapterOfTaxUnit;

  public TaxUnitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaxUnit = new EntityInsertionAdapter<TaxUnit>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes with an existing key instead of failing,
        // so inserting the same unit twice updates it. The column order here fixes the placeholder
        // indexes 1 to 19 used in bind().
        return "INSERT OR REPLACE INTO `tax_unit`(`id`,`bsdtlrsj`,`dwlx`,`swjgjj`,`gxsj`,`swjgcjr`,`sjbh`,`jdpl`,`djcs`,`fgqy`,`swjgmc`,`swjglxdh`,`x`,`y`,`bssj`,`ssqx`,`sssf`,`sssj`,`swjgdz`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaxUnit value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.bsdtlrsj == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bsdtlrsj);
        }
        if (value.dwlx == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dwlx);
        }
        if (value.swjgjj == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.swjgjj);
        }
        if (value.gxsj == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.gxsj);
        }
        if (value.swjgcjr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.swjgcjr);
        }
        if (value.sjbh == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sjbh);
        }
        if (value.jdpl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.jdpl);
        }
        if (value.djcs == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.djcs);
        }
        if (value.fgqy == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fgqy);
        }
        if (value.swjgmc == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.swjgmc);
        }
        if (value.swjglxdh == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.swjglxdh);
        }
        // x and y are stored as text like every other field, so no numeric conversion happens on
        // write or on read.
        if (value.x == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.x);
        }
        if (value.y == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.y);
        }
        if (value.bssj == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.bssj);
        }
        if (value.ssqx == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ssqx);
        }
        if (value.sssf == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.sssf);
        }
        if (value.sssj == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.sssj);
        }
        if (value.swjgdz == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.swjgdz);
        }
      }
    };
  }

  @Override
  public void insertTaxUnit(TaxUnit... taxUnits) {
    // One transaction covers the whole varargs batch. An empty array still opens and commits it,
    // writing nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaxUnit.insert(taxUnits);
      // Reached only after every row is inserted. If insert throws, this call is skipped, and
      // endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Kept in finally so the transaction is closed even when insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TaxUnit>> findUnitByCity(String city) {
    final String _sql = "select * from tax_unit where sssf =?";
    // Taken from Room's statement pool with one argument slot. It is bound once here, reused by
    // every recompute, and handed back only in finalize().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    // The returned LiveData runs compute() off the main thread when it becomes active, and again
    // after each invalidate().
    return new ComputableLiveData<List<TaxUnit>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TaxUnit> compute() {
        // The observer is registered lazily on the first compute and kept in a field, so later
        // recomputes never register a second one.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tax_unit") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to tax_unit triggers a fresh query, including writes to rows this query
              // would not return.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep this ComputableLiveData alive once
          // nothing else refers to it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute re-executes the same statement with the argument bound above.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than once per row. A
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBsdtlrsj = _cursor.getColumnIndexOrThrow("bsdtlrsj");
          final int _cursorIndexOfDwlx = _cursor.getColumnIndexOrThrow("dwlx");
          final int _cursorIndexOfSwjgjj = _cursor.getColumnIndexOrThrow("swjgjj");
          final int _cursorIndexOfGxsj = _cursor.getColumnIndexOrThrow("gxsj");
          final int _cursorIndexOfSwjgcjr = _cursor.getColumnIndexOrThrow("swjgcjr");
          final int _cursorIndexOfSjbh = _cursor.getColumnIndexOrThrow("sjbh");
          final int _cursorIndexOfJdpl = _cursor.getColumnIndexOrThrow("jdpl");
          final int _cursorIndexOfDjcs = _cursor.getColumnIndexOrThrow("djcs");
          final int _cursorIndexOfFgqy = _cursor.getColumnIndexOrThrow("fgqy");
          final int _cursorIndexOfSwjgmc = _cursor.getColumnIndexOrThrow("swjgmc");
          final int _cursorIndexOfSwjglxdh = _cursor.getColumnIndexOrThrow("swjglxdh");
          final int _cursorIndexOfX = _cursor.getColumnIndexOrThrow("x");
          final int _cursorIndexOfY = _cursor.getColumnIndexOrThrow("y");
          final int _cursorIndexOfBssj = _cursor.getColumnIndexOrThrow("bssj");
          final int _cursorIndexOfSsqx = _cursor.getColumnIndexOrThrow("ssqx");
          final int _cursorIndexOfSssf = _cursor.getColumnIndexOrThrow("sssf");
          final int _cursorIndexOfSssj = _cursor.getColumnIndexOrThrow("sssj");
          final int _cursorIndexOfSwjgdz = _cursor.getColumnIndexOrThrow("swjgdz");
          // Sized from the row count so the list does not grow while it fills. Zero rows give an
          // empty list, never null.
          final List<TaxUnit> _result = new ArrayList<TaxUnit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaxUnit _item;
            _item = new TaxUnit();
            // getString returns null for a NULL column, so the nulls that bind() wrote come back
            // as null fields.
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.bsdtlrsj = _cursor.getString(_cursorIndexOfBsdtlrsj);
            _item.dwlx = _cursor.getString(_cursorIndexOfDwlx);
            _item.swjgjj = _cursor.getString(_cursorIndexOfSwjgjj);
            _item.gxsj = _cursor.getString(_cursorIndexOfGxsj);
            _item.swjgcjr = _cursor.getString(_cursorIndexOfSwjgcjr);
            _item.sjbh = _cursor.getString(_cursorIndexOfSjbh);
            _item.jdpl = _cursor.getString(_cursorIndexOfJdpl);
            _item.djcs = _cursor.getString(_cursorIndexOfDjcs);
            _item.fgqy = _cursor.getString(_cursorIndexOfFgqy);
            _item.swjgmc = _cursor.getString(_cursorIndexOfSwjgmc);
            _item.swjglxdh = _cursor.getString(_cursorIndexOfSwjglxdh);
            _item.x = _cursor.getString(_cursorIndexOfX);
            _item.y = _cursor.getString(_cursorIndexOfY);
            _item.bssj = _cursor.getString(_cursorIndexOfBssj);
            _item.ssqx = _cursor.getString(_cursorIndexOfSsqx);
            _item.sssf = _cursor.getString(_cursorIndexOfSssf);
            _item.sssj = _cursor.getString(_cursorIndexOfSssj);
            _item.swjgdz = _cursor.getString(_cursorIndexOfSwjgdz);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even if a column lookup or a read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the pool only when this object is garbage-collected,
        // because compute() may reuse it any number of times before then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TaxUnit>> findAll() {
    final String _sql = "select * from tax_unit";
    // Zero argument slots, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TaxUnit>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TaxUnit> compute() {
        // The invalidation observer is registered once, on the first compute, exactly as in
        // findUnitByCity.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tax_unit") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The statement is re-run on every recompute, so each published list reflects the table at
        // the time of the query.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBsdtlrsj = _cursor.getColumnIndexOrThrow("bsdtlrsj");
          final int _cursorIndexOfDwlx = _cursor.getColumnIndexOrThrow("dwlx");
          final int _cursorIndexOfSwjgjj = _cursor.getColumnIndexOrThrow("swjgjj");
          final int _cursorIndexOfGxsj = _cursor.getColumnIndexOrThrow("gxsj");
          final int _cursorIndexOfSwjgcjr = _cursor.getColumnIndexOrThrow("swjgcjr");
          final int _cursorIndexOfSjbh = _cursor.getColumnIndexOrThrow("sjbh");
          final int _cursorIndexOfJdpl = _cursor.getColumnIndexOrThrow("jdpl");
          final int _cursorIndexOfDjcs = _cursor.getColumnIndexOrThrow("djcs");
          final int _cursorIndexOfFgqy = _cursor.getColumnIndexOrThrow("fgqy");
          final int _cursorIndexOfSwjgmc = _cursor.getColumnIndexOrThrow("swjgmc");
          final int _cursorIndexOfSwjglxdh = _cursor.getColumnIndexOrThrow("swjglxdh");
          final int _cursorIndexOfX = _cursor.getColumnIndexOrThrow("x");
          final int _cursorIndexOfY = _cursor.getColumnIndexOrThrow("y");
          final int _cursorIndexOfBssj = _cursor.getColumnIndexOrThrow("bssj");
          final int _cursorIndexOfSsqx = _cursor.getColumnIndexOrThrow("ssqx");
          final int _cursorIndexOfSssf = _cursor.getColumnIndexOrThrow("sssf");
          final int _cursorIndexOfSssj = _cursor.getColumnIndexOrThrow("sssj");
          final int _cursorIndexOfSwjgdz = _cursor.getColumnIndexOrThrow("swjgdz");
          // An empty table yields an empty list rather than null.
          final List<TaxUnit> _result = new ArrayList<TaxUnit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaxUnit _item;
            _item = new TaxUnit();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.bsdtlrsj = _cursor.getString(_cursorIndexOfBsdtlrsj);
            _item.dwlx = _cursor.getString(_cursorIndexOfDwlx);
            _item.swjgjj = _cursor.getString(_cursorIndexOfSwjgjj);
            _item.gxsj = _cursor.getString(_cursorIndexOfGxsj);
            _item.swjgcjr = _cursor.getString(_cursorIndexOfSwjgcjr);
            _item.sjbh = _cursor.getString(_cursorIndexOfSjbh);
            _item.jdpl = _cursor.getString(_cursorIndexOfJdpl);
            _item.djcs = _cursor.getString(_cursorIndexOfDjcs);
            _item.fgqy = _cursor.getString(_cursorIndexOfFgqy);
            _item.swjgmc = _cursor.getString(_cursorIndexOfSwjgmc);
            _item.swjglxdh = _cursor.getString(_cursorIndexOfSwjglxdh);
            _item.x = _cursor.getString(_cursorIndexOfX);
            _item.y = _cursor.getString(_cursorIndexOfY);
            _item.bssj = _cursor.getString(_cursorIndexOfBssj);
            _item.ssqx = _cursor.getString(_cursorIndexOfSsqx);
            _item.sssf = _cursor.getString(_cursorIndexOfSssf);
            _item.sssj = _cursor.getString(_cursorIndexOfSssj);
            _item.swjgdz = _cursor.getString(_cursorIndexOfSwjgdz);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Kept in finally so the cursor is closed whether the loop finishes or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The unbound statement is handed back to the pool only on garbage collection, because
        // compute() may run it again until then.
        _statement.release();
      }
    }.getLiveData();
  }
}
