/*
 * Stores and loads order records in the `order_info` table of a Room database through explicit
 * SQL. An insertion adapter maps 54 fields onto positional placeholders, a deletion adapter
 * removes rows by `id`, and a cursor reader rebuilds objects one column at a time. Each write runs
 * inside a transaction, so a batch is saved entirely or not at all. Reads take a pooled query
 * object and give it back when finished. One DateConverter is shared by both directions, so
 * `createTime` is written as text and read back as a date. The INSERT column list, the bind
 * positions and the column names the reader looks up must stay in step, so a new field has to be
 * added in all three places.
 */
package com.calnerio.ekaikai.finance.loan.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.calnerio.ekaikai.data.converter.DateConverter;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OrderInfoDao for the order_info table. Each method works synchronously on the calling
 * thread and returns only after the database work is complete.
 */
public class OrderInfoDaoImpl implements OrderInfoDao {
    /**
     * Source of the transactions used by the write methods and of the cursor used by
     * queryByAccount. Both adapters are also bound to this database.
     */
    private final RoomDatabase database;
    /**
     * Produces and binds the INSERT OR REPLACE statement. Both insert overloads share it, so they
     * write exactly the same columns.
     */
    private final EntityInsertionAdapter<OrderQueryUseCase.OrderInfo> insertAdapter;
    /**
     * Binds only the `id` of each object. Only delete uses it.
     */
    private final EntityDeletionOrUpdateAdapter<OrderQueryUseCase.OrderInfo> deleteAdapter;
    /**
     * The write path calls formatToString and the read path calls formatToDate on this same
     * instance, so the stored text format of createTime matches in both directions.
     */
    private final DateConverter dateFormatter = new DateConverter();

