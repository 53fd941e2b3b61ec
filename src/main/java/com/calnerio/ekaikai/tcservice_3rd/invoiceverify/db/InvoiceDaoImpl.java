/*
 * Maps InvoiceData objects to rows of the Invoice table of a RoomDatabase and back, implementing
 * InvoiceDao. Writes go through two adapters built in the constructor: one binds all 25 columns
 * for an insert-or-replace, the other binds only invoiceNumber for a delete, and each write method
 * wraps its adapter in a transaction. Reads build InvoiceData setter by setter from a cursor.
 * Date, BigDecimal and detail-list fields are stored as text and pass through the three converter
 * fields in both directions, so whatever a format call writes must be accepted by the matching
 * parse call. queryAll returns LiveData that re-runs its query whenever the invoice table is
 * reported changed, while queryByNum runs once and returns its result directly.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.data.converter.DateConverter;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.BigDecimalFormatter;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceData;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model.InvoiceDetailListFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class InvoiceDaoImpl implements InvoiceDao{
    /**
     * Database that every statement and transaction runs against; its invalidation tracker also
     * drives the refresh of queryAll.
     */
    private final RoomDatabase __db;
    /**
     * Holds the 25-column insert-or-replace SQL and the binding of one InvoiceData into it;
     * insertInvoice runs it once per element.
     */
    private final EntityInsertionAdapter __insertionAdapterOfInvoiceData;
    /**
     * Removes rows by invoiceNumber alone, so the other fields of the object passed to delInvoice
     * have no effect on which row goes.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInvoiceData;

    /**
     * The three converters are shared by the bind code and both read paths; a value round-trips
     * only if each formatToX call reads back what the matching formatToString wrote.
     */
    private final DateConverter __dateConverter = new DateConverter();
    private final BigDecimalFormatter __bigDecimalFormatter = new BigDecimalFormatter();
    private final InvoiceDetailListFormatter __invoiceDetailListFormatter = new InvoiceDetailListFormatter();
    /**
     * Only builds the two adapters around the given database; no SQL runs until one of the DAO
     * methods is called.
     */
    public InvoiceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInvoiceData = new EntityInsertionAdapter<InvoiceData>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that clashes with an existing row on a primary-key or
                // unique constraint makes SQLite delete that old row and then insert, so the call
                // does not fail on the clash. The 25 placeholders follow the column list in order,
                // and every index used in bind below must equal that column's position; adding a
                // column means changing the list, the placeholder count and the indices together.
                return "INSERT OR REPLACE INTO `Invoice`(`invoiceNumber`,`invoiceDataCode`,`invoiceTypeName`,`invoiceTypeCode`,`billingTime`,`checkDate`,`checkCode`,`taxDiskCode`,`purchaserName`,`taxpayerNumber`,`taxpayerBankAccount`,`taxpayerAddressOrId`,`salesName`,`salesTaxpayerNum`,`salesTaxpayerBankAccount`,`salesTaxpayerAddress`,`totalTaxSum`,`totalTaxNum`,`totalAmount`,`invoiceRemarks`,`isBillMark`,`voidMark`,`goodsClerk`,`invoiceDetailData`,`resultTag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InvoiceData value) {
                // Null strings go through bindNull so the column stores SQL NULL; the same pattern
                // repeats for every nullable text column up to position 24.
                if (value.getInvoiceNumber() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getInvoiceNumber());
                }
                if (value.getInvoiceDataCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getInvoiceDataCode());
                }
                if (value.getInvoiceTypeName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getInvoiceTypeName());
                }
                if (value.getInvoiceTypeCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getInvoiceTypeCode());
                }
                String _tmp;
                // A Date is stored as the text returned by DateConverter, and a null result from
                // the converter becomes NULL. That text decides both what queryAll and queryByNum
                // parse back and the order used by queryAll.
                _tmp = __dateConverter.formatToString(value.getBillingTime());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                String _tmp_1;
                _tmp_1 = __dateConverter.formatToString(value.getCheckDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                if (value.getCheckCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCheckCode());
                }
                if (value.getTaxDiskCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTaxDiskCode());
                }
                if (value.getPurchaserName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPurchaserName());
                }
                if (value.getTaxpayerNumber() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTaxpayerNumber());
                }
                if (value.getTaxpayerBankAccount() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTaxpayerBankAccount());
                }
                if (value.getTaxpayerAddressOrId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTaxpayerAddressOrId());
                }
                if (value.getSalesName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getSalesName());
                }
                if (value.getSalesTaxpayerNum() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSalesTaxpayerNum());
                }
                if (value.getSalesTaxpayerBankAccount() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSalesTaxpayerBankAccount());
                }
                if (value.getSalesTaxpayerAddress() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSalesTaxpayerAddress());
                }
                String _tmp_2;
                // The amounts are bound with bindString, so these columns receive the text made by
                // BigDecimalFormatter and not SQL numbers; reading them back depends on
                // formatToBigDecimal accepting that same text.
                _tmp_2 = __bigDecimalFormatter.formatToString(value.getTotalTaxSum());
                if (_tmp_2 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_2);
                }
                String _tmp_3;
                _tmp_3 = __bigDecimalFormatter.formatToString(value.getTotalTaxNum());
                if (_tmp_3 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_3);
                }
                String _tmp_4;
                _tmp_4 = __bigDecimalFormatter.formatToString(value.getTotalAmount());
                if (_tmp_4 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_4);
                }
                if (value.getInvoiceRemarks() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getInvoiceRemarks());
                }
                if (value.getIsBillMark() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getIsBillMark());
                }
                if (value.getVoidMark() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getVoidMark());
                }
                if (value.getGoodsClerk() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getGoodsClerk());
                }
                String _tmp_5;
                // The whole detail list is flattened into one string column, so any change to a
                // single line item rewrites the full string, and formatToList must parse exactly
                // what formatToString produced.
                _tmp_5 = __invoiceDetailListFormatter.formatToString(value.getInvoiceDetailData());
                if (_tmp_5 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_5);
                }
                // Unlike the other 24 columns, resultTag has no null branch: it is bound as a
                // number and read back with getInt.
                stmt.bindLong(25, value.getResultTag());
            }
        };
        this.__deletionAdapterOfInvoiceData = new EntityDeletionOrUpdateAdapter<InvoiceData>(__db) {
            @Override
            public String createQuery() {
                // The match is on invoiceNumber only. When the number is null, the binding below
                // is NULL, and invoiceNumber = NULL is never true in SQL, so such a call deletes
                // nothing.
                return "DELETE FROM `Invoice` WHERE `invoiceNumber` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InvoiceData value) {
                if (value.getInvoiceNumber() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getInvoiceNumber());
                }
            }
        };
    }

    @Override
    public void insertInvoice(InvoiceData... invoices) {
        // setTransactionSuccessful is reached only if every row is written without an exception.
        // endTransaction in finally then commits, or else rolls back. For example, with five
        // invoices where the third throws, the first two are undone as well, so the call is
        // all-or-nothing.
        this.__db.beginTransaction();
        try {
            // Executes the statement once per element of the array; an empty argument list writes
            // nothing and commits an empty transaction.
            this.__insertionAdapterOfInvoiceData.insert(invoices);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delInvoice(InvoiceData invoiceData) {
        this.__db.beginTransaction();
        try {
            // Same commit or rollback pattern as insertInvoice. The adapter's count of deleted
            // rows is dropped, so a call that matches no row looks to the caller the same as one
            // that deletes a row.
            this.__deletionAdapterOfInvoiceData.handle(invoiceData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<InvoiceData>> queryAll() {
        // The statement comes from Room's shared pool and is kept for the life of the LiveData,
        // because compute reuses it on every refresh; it goes back to the pool only in finalize.
        // billingTime holds converter text, so this descending order is a comparison of those
        // strings.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from invoice order by billingTime desc", 0);
        // ComputableLiveData runs compute off the calling thread when the LiveData first becomes
        // active and again after each invalidate(), then pushes each new list to the observers.
        return new ComputableLiveData<List<InvoiceData>>() {
            // Kept in a field because the tracker holds the observer only weakly; without this
            // strong reference the observer could be collected and the refreshes would stop.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<InvoiceData> compute() {
                // Registration happens only on the first compute, so later recomputes do not stack
                // up duplicate observers on the tracker.
                if (_observer == null) {
                    // Watches the invoice table: any write to it through this database, including
                    // insertInvoice and delInvoice, calls invalidate(), which schedules another
                    // compute and a fresh list.
                    _observer = new InvalidationTracker.Observer("invoice") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Runs the pooled statement. The cursor is closed in finally, but the statement is
                // not released here because the next refresh needs it again.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per query, not per row;
                    // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks
                    // any of these columns.
                    final int _cursorIndexOfInvoiceNumber = _cursor.getColumnIndexOrThrow("invoiceNumber");
                    final int _cursorIndexOfInvoiceDataCode = _cursor.getColumnIndexOrThrow("invoiceDataCode");
                    final int _cursorIndexOfInvoiceTypeName = _cursor.getColumnIndexOrThrow("invoiceTypeName");
                    final int _cursorIndexOfInvoiceTypeCode = _cursor.getColumnIndexOrThrow("invoiceTypeCode");
                    final int _cursorIndexOfBillingTime = _cursor.getColumnIndexOrThrow("billingTime");
                    final int _cursorIndexOfCheckDate = _cursor.getColumnIndexOrThrow("checkDate");
                    final int _cursorIndexOfCheckCode = _cursor.getColumnIndexOrThrow("checkCode");
                    final int _cursorIndexOfTaxDiskCode = _cursor.getColumnIndexOrThrow("taxDiskCode");
                    final int _cursorIndexOfPurchaserName = _cursor.getColumnIndexOrThrow("purchaserName");
                    final int _cursorIndexOfTaxpayerNumber = _cursor.getColumnIndexOrThrow("taxpayerNumber");
                    final int _cursorIndexOfTaxpayerBankAccount = _cursor.getColumnIndexOrThrow("taxpayerBankAccount");
                    final int _cursorIndexOfTaxpayerAddressOrId = _cursor.getColumnIndexOrThrow("taxpayerAddressOrId");
                    final int _cursorIndexOfSalesName = _cursor.getColumnIndexOrThrow("salesName");
                    final int _cursorIndexOfSalesTaxpayerNum = _cursor.getColumnIndexOrThrow("salesTaxpayerNum");
                    final int _cursorIndexOfSalesTaxpayerBankAccount = _cursor.getColumnIndexOrThrow("salesTaxpayerBankAccount");
                    final int _cursorIndexOfSalesTaxpayerAddress = _cursor.getColumnIndexOrThrow("salesTaxpayerAddress");
                    final int _cursorIndexOfTotalTaxSum = _cursor.getColumnIndexOrThrow("totalTaxSum");
                    final int _cursorIndexOfTotalTaxNum = _cursor.getColumnIndexOrThrow("totalTaxNum");
                    final int _cursorIndexOfTotalAmount = _cursor.getColumnIndexOrThrow("totalAmount");
                    final int _cursorIndexOfInvoiceRemarks = _cursor.getColumnIndexOrThrow("invoiceRemarks");
                    final int _cursorIndexOfIsBillMark = _cursor.getColumnIndexOrThrow("isBillMark");
                    final int _cursorIndexOfVoidMark = _cursor.getColumnIndexOrThrow("voidMark");
                    final int _cursorIndexOfGoodsClerk = _cursor.getColumnIndexOrThrow("goodsClerk");
                    final int _cursorIndexOfInvoiceDetailData = _cursor.getColumnIndexOrThrow("invoiceDetailData");
                    final int _cursorIndexOfResultTag = _cursor.getColumnIndexOrThrow("resultTag");
                    // Sized to the row count up front. An empty table yields an empty list, never
                    // null.
                    final List<InvoiceData> _result = new ArrayList<InvoiceData>(_cursor.getCount());
                    // Each row becomes a new InvoiceData, filled through its setters in the same
                    // column order that bind uses for writing.
                    while (_cursor.moveToNext()) {
                        final InvoiceData _item;
                        _item = new InvoiceData();
                        final String _tmpInvoiceNumber;
                        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
                        _item.setInvoiceNumber(_tmpInvoiceNumber);
                        final String _tmpInvoiceDataCode;
                        _tmpInvoiceDataCode = _cursor.getString(_cursorIndexOfInvoiceDataCode);
                        _item.setInvoiceDataCode(_tmpInvoiceDataCode);
                        final String _tmpInvoiceTypeName;
                        _tmpInvoiceTypeName = _cursor.getString(_cursorIndexOfInvoiceTypeName);
                        _item.setInvoiceTypeName(_tmpInvoiceTypeName);
                        final String _tmpInvoiceTypeCode;
                        _tmpInvoiceTypeCode = _cursor.getString(_cursorIndexOfInvoiceTypeCode);
                        _item.setInvoiceTypeCode(_tmpInvoiceTypeCode);
                        final String _tmpBillingTime;
                        _tmpBillingTime = _cursor.getString(_cursorIndexOfBillingTime);
                        final Date _tmpBillingTime_1;
                        // The stored text is turned back into a Date by the same converter that
                        // produced it in bind.
                        _tmpBillingTime_1 = __dateConverter.formatToDate(_tmpBillingTime);
                        _item.setBillingTime(_tmpBillingTime_1);
                        final String _tmpCheckDate;
                        _tmpCheckDate = _cursor.getString(_cursorIndexOfCheckDate);
                        final Date _tmpCheckDate_1;
                        _tmpCheckDate_1 = __dateConverter.formatToDate(_tmpCheckDate);
                        _item.setCheckDate(_tmpCheckDate_1);
                        final String _tmpCheckCode;
                        _tmpCheckCode = _cursor.getString(_cursorIndexOfCheckCode);
                        _item.setCheckCode(_tmpCheckCode);
                        final String _tmpTaxDiskCode;
                        _tmpTaxDiskCode = _cursor.getString(_cursorIndexOfTaxDiskCode);
                        _item.setTaxDiskCode(_tmpTaxDiskCode);
                        final String _tmpPurchaserName;
                        _tmpPurchaserName = _cursor.getString(_cursorIndexOfPurchaserName);
                        _item.setPurchaserName(_tmpPurchaserName);
                        final String _tmpTaxpayerNumber;
                        _tmpTaxpayerNumber = _cursor.getString(_cursorIndexOfTaxpayerNumber);
                        _item.setTaxpayerNumber(_tmpTaxpayerNumber);
                        final String _tmpTaxpayerBankAccount;
                        _tmpTaxpayerBankAccount = _cursor.getString(_cursorIndexOfTaxpayerBankAccount);
                        _item.setTaxpayerBankAccount(_tmpTaxpayerBankAccount);
                        final String _tmpTaxpayerAddressOrId;
                        _tmpTaxpayerAddressOrId = _cursor.getString(_cursorIndexOfTaxpayerAddressOrId);
                        _item.setTaxpayerAddressOrId(_tmpTaxpayerAddressOrId);
                        final String _tmpSalesName;
                        _tmpSalesName = _cursor.getString(_cursorIndexOfSalesName);
                        _item.setSalesName(_tmpSalesName);
                        final String _tmpSalesTaxpayerNum;
                        _tmpSalesTaxpayerNum = _cursor.getString(_cursorIndexOfSalesTaxpayerNum);
                        _item.setSalesTaxpayerNum(_tmpSalesTaxpayerNum);
                        final String _tmpSalesTaxpayerBankAccount;
                        _tmpSalesTaxpayerBankAccount = _cursor.getString(_cursorIndexOfSalesTaxpayerBankAccount);
                        _item.setSalesTaxpayerBankAccount(_tmpSalesTaxpayerBankAccount);
                        final String _tmpSalesTaxpayerAddress;
                        _tmpSalesTaxpayerAddress = _cursor.getString(_cursorIndexOfSalesTaxpayerAddress);
                        _item.setSalesTaxpayerAddress(_tmpSalesTaxpayerAddress);
                        final String _tmpTotalTaxSum;
                        _tmpTotalTaxSum = _cursor.getString(_cursorIndexOfTotalTaxSum);
                        final BigDecimal _tmpTotalTaxSum_1;
                        // Each amount column is parsed back into a BigDecimal by the formatter
                        // that wrote it.
                        _tmpTotalTaxSum_1 = __bigDecimalFormatter.formatToBigDecimal(_tmpTotalTaxSum);
                        _item.setTotalTaxSum(_tmpTotalTaxSum_1);
                        final String _tmpTotalTaxNum;
                        _tmpTotalTaxNum = _cursor.getString(_cursorIndexOfTotalTaxNum);
                        final BigDecimal _tmpTotalTaxNum_1;
                        _tmpTotalTaxNum_1 = __bigDecimalFormatter.formatToBigDecimal(_tmpTotalTaxNum);
                        _item.setTotalTaxNum(_tmpTotalTaxNum_1);
                        final String _tmpTotalAmount;
                        _tmpTotalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                        final BigDecimal _tmpTotalAmount_1;
                        _tmpTotalAmount_1 = __bigDecimalFormatter.formatToBigDecimal(_tmpTotalAmount);
                        _item.setTotalAmount(_tmpTotalAmount_1);
                        final String _tmpInvoiceRemarks;
                        _tmpInvoiceRemarks = _cursor.getString(_cursorIndexOfInvoiceRemarks);
                        _item.setInvoiceRemarks(_tmpInvoiceRemarks);
                        final String _tmpIsBillMark;
                        _tmpIsBillMark = _cursor.getString(_cursorIndexOfIsBillMark);
                        _item.setIsBillMark(_tmpIsBillMark);
                        final String _tmpVoidMark;
                        _tmpVoidMark = _cursor.getString(_cursorIndexOfVoidMark);
                        _item.setVoidMark(_tmpVoidMark);
                        final String _tmpGoodsClerk;
                        _tmpGoodsClerk = _cursor.getString(_cursorIndexOfGoodsClerk);
                        _item.setGoodsClerk(_tmpGoodsClerk);
                        final String _tmpInvoiceDetailData;
                        _tmpInvoiceDetailData = _cursor.getString(_cursorIndexOfInvoiceDetailData);
                        // Rebuilds the detail list from its single-string form.
                        _item.setInvoiceDetailData(__invoiceDetailListFormatter.formatToList(_tmpInvoiceDetailData));
                        final int _tmpResultTag;
                        _tmpResultTag = _cursor.getInt(_cursorIndexOfResultTag);
                        _item.setResultTag(_tmpResultTag);
                        _result.add(_item);
                    }
                    // Rows come back in cursor order, that is with the greatest billingTime text
                    // first.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement only when this object is garbage collected, since
                // the query has to stay usable for every recompute until then.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Runs synchronously on the calling thread and returns a snapshot with no change tracking. The
     * result is one InvoiceData, or null when no row matches.
     */
    @Override
    public InvoiceData queryByNum(String invoiceNumber) {
        // Statement with one argument, taken from Room's pool and released in the finally below as
        // soon as this single lookup ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from invoice where invoiceNumber = ?", 1);
        int _argIndex = 1;
        // A null number binds NULL, and since invoiceNumber = NULL never matches, the method then
        // returns null.
        if (invoiceNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, invoiceNumber);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfInvoiceNumber = _cursor.getColumnIndexOrThrow("invoiceNumber");
            final int _cursorIndexOfInvoiceDataCode = _cursor.getColumnIndexOrThrow("invoiceDataCode");
            final int _cursorIndexOfInvoiceTypeName = _cursor.getColumnIndexOrThrow("invoiceTypeName");
            final int _cursorIndexOfInvoiceTypeCode = _cursor.getColumnIndexOrThrow("invoiceTypeCode");
            final int _cursorIndexOfBillingTime = _cursor.getColumnIndexOrThrow("billingTime");
            final int _cursorIndexOfCheckDate = _cursor.getColumnIndexOrThrow("checkDate");
            final int _cursorIndexOfCheckCode = _cursor.getColumnIndexOrThrow("checkCode");
            final int _cursorIndexOfTaxDiskCode = _cursor.getColumnIndexOrThrow("taxDiskCode");
            final int _cursorIndexOfPurchaserName = _cursor.getColumnIndexOrThrow("purchaserName");
            final int _cursorIndexOfTaxpayerNumber = _cursor.getColumnIndexOrThrow("taxpayerNumber");
            final int _cursorIndexOfTaxpayerBankAccount = _cursor.getColumnIndexOrThrow("taxpayerBankAccount");
            final int _cursorIndexOfTaxpayerAddressOrId = _cursor.getColumnIndexOrThrow("taxpayerAddressOrId");
            final int _cursorIndexOfSalesName = _cursor.getColumnIndexOrThrow("salesName");
            final int _cursorIndexOfSalesTaxpayerNum = _cursor.getColumnIndexOrThrow("salesTaxpayerNum");
            final int _cursorIndexOfSalesTaxpayerBankAccount = _cursor.getColumnIndexOrThrow("salesTaxpayerBankAccount");
            final int _cursorIndexOfSalesTaxpayerAddress = _cursor.getColumnIndexOrThrow("salesTaxpayerAddress");
            final int _cursorIndexOfTotalTaxSum = _cursor.getColumnIndexOrThrow("totalTaxSum");
            final int _cursorIndexOfTotalTaxNum = _cursor.getColumnIndexOrThrow("totalTaxNum");
            final int _cursorIndexOfTotalAmount = _cursor.getColumnIndexOrThrow("totalAmount");
            final int _cursorIndexOfInvoiceRemarks = _cursor.getColumnIndexOrThrow("invoiceRemarks");
            final int _cursorIndexOfIsBillMark = _cursor.getColumnIndexOrThrow("isBillMark");
            final int _cursorIndexOfVoidMark = _cursor.getColumnIndexOrThrow("voidMark");
            final int _cursorIndexOfGoodsClerk = _cursor.getColumnIndexOrThrow("goodsClerk");
            final int _cursorIndexOfInvoiceDetailData = _cursor.getColumnIndexOrThrow("invoiceDetailData");
            final int _cursorIndexOfResultTag = _cursor.getColumnIndexOrThrow("resultTag");
            final InvoiceData _result;
            // Only the first row is read. If several rows shared a number, which one comes first
            // is not fixed, because the query has no ORDER BY.
            if(_cursor.moveToFirst()) {
                _result = new InvoiceData();
                final String _tmpInvoiceNumber;
                _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
                _result.setInvoiceNumber(_tmpInvoiceNumber);
                final String _tmpInvoiceDataCode;
                _tmpInvoiceDataCode = _cursor.getString(_cursorIndexOfInvoiceDataCode);
                _result.setInvoiceDataCode(_tmpInvoiceDataCode);
                final String _tmpInvoiceTypeName;
                _tmpInvoiceTypeName = _cursor.getString(_cursorIndexOfInvoiceTypeName);
                _result.setInvoiceTypeName(_tmpInvoiceTypeName);
                final String _tmpInvoiceTypeCode;
                _tmpInvoiceTypeCode = _cursor.getString(_cursorIndexOfInvoiceTypeCode);
                _result.setInvoiceTypeCode(_tmpInvoiceTypeCode);
                final String _tmpBillingTime;
                _tmpBillingTime = _cursor.getString(_cursorIndexOfBillingTime);
                final Date _tmpBillingTime_1;
                _tmpBillingTime_1 = __dateConverter.formatToDate(_tmpBillingTime);
                _result.setBillingTime(_tmpBillingTime_1);
                final String _tmpCheckDate;
                _tmpCheckDate = _cursor.getString(_cursorIndexOfCheckDate);
                final Date _tmpCheckDate_1;
                _tmpCheckDate_1 = __dateConverter.formatToDate(_tmpCheckDate);
                _result.setCheckDate(_tmpCheckDate_1);
                final String _tmpCheckCode;
                _tmpCheckCode = _cursor.getString(_cursorIndexOfCheckCode);
                _result.setCheckCode(_tmpCheckCode);
                final String _tmpTaxDiskCode;
                _tmpTaxDiskCode = _cursor.getString(_cursorIndexOfTaxDiskCode);
                _result.setTaxDiskCode(_tmpTaxDiskCode);
                final String _tmpPurchaserName;
                _tmpPurchaserName = _cursor.getString(_cursorIndexOfPurchaserName);
                _result.setPurchaserName(_tmpPurchaserName);
                final String _tmpTaxpayerNumber;
                _tmpTaxpayerNumber = _cursor.getString(_cursorIndexOfTaxpayerNumber);
                _result.setTaxpayerNumber(_tmpTaxpayerNumber);
                final String _tmpTaxpayerBankAccount;
                _tmpTaxpayerBankAccount = _cursor.getString(_cursorIndexOfTaxpayerBankAccount);
                _result.setTaxpayerBankAccount(_tmpTaxpayerBankAccount);
                final String _tmpTaxpayerAddressOrId;
                _tmpTaxpayerAddressOrId = _cursor.getString(_cursorIndexOfTaxpayerAddressOrId);
                _result.setTaxpayerAddressOrId(_tmpTaxpayerAddressOrId);
                final String _tmpSalesName;
                _tmpSalesName = _cursor.getString(_cursorIndexOfSalesName);
                _result.setSalesName(_tmpSalesName);
                final String _tmpSalesTaxpayerNum;
                _tmpSalesTaxpayerNum = _cursor.getString(_cursorIndexOfSalesTaxpayerNum);
                _result.setSalesTaxpayerNum(_tmpSalesTaxpayerNum);
                final String _tmpSalesTaxpayerBankAccount;
                _tmpSalesTaxpayerBankAccount = _cursor.getString(_cursorIndexOfSalesTaxpayerBankAccount);
                _result.setSalesTaxpayerBankAccount(_tmpSalesTaxpayerBankAccount);
                final String _tmpSalesTaxpayerAddress;
                _tmpSalesTaxpayerAddress = _cursor.getString(_cursorIndexOfSalesTaxpayerAddress);
                _result.setSalesTaxpayerAddress(_tmpSalesTaxpayerAddress);
                final String _tmpTotalTaxSum;
                _tmpTotalTaxSum = _cursor.getString(_cursorIndexOfTotalTaxSum);
                final BigDecimal _tmpTotalTaxSum_1;
                _tmpTotalTaxSum_1 = __bigDecimalFormatter.formatToBigDecimal(_tmpTotalTaxSum);
                _result.setTotalTaxSum(_tmpTotalTaxSum_1);
                final String _tmpTotalTaxNum;
                _tmpTotalTaxNum = _cursor.getString(_cursorIndexOfTotalTaxNum);
                final BigDecimal _tmpTotalTaxNum_1;
                _tmpTotalTaxNum_1 = __bigDecimalFormatter.formatToBigDecimal(_tmpTotalTaxNum);
                _result.setTotalTaxNum(_tmpTotalTaxNum_1);
                final String _tmpTotalAmount;
                _tmpTotalAmount = _cursor.getString(_cursorIndexOfTotalAmount);
                final BigDecimal _tmpTotalAmount_1;
                _tmpTotalAmount_1 = __bigDecimalFormatter.formatToBigDecimal(_tmpTotalAmount);
                _result.setTotalAmount(_tmpTotalAmount_1);
                final String _tmpInvoiceRemarks;
                _tmpInvoiceRemarks = _cursor.getString(_cursorIndexOfInvoiceRemarks);
                _result.setInvoiceRemarks(_tmpInvoiceRemarks);
                final String _tmpIsBillMark;
                _tmpIsBillMark = _cursor.getString(_cursorIndexOfIsBillMark);
                _result.setIsBillMark(_tmpIsBillMark);
                final String _tmpVoidMark;
                _tmpVoidMark = _cursor.getString(_cursorIndexOfVoidMark);
                _result.setVoidMark(_tmpVoidMark);
                final String _tmpGoodsClerk;
                _tmpGoodsClerk = _cursor.getString(_cursorIndexOfGoodsClerk);
                _result.setGoodsClerk(_tmpGoodsClerk);
                final String _tmpInvoiceDetailData;
                _tmpInvoiceDetailData = _cursor.getString(_cursorIndexOfInvoiceDetailData);
                _result.setInvoiceDetailData(__invoiceDetailListFormatter.formatToList(_tmpInvoiceDetailData));
                final int _tmpResultTag;
                _tmpResultTag = _cursor.getInt(_cursorIndexOfResultTag);
                _result.setResultTag(_tmpResultTag);
            } else {
                // No row matched the number.
                _result = null;
            }
            return _result;
        } finally {
            // Both cleanup calls run even when a converter above throws, so neither the cursor nor
            // the pooled statement is left open.
            _cursor.close();
            _statement.release();
        }
    }


}
