/*
 * Persists and reads InvoiceTitleEntitySync rows in the invoice_title_sync table on top of a
 * RoomDatabase. The constructor builds three statement adapters once: one for insert-or-replace,
 * one for delete by id and one for update by id. Each write method reuses its adapter inside its
 * own transaction. Each read method acquires a pooled RoomSQLiteQuery, binds its filter values and
 * copies every column of the matching rows into new entity objects, then closes the cursor and
 * releases the query in a finally block. The methods share only the database and the three
 * adapters, so apart from passing a database to the constructor, no call order is needed.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are suppressed because the adapter fields are declared with raw types while
 * the instances are parameterized with InvoiceTitleEntitySync, which makes their insert and handle
 * calls unchecked.
 */
@SuppressWarnings("unchecked")
public class InvoiceTitleSyncDaoImpl implements InvoiceTitleSyncDao {
    /**
     * Every statement, transaction and query in this class runs against this database, and it is
     * also handed to each adapter so the adapters prepare their statements on it.
     */
    private final RoomDatabase db;

    /**
     * Writes a whole entity with INSERT OR REPLACE, so an entity whose row clashes with an
     * existing one overwrites that row instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfInvoiceTitleEntitySync;

    /**
     * Deletes by the entity's id alone, and every other field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInvoiceTitleEntitySync;

    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfInvoiceTitleEntitySync;

    /**
     * Builds all three adapters up front, and each one pairs the SQL string from its createQuery
     * with a bind method whose placeholder numbers must follow the column order in that string.
     */
    public InvoiceTitleSyncDaoImpl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfInvoiceTitleEntitySync = new EntityInsertionAdapter<InvoiceTitleEntitySync>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, InvoiceTitleEntitySync value) {
                // Placeholders 1 to 11 follow the column list in createQuery: id, uid, name,
                // taxCode, address, phone, bankName, bankAccount, updateGMT, invoiceType,
                // actionStats. Reordering either side would store values in the wrong columns.
                stmt.bindLong(1, value.id);
                // String fields are checked for null because bindString does not accept null, so a
                // null field is stored as SQL NULL instead.
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.taxCode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.taxCode);
                }
                if (value.address == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.address);
                }
                if (value.phone == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.phone);
                }
                if (value.bankName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.bankName);
                }
                if (value.bankAccount == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.bankAccount);
                }
                // The numeric fields are bound directly, with no null branch like the strings
                // have, so each written row gets a number in these three columns.
                stmt.bindLong(9, value.updateGMT);
                stmt.bindLong(10, value.invoiceType);
                stmt.bindLong(11, value.actionStats);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that breaks a uniqueness
                // constraint of the new one before inserting. Calling insert twice with the same
                // unique key therefore leaves one row holding the second call's values.
                return "INSERT OR REPLACE INTO `invoice_title_sync`(`id`,`uid`,`name`,`taxCode`,`address`,`phone`,`bankName`,`bankAccount`,`updateGMT`,`invoiceType`,`actionStats`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfInvoiceTitleEntitySync = new EntityDeletionOrUpdateAdapter<InvoiceTitleEntitySync>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, InvoiceTitleEntitySync value) {
                // Only the id is bound, to match the single placeholder of the DELETE, and an
                // entity whose id matches no row deletes nothing and raises no error.
                stmt.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `invoice_title_sync` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfInvoiceTitleEntitySync = new EntityDeletionOrUpdateAdapter<InvoiceTitleEntitySync>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, InvoiceTitleEntitySync value) {
                // Placeholders 1 to 11 fill the SET list in the same order as the insert adapter,
                // and placeholder 12 feeds the WHERE clause.
                stmt.bindLong(1, value.id);
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.taxCode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.taxCode);
                }
                if (value.address == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.address);
                }
                if (value.phone == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.phone);
                }
                if (value.bankName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.bankName);
                }
                if (value.bankAccount == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.bankAccount);
                }
                stmt.bindLong(9, value.updateGMT);
                stmt.bindLong(10, value.invoiceType);
                stmt.bindLong(11, value.actionStats);
                // Both the SET id and the WHERE id come from value.id, so the id column keeps its
                // value. For an entity with id 7 the statement reads SET id = 7, ... WHERE id = 7.
                stmt.bindLong(12, value.id);
            }

            @Override
            public String createQuery() {
                // OR REPLACE lets the update overwrite a different row that would clash with the
                // new values on a unique column, rather than aborting with a constraint error.
                return "UPDATE OR REPLACE `invoice_title_sync` SET `id` = ?,`uid` = ?,`name` = ?,`taxCode` = ?,`address` = ?,`phone` = ?,`bankName` = ?,`bankAccount` = ?,`updateGMT` = ?,`invoiceType` = ?,`actionStats` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Runs the insert in its own transaction, where setTransactionSuccessful is reached only if
     * the adapter call returns. If the adapter throws, endTransaction in the finally block rolls
     * the write back and the exception reaches the caller. When the caller already holds a
     * transaction, this one nests inside it.
     */
    @Override
    public void insert(InvoiceTitleEntitySync intimeGoods) {
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfInvoiceTitleEntitySync.insert(intimeGoods);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Uses the same transaction pattern as insert. The row count that handle returns is dropped,
     * so the caller cannot tell whether any row matched.
     */
    @Override
    public void delete(InvoiceTitleEntitySync invoiceTitleEntitySync) {
        this.db.beginTransaction();
        try {
            this.__deletionAdapterOfInvoiceTitleEntitySync.handle(invoiceTitleEntitySync);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Updates the row holding the entity's id under the same transaction pattern, and when no row
     * has that id nothing changes and no row is created.
     */
    @Override
    public void update(InvoiceTitleEntitySync invoiceTitleEntitySync) {
        this.db.beginTransaction();
        try {
            this.__updateAdapterOfInvoiceTitleEntitySync.handle(invoiceTitleEntitySync);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Looks up one row by id and returns a new entity, or null when no row matches.
     */
    @Override
    public InvoiceTitleEntitySync queryInvoiceTitleById(int id) {
        // acquire takes a pooled query object sized for one argument, and that object must be
        // released after use, which the finally block does once the cursor is closed.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM invoice_title_sync WHERE id = ?", 1);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, id);
        Cursor _cursor = this.db.query(_sql);
        try {
            // Column positions are resolved by name once, before any row is read, and
            // getColumnIndexOrThrow throws an IllegalArgumentException if the result lacks one of
            // these columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("taxCode");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
            final int _cursorIndexOfBankAccount = _cursor.getColumnIndexOrThrow("bankAccount");
            final int _cursorIndexOfUpdateGMT = _cursor.getColumnIndexOrThrow("updateGMT");
            final int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
            final int _cursorIndexOfActionStats = _cursor.getColumnIndexOrThrow("actionStats");
            final InvoiceTitleEntitySync _result;
            // moveToFirst returns false on an empty result, which gives null. If several rows
            // share the id, only the first one the cursor returns is used.
            if (_cursor.moveToFirst()) {
                _result = new InvoiceTitleEntitySync();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                // getString yields null for NULL columns, which mirrors how the adapters store
                // null strings, so a saved entity reads back with the same null fields.
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.taxCode = _cursor.getString(_cursorIndexOfTaxCode);
                _result.address = _cursor.getString(_cursorIndexOfAddress);
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.bankName = _cursor.getString(_cursorIndexOfBankName);
                _result.bankAccount = _cursor.getString(_cursorIndexOfBankAccount);
                _result.updateGMT = _cursor.getLong(_cursorIndexOfUpdateGMT);
                _result.invoiceType = _cursor.getInt(_cursorIndexOfInvoiceType);
                _result.actionStats = _cursor.getInt(_cursorIndexOfActionStats);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Returns every row whose uid equals account and whose actionStats equals actionStatus, as a
     * new list that is empty rather than null when nothing matches.
     */
    @Override
    public List<InvoiceTitleEntitySync> queryByTypeAndAccount(String account, int actionStatus) {
        final String _sql = "SELECT * FROM invoice_title_sync WHERE uid =? and actionStats = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null account is bound as SQL NULL, and uid = NULL is never true in SQL. A null account
        // therefore yields an empty list, even when some rows have a NULL uid.
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, actionStatus);
        final Cursor _cursor = this.db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("taxCode");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
            final int _cursorIndexOfBankAccount = _cursor.getColumnIndexOrThrow("bankAccount");
            final int _cursorIndexOfUpdateGMT = _cursor.getColumnIndexOrThrow("updateGMT");
            final int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
            final int _cursorIndexOfActionStats = _cursor.getColumnIndexOrThrow("actionStats");
            // getCount presizes the list to the row count, so the list does not grow while it
            // fills.
            final List<InvoiceTitleEntitySync> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once. The rows
            // come in whatever order SQLite returns them, because the query has no ORDER BY.
            while (_cursor.moveToNext()) {
                final InvoiceTitleEntitySync _item;
                _item = new InvoiceTitleEntitySync();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.taxCode = _cursor.getString(_cursorIndexOfTaxCode);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.bankName = _cursor.getString(_cursorIndexOfBankName);
                _item.bankAccount = _cursor.getString(_cursorIndexOfBankAccount);
                _item.updateGMT = _cursor.getLong(_cursorIndexOfUpdateGMT);
                _item.invoiceType = _cursor.getInt(_cursorIndexOfInvoiceType);
                _item.actionStats = _cursor.getInt(_cursorIndexOfActionStats);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds the row matching both uid and taxCode, returning null when none matches and only the
     * first row when several do.
     */
    @Override
    public InvoiceTitleEntitySync queryByUidAndTaxCode(String uid, String taxCode) {
        final String _sql = "SELECT * FROM invoice_title_sync WHERE uid =? and taxCode = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // If either argument is null, SQL NULL is bound and that equality is never true, so the
        // method returns null.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (taxCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taxCode);
        }
        final Cursor _cursor = this.db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("taxCode");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
            final int _cursorIndexOfBankAccount = _cursor.getColumnIndexOrThrow("bankAccount");
            final int _cursorIndexOfUpdateGMT = _cursor.getColumnIndexOrThrow("updateGMT");
            final int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
            final int _cursorIndexOfActionStats = _cursor.getColumnIndexOrThrow("actionStats");
            final InvoiceTitleEntitySync _result;
            // As in queryInvoiceTitleById, an empty cursor gives null and any rows after the first
            // are never read.
            if (_cursor.moveToFirst()) {
                _result = new InvoiceTitleEntitySync();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.taxCode = _cursor.getString(_cursorIndexOfTaxCode);
                _result.address = _cursor.getString(_cursorIndexOfAddress);
                _result.phone = _cursor.getString(_cursorIndexOfPhone);
                _result.bankName = _cursor.getString(_cursorIndexOfBankName);
                _result.bankAccount = _cursor.getString(_cursorIndexOfBankAccount);
                _result.updateGMT = _cursor.getLong(_cursorIndexOfUpdateGMT);
                _result.invoiceType = _cursor.getInt(_cursorIndexOfInvoiceType);
                _result.actionStats = _cursor.getInt(_cursorIndexOfActionStats);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every row for one uid, whatever its actionStats or taxCode, and follows the same
     * null-argument and empty-result rules as queryByTypeAndAccount.
     */
    @Override
    public List<InvoiceTitleEntitySync> queryByAccount(String account) {
        final String _sql = "SELECT * FROM invoice_title_sync WHERE uid =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null account binds SQL NULL, so the list comes back empty.
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        final Cursor _cursor = this.db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTaxCode = _cursor.getColumnIndexOrThrow("taxCode");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bankName");
            final int _cursorIndexOfBankAccount = _cursor.getColumnIndexOrThrow("bankAccount");
            final int _cursorIndexOfUpdateGMT = _cursor.getColumnIndexOrThrow("updateGMT");
            final int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
            final int _cursorIndexOfActionStats = _cursor.getColumnIndexOrThrow("actionStats");
            final List<InvoiceTitleEntitySync> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InvoiceTitleEntitySync _item;
                _item = new InvoiceTitleEntitySync();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.taxCode = _cursor.getString(_cursorIndexOfTaxCode);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.bankName = _cursor.getString(_cursorIndexOfBankName);
                _item.bankAccount = _cursor.getString(_cursorIndexOfBankAccount);
                _item.updateGMT = _cursor.getLong(_cursorIndexOfUpdateGMT);
                _item.invoiceType = _cursor.getInt(_cursorIndexOfInvoiceType);
                _item.actionStats = _cursor.getInt(_cursorIndexOfActionStats);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing here also runs when a column lookup throws, and the pooled statement is
            // released only after the cursor is closed.
            _cursor.close();
            _statement.release();
        }
    }
}