    /**
     * Builds both adapters around the given database and runs no SQL itself. The statements run
     * later, when insert or delete use the adapters.
     */
    public OrderInfoDaoImpl(final RoomDatabase database) {
        this.database = database;
        // The anonymous subclass has access to dateFormatter because dateFormatter is an instance
        // field of the enclosing DAO.
        this.insertAdapter = new EntityInsertionAdapter<OrderQueryUseCase.OrderInfo>(database) {
            @Override
            public String createQuery() {
                // If a new row breaks a unique or primary key constraint, OR REPLACE deletes the
                // old row and inserts the new one, so saving an order again overwrites it instead
                // of failing. There are 54 columns and 54 placeholders. The position of each
                // column here is its bind index: `monthRate` is seventh, so bind uses index 7.
                return "INSERT OR REPLACE INTO `order_info`(`id`,`productId`,`referralCode`,`username`,`phone`,`relation`,`monthRate`,`contactAddress`,`contactName`,`contactTel`,`providerContractNo`,`quota`,`providerOrderId`,`rate`,`remark`,`repaymentType`,`repaymentPeriod`,`periodUnit`,`state`,`authState`,`childState`,`socreLimitAmt`,`productName`,`account`,`createTime`,`pageIndex`,`maxQuota`,`authQuota`,`logo`,`companyAddress`,`companyName`,`companyTaxNum`,`idCardBirthday`,`idCardExpires`,`idCardFront`,`idCardNo`,`idCardReverse`,`idCardSex`,`legalPerson`,`legalPersonTel`,`idCardOffice`,`idCardName`,`message1`,`message2`,`message3`,`message4`,`message5`,`message6`,`message9`,`maxRateValue`,`authStateMsg`,`repaymentTypeMsg`,`productRemark`,`stateMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 54, one-based, in the column order of createQuery. The
            // adapter calls this once for each object it inserts.
            @Override
            public void bind(SupportSQLiteStatement stmt, OrderQueryUseCase.OrderInfo value) {
                // Each reference field is checked for null so that a missing value is stored as
                // SQL NULL instead of being passed to bindString.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.productId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.productId);
                }
                if (value.referralCode == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.referralCode);
                }
                if (value.username == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.username);
                }
                if (value.phone == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.phone);
                }
                if (value.relation == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.relation);
                }
                // A primitive double cannot be null, so it is bound directly with no check. A
                // default of 0.0 is stored as 0.0, not NULL.
                stmt.bindDouble(7, value.monthRate);
                if (value.contactAddress == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.contactAddress);
                }
                if (value.contactName == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.contactName);
                }
                if (value.contactTel == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.contactTel);
                }
                if (value.providerContractNo == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.providerContractNo);
                }
                // Int-valued fields go through bindLong because the statement has no int binder.
                // Widening is lossless, so a quota of 5000 is bound as 5000L.
                stmt.bindLong(12, value.quota);
                if (value.providerOrderId == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.providerOrderId);
                }
                stmt.bindDouble(14, value.rate);
                if (value.remark == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.remark);
                }
                stmt.bindLong(16, value.repaymentType);
                stmt.bindLong(17, value.repaymentPeriod);
                if (value.periodUnit == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.periodUnit);
                }
                // The three state codes sit at positions 19, 20 and 21. Like the other numeric
                // fields, they are always written and are never NULL.
                stmt.bindLong(19, value.state);
                stmt.bindLong(20, value.authState);
                stmt.bindLong(21, value.childState);
                if (value.socreLimitAmt == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.socreLimitAmt);
                }
                if (value.productName == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.productName);
                }
                if (value.account == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.account);
                }
                // createTime is stored as formatted text
                String _tmp;
                // The converter turns the date into text first. A null result is bound as NULL at
                // position 25, and any other result is bound as a string.
                _tmp = dateFormatter.formatToString(value.createTime);
                if (_tmp == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp);
                }
                // Positions 26 to 28 are the second group of int fields. They are bound
                // unconditionally, just like quota and the state codes.
                stmt.bindLong(26, value.pageIndex);
                stmt.bindLong(27, value.maxQuota);
                stmt.bindLong(28, value.authQuota);
                if (value.logo == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.logo);
                }
                if (value.companyAddress == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.companyAddress);
                }
                if (value.companyName == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.companyName);
                }
                if (value.companyTaxNum == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.companyTaxNum);
                }
                if (value.idCardBirthday == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.idCardBirthday);
                }
                if (value.idCardExpires == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.idCardExpires);
                }
                if (value.idCardFront == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.idCardFront);
                }
                if (value.idCardNo == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.idCardNo);
                }
                if (value.idCardReverse == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.idCardReverse);
                }
                if (value.idCardSex == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.idCardSex);
                }
                if (value.legalPerson == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.legalPerson);
                }
                if (value.legalPersonTel == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.legalPersonTel);
                }
                if (value.idCardOffice == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.idCardOffice);
                }
                if (value.idCardName == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.idCardName);
                }
                if (value.message1 == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.message1);
                }
                if (value.message2 == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.message2);
                }
                if (value.message3 == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.message3);
                }
                if (value.message4 == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.message4);
                }
                if (value.message5 == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.message5);
                }
                if (value.message6 == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.message6);
                }
                if (value.message9 == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.message9);
                }
                // maxRateValue is the third double column, after monthRate at 7 and rate at 14. It
                // is always bound and is never NULL.
                stmt.bindDouble(50, value.maxRateValue);
                if (value.authStateMsg == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, value.authStateMsg);
                }
                if (value.repaymentTypeMsg == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.repaymentTypeMsg);
                }
                if (value.productRemark == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, value.productRemark);
                }
                // Position 54 is the last placeholder. A field added without a matching column and
                // `?` in createQuery would make the bind indices fall out of step with the
                // statement.
                if (value.stateMsg == null) {
                    stmt.bindNull(54);
                } else {
                    stmt.bindString(54, value.stateMsg);
                }
            }
        };
        // Only `id` matters for deletion; every other field of the object is ignored. If two
        // objects share an id, the first removes the row and the second removes nothing.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<OrderQueryUseCase.OrderInfo>(database) {
            @Override
            public String createQuery() {
                // The statement matches on id equality only, so one call deletes at most the rows
                // with that id.
                return "DELETE FROM `order_info` WHERE `id` = ?";
            }

            // Binds the single placeholder of the DELETE. It is called once for each object passed
            // to delete.
            @Override
            public void bind(SupportSQLiteStatement stmt, OrderQueryUseCase.OrderInfo value) {
                // A null id is bound as NULL. In SQL, `id = NULL` is never true, so an object
                // without an id deletes no row and raises no error.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
    }

    @Override
    public void insert(OrderQueryUseCase.OrderInfo... orderInfos) {
        // The transaction starts before the adapter runs so that every object of this call shares
        // it. If any insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls back all rows of the call.
        database.beginTransaction();
        try {
            // The adapter acquires its statement once and binds and executes it for each object in
            // turn. An empty argument list executes nothing, and the transaction commits with no
            // change.
            insertAdapter.insert(orderInfos);
            // Marking success here, after every row has been written, is what lets endTransaction
            // commit instead of roll back.
            database.setTransactionSuccessful();
        } finally {
            // endTransaction is in finally so the transaction is closed on both the success path
            // and the exception path. It commits only if success was marked.
            database.endTransaction();
        }
    }

    @Override
    public void insert(List<OrderQueryUseCase.OrderInfo> orderInfos) {
        // Same transaction pattern as the array overload, for a List. An exception partway through
        // rolls back the rows already written in this call.
        database.beginTransaction();
        try {
            insertAdapter.insert(orderInfos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(List<OrderQueryUseCase.OrderInfo> orderInfos) {
        // The whole batch of deletes runs in one transaction, so a failure partway through
        // restores the rows that earlier iterations had already removed.
        database.beginTransaction();
        try {
            // handleMultiple binds and executes the DELETE once per element. An object whose id
            // matches no row is simply skipped and does not cause an error.
            deleteAdapter.handleMultiple(orderInfos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<OrderQueryUseCase.OrderInfo> queryByAccount(String account) {
        // `Select *` returns every column. The reader below looks each column up by name, so the
        // physical column order of the table does not matter here.
        final String _sql = "Select * from order_info where account = ?";
        // acquire takes a pooled query object sized for one argument. It must be handed back with
        // release after the cursor is finished, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null account is bound as NULL. Because `account = NULL` never matches, the result is
        // then an empty list, not the rows whose account is null.
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }
        // The cursor belongs to this method, and the finally block below closes it on every exit
        // path, including a failure while mapping rows.
        final Cursor _cursor = database.query(_statement);
        try {
            // Column indices are resolved once, before the loop, and not for every row.
            // getColumnIndexOrThrow throws if a named column is missing, so a schema mismatch
            // shows up before any row is read, and the cursor is still closed.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
            final int _cursorIndexOfReferralCode = _cursor.getColumnIndexOrThrow("referralCode");
            final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfRelation = _cursor.getColumnIndexOrThrow("relation");
            final int _cursorIndexOfMonthRate = _cursor.getColumnIndexOrThrow("monthRate");
            final int _cursorIndexOfContactAddress = _cursor.getColumnIndexOrThrow("contactAddress");
            final int _cursorIndexOfContactName = _cursor.getColumnIndexOrThrow("contactName");
            final int _cursorIndexOfContactTel = _cursor.getColumnIndexOrThrow("contactTel");
            final int _cursorIndexOfProviderContractNo = _cursor.getColumnIndexOrThrow("providerContractNo");
            final int _cursorIndexOfQuota = _cursor.getColumnIndexOrThrow("quota");
            final int _cursorIndexOfProviderOrderId = _cursor.getColumnIndexOrThrow("providerOrderId");
            final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
            final int _cursorIndexOfRepaymentType = _cursor.getColumnIndexOrThrow("repaymentType");
            final int _cursorIndexOfRepaymentPeriod = _cursor.getColumnIndexOrThrow("repaymentPeriod");
            final int _cursorIndexOfPeriodUnit = _cursor.getColumnIndexOrThrow("periodUnit");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfAuthState = _cursor.getColumnIndexOrThrow("authState");
            final int _cursorIndexOfChildState = _cursor.getColumnIndexOrThrow("childState");
            final int _cursorIndexOfSocreLimitAmt = _cursor.getColumnIndexOrThrow("socreLimitAmt");
            final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
            final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfPageIndex = _cursor.getColumnIndexOrThrow("pageIndex");
            final int _cursorIndexOfMaxQuota = _cursor.getColumnIndexOrThrow("maxQuota");
            final int _cursorIndexOfAuthQuota = _cursor.getColumnIndexOrThrow("authQuota");
            final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
            final int _cursorIndexOfCompanyAddress = _cursor.getColumnIndexOrThrow("companyAddress");
            final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
            final int _cursorIndexOfCompanyTaxNum = _cursor.getColumnIndexOrThrow("companyTaxNum");
            final int _cursorIndexOfIdCardBirthday = _cursor.getColumnIndexOrThrow("idCardBirthday");
            final int _cursorIndexOfIdCardExpires = _cursor.getColumnIndexOrThrow("idCardExpires");
            final int _cursorIndexOfIdCardFront = _cursor.getColumnIndexOrThrow("idCardFront");
            final int _cursorIndexOfIdCardNo = _cursor.getColumnIndexOrThrow("idCardNo");
            final int _cursorIndexOfIdCardReverse = _cursor.getColumnIndexOrThrow("idCardReverse");
            final int _cursorIndexOfIdCardSex = _cursor.getColumnIndexOrThrow("idCardSex");
            final int _cursorIndexOfLegalPerson = _cursor.getColumnIndexOrThrow("legalPerson");
            final int _cursorIndexOfLegalPersonTel = _cursor.getColumnIndexOrThrow("legalPersonTel");
            final int _cursorIndexOfIdCardOffice = _cursor.getColumnIndexOrThrow("idCardOffice");
            final int _cursorIndexOfIdCardName = _cursor.getColumnIndexOrThrow("idCardName");
            final int _cursorIndexOfMessage1 = _cursor.getColumnIndexOrThrow("message1");
            final int _cursorIndexOfMessage2 = _cursor.getColumnIndexOrThrow("message2");
            final int _cursorIndexOfMessage3 = _cursor.getColumnIndexOrThrow("message3");
            final int _cursorIndexOfMessage4 = _cursor.getColumnIndexOrThrow("message4");
            final int _cursorIndexOfMessage5 = _cursor.getColumnIndexOrThrow("message5");
            final int _cursorIndexOfMessage6 = _cursor.getColumnIndexOrThrow("message6");
            final int _cursorIndexOfMessage9 = _cursor.getColumnIndexOrThrow("message9");
            final int _cursorIndexOfMaxRateValue = _cursor.getColumnIndexOrThrow("maxRateValue");
            final int _cursorIndexOfAuthStateMsg = _cursor.getColumnIndexOrThrow("authStateMsg");
            final int _cursorIndexOfRepaymentTypeMsg = _cursor.getColumnIndexOrThrow("repaymentTypeMsg");
            final int _cursorIndexOfProductRemark = _cursor.getColumnIndexOrThrow("productRemark");
            final int _cursorIndexOfStateMsg = _cursor.getColumnIndexOrThrow("stateMsg");
            // The list is presized to the row count. With zero rows the loop never runs and an
            // empty list is returned, never null.
            final List<OrderQueryUseCase.OrderInfo> _result = new ArrayList<OrderQueryUseCase.OrderInfo>(_cursor.getCount());
            // The cursor starts before the first row. moveToNext advances one row per pass and
            // returns false after the last row, which ends the loop.
            while (_cursor.moveToNext()) {
                final OrderQueryUseCase.OrderInfo _item;
                _item = new OrderQueryUseCase.OrderInfo();
                // String fields are copied as read. A NULL column reads back as null, so a value
                // written with bindNull returns as null.
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.productId = _cursor.getString(_cursorIndexOfProductId);
                _item.referralCode = _cursor.getString(_cursorIndexOfReferralCode);
                _item.username = _cursor.getString(_cursorIndexOfUsername);
                _item.phone = _cursor.getString(_cursorIndexOfPhone);
                _item.relation = _cursor.getString(_cursorIndexOfRelation);
                // Doubles are read back with getDouble, which matches the bindDouble calls on the
                // write side.
                _item.monthRate = _cursor.getDouble(_cursorIndexOfMonthRate);
                _item.contactAddress = _cursor.getString(_cursorIndexOfContactAddress);
                _item.contactName = _cursor.getString(_cursorIndexOfContactName);
                _item.contactTel = _cursor.getString(_cursorIndexOfContactTel);
                _item.providerContractNo = _cursor.getString(_cursorIndexOfProviderContractNo);
                // The write side bound quota with bindLong, and here it is read back with getInt.
                // The same pattern applies to every int-valued field in this loop.
                _item.quota = _cursor.getInt(_cursorIndexOfQuota);
                _item.providerOrderId = _cursor.getString(_cursorIndexOfProviderOrderId);
                _item.rate = _cursor.getDouble(_cursorIndexOfRate);
                _item.remark = _cursor.getString(_cursorIndexOfRemark);
                _item.repaymentType = _cursor.getInt(_cursorIndexOfRepaymentType);
                _item.repaymentPeriod = _cursor.getInt(_cursorIndexOfRepaymentPeriod);
                _item.periodUnit = _cursor.getString(_cursorIndexOfPeriodUnit);
                _item.state = _cursor.getInt(_cursorIndexOfState);
                _item.authState = _cursor.getInt(_cursorIndexOfAuthState);
                _item.childState = _cursor.getInt(_cursorIndexOfChildState);
                _item.socreLimitAmt = _cursor.getString(_cursorIndexOfSocreLimitAmt);
                _item.productName = _cursor.getString(_cursorIndexOfProductName);
                _item.account = _cursor.getString(_cursorIndexOfAccount);
                // The stored text, or whatever getString returns for a NULL column, goes through
                // the same converter instance that produced it on write.
                _item.createTime = dateFormatter.formatToDate(_cursor.getString(_cursorIndexOfCreateTime));
                _item.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
                _item.maxQuota = _cursor.getInt(_cursorIndexOfMaxQuota);
                _item.authQuota = _cursor.getInt(_cursorIndexOfAuthQuota);
                _item.logo = _cursor.getString(_cursorIndexOfLogo);
                _item.companyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
                _item.companyName = _cursor.getString(_cursorIndexOfCompanyName);
                _item.companyTaxNum = _cursor.getString(_cursorIndexOfCompanyTaxNum);
                _item.idCardBirthday = _cursor.getString(_cursorIndexOfIdCardBirthday);
                _item.idCardExpires = _cursor.getString(_cursorIndexOfIdCardExpires);
                _item.idCardFront = _cursor.getString(_cursorIndexOfIdCardFront);
                _item.idCardNo = _cursor.getString(_cursorIndexOfIdCardNo);
                _item.idCardReverse = _cursor.getString(_cursorIndexOfIdCardReverse);
                _item.idCardSex = _cursor.getString(_cursorIndexOfIdCardSex);
                _item.legalPerson = _cursor.getString(_cursorIndexOfLegalPerson);
                _item.legalPersonTel = _cursor.getString(_cursorIndexOfLegalPersonTel);
                _item.idCardOffice = _cursor.getString(_cursorIndexOfIdCardOffice);
                _item.idCardName = _cursor.getString(_cursorIndexOfIdCardName);
                _item.message1 = _cursor.getString(_cursorIndexOfMessage1);
                _item.message2 = _cursor.getString(_cursorIndexOfMessage2);
                _item.message3 = _cursor.getString(_cursorIndexOfMessage3);
                _item.message4 = _cursor.getString(_cursorIndexOfMessage4);
                _item.message5 = _cursor.getString(_cursorIndexOfMessage5);
                _item.message6 = _cursor.getString(_cursorIndexOfMessage6);
                _item.message9 = _cursor.getString(_cursorIndexOfMessage9);
                _item.maxRateValue = _cursor.getDouble(_cursorIndexOfMaxRateValue);
                _item.authStateMsg = _cursor.getString(_cursorIndexOfAuthStateMsg);
                _item.repaymentTypeMsg = _cursor.getString(_cursorIndexOfRepaymentTypeMsg);
                _item.productRemark = _cursor.getString(_cursorIndexOfProductRemark);
                _item.stateMsg = _cursor.getString(_cursorIndexOfStateMsg);
                // Every row yields a new object. Nothing is cached, so two calls with the same
                // account return separate instances.
                _result.add(_item);
            }
            // The return sits inside the try block, so the finally block still closes the cursor
            // and releases the query before the caller receives the list.
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both steps are in finally so
            // an exception during mapping leaks neither of them.
            _cursor.close();
            // Returns the query object acquired at the start to Room's pool. After this call it
            // must not be used again.
            _statement.release();
        }
    }
}
