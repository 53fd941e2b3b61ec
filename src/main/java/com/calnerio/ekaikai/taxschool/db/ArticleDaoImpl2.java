/*
 * Maps Article objects to and from rows of the SQLite table article through Room's low-level API.
 * The constructor builds two statement adapters that the write methods share: save runs INSERT OR
 * REPLACE and delete runs DELETE by aid, with each batch wrapped in one transaction. Reads come in
 * two forms. findAll and findAllByCategory return LiveData that re-runs its query on a background
 * executor each time the article table is invalidated, while findByType and queryAll query once on
 * the calling thread. All four reads turn cursor rows into Article with the same twelve-column
 * mapping, which must stay in step with the insert column list.
 */
package com.calnerio.ekaikai.taxschool.db;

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

import com.calnerio.ekaikai.taxschool.model.Article;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ArticleDaoImpl2 implements ArticleDao {

    /**
     * Every write and query goes through this database, and its invalidation tracker drives the
     * LiveData refreshes.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused by both save methods; the adapter acquires and
     * releases its compiled statement on each insert call.
     */
    private final EntityInsertionAdapter<Article> insertionAdapter;
    /**
     * Although the adapter type also supports updates, this one is configured only with the DELETE
     * statement keyed on aid.
     */
    private final EntityDeletionOrUpdateAdapter<Article> deletionAdapter;

    /**
     * Only wires the adapters to the database; no SQL runs here, because the adapters compile
     * their statements when they are first used.
     */
    public ArticleDaoImpl2(RoomDatabase database) {

        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<Article>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 12 follow this column order, and bind below must match it
                // exactly. A row that clashes with an existing one on a unique key is replaced, so
                // saving an Article whose key already exists overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `article`(`aid`,`title`,`imgurl`,`visited`,`cid`,`format`,`createTime`,`updateTime`,`content`,`description`,`rank`,`category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Article value) {
                // aid, visited, cid, rank and category are written with bindLong and never as
                // NULL. Each String field is checked first, so a null becomes SQL NULL rather than
                // reaching bindString, which rejects null.
                stmt.bindLong(1, value.aid);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.imgurl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.imgurl);
                }
                stmt.bindLong(4, value.visited);
                stmt.bindLong(5, value.cid);
                if (value.format == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.format);
                }
                if (value.createTime == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.createTime);
                }
                if (value.updateTime == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.updateTime);
                }
                if (value.content == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.content);
                }
                if (value.description == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.description);
                }
                stmt.bindLong(11, value.rank);
                stmt.bindLong(12, value.category);
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Article>(database) {
            @Override
            public String createQuery() {
                // Only aid identifies the row, so the other fields of an Article passed to delete
                // are ignored. An aid with no matching row deletes nothing and raises no error.
                return "DELETE FROM `article` WHERE `aid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Article value) {
                stmt.bindLong(1, value.aid);
            }
        };
    }

    @Override
    public void save(Article... articles) {
        RoomDatabase db2 = this.database;

        db2.beginTransaction();
        try {
            this.insertionAdapter.insert(articles);
            // Must come after the insert and before endTransaction; without it, endTransaction
            // discards everything inserted.
            db2.setTransactionSuccessful();
        } finally {
            db2.endTransaction();
        }
    }

    @Override
    public void save(List<Article> articles) {
        RoomDatabase db2 = this.database;

        db2.beginTransaction();
        try {
            this.insertionAdapter.insert(articles);
            db2.setTransactionSuccessful();
        } finally {
            db2.endTransaction();
        }
    }

    @Override
    public void delete(List<Article> articles) {
        RoomDatabase db2 = this.database;
        db2.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(articles);
            db2.setTransactionSuccessful();
        } finally {
            db2.endTransaction();
        }
    }

    @Override
    public void delete(Article article) {
        RoomDatabase db2 = this.database;
        db2.beginTransaction();
        try {
            this.deletionAdapter.handle(article);
            db2.setTransactionSuccessful();
        } finally {
            db2.endTransaction();
        }
    }

    @Override
    public LiveData<List<Article>> findAll() {
        // The statement is acquired once and kept for the whole life of the returned LiveData,
        // because each recompute runs it again; it goes back to the pool only in finalize. Rows
        // come with the highest updateTime first. When that column keeps the strings save binds,
        // they compare as text, so "9" sorts ahead of "10" in this descending order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article ORDER BY updateTime DESC", 0);

        return new ComputableLiveData<List<Article>>()  {
            // Holds the only strong reference to the table observer. The tracker keeps observers
            // weakly, so this one stays registered only as long as this LiveData is reachable.
            private InvalidationTracker.Observer observer;

            // Runs on a background executor while the LiveData is active, and again after each
            // invalidate(). It registers the observer on the first run only, then reads every row
            // into a fresh list.
            @Override
            protected List<Article> compute(){
                // Recompute whenever the article table changes
                if (this.observer == null) {
                    // Watches only the article table. onInvalidated marks the current value stale,
                    // and ComputableLiveData then schedules another compute to deliver the new
                    // list.
                    this.observer = new InvalidationTracker.Observer("article") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(this.observer);
                }
                // Reuses the same statement on every run. The cursor is closed in finally even if
                // mapping throws, but the statement is not released here, because later recomputes
                // need it.
                Cursor _cursor = database.query(_statement);

                try {
                    // Column positions are looked up once per query rather than per row. A missing
                    // column throws IllegalArgumentException instead of reading the wrong value.
                    int _cursorIndexOfAid = _cursor.getColumnIndexOrThrow("aid");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
                    int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
                    int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
                    int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
                    int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                    int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
                    int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");

                    // Sized to the row count so the list need not grow; zero rows yield an empty
                    // list, never null.
                    List<Article> _result = new ArrayList<Article>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        Article _item;
                        int _tmpAid;
                        // Fields are read in constructor order. String columns give null for SQL
                        // NULL, while getInt and getLong on a NULL column yield 0.
                        _tmpAid = _cursor.getInt(_cursorIndexOfAid);
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImgurl;
                        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
                        long _tmpVisited;
                        // visited is the only column read as a long, matching the long slot in the
                        // Article constructor.
                        _tmpVisited = _cursor.getLong(_cursorIndexOfVisited);
                        int _tmpCid;
                        _tmpCid = _cursor.getInt(_cursorIndexOfCid);
                        String _tmpFormat;
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                        String _tmpCreateTime;
                        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        String _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        int _tmpRank;
                        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                        int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        // Argument order must match the Article constructor exactly; swapping two
                        // of the many String fields would still compile but store values in the
                        // wrong fields.
                        _item = new Article(_tmpAid, _tmpTitle, _tmpImgurl, _tmpVisited, _tmpCid, _tmpFormat, _tmpCreateTime, _tmpUpdateTime, _tmpContent, _tmpDescription, _tmpRank, _tmpCategory);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled statement only when this LiveData object is garbage collected,
            // the point at which no further compute can use it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Article>> findAllByCategory(int category) {
        // The same live query as findAll, filtered on category. The argument is bound once here,
        // outside compute, so every recompute reuses it; a different category needs a new call to
        // this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article WHERE category=? ORDER BY updateTime DESC", 1);

        // Fills placeholder 1, the only one; acquire was told to expect exactly one argument.
        _statement.bindLong(1, category);

        return new ComputableLiveData<List<Article>>()  {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<Article> compute(){
                // Recompute whenever the article table changes
                if (this.observer == null) {
                    // Registers on the whole article table, so a change to a row in any category
                    // also re-runs this filtered query.
                    this.observer = new InvalidationTracker.Observer("article") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(this.observer);
                }
                // Reads only rows of the bound category; a category with no rows yields an empty
                // list.
                Cursor _cursor = database.query(_statement);

                try {
                    int _cursorIndexOfAid = _cursor.getColumnIndexOrThrow("aid");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
                    int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
                    int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
                    int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
                    int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
                    int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
                    int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
                    int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");

                    List<Article> _result = new ArrayList<Article>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        Article _item;
                        int _tmpAid;
                        _tmpAid = _cursor.getInt(_cursorIndexOfAid);
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpImgurl;
                        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
                        long _tmpVisited;
                        _tmpVisited = _cursor.getLong(_cursorIndexOfVisited);
                        int _tmpCid;
                        _tmpCid = _cursor.getInt(_cursorIndexOfCid);
                        String _tmpFormat;
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                        String _tmpCreateTime;
                        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        String _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        int _tmpRank;
                        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                        int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        _item = new Article(_tmpAid, _tmpTitle, _tmpImgurl, _tmpVisited, _tmpCid, _tmpFormat, _tmpCreateTime, _tmpUpdateTime, _tmpContent, _tmpDescription, _tmpRank, _tmpCategory);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public List<Article> findByType(int type) {
        // Runs the same SQL as findAllByCategory, with type compared against the category column,
        // but only once and on the calling thread. The plain list it returns does not follow later
        // changes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article WHERE category=? ORDER BY updateTime DESC", 1);

        _statement.bindLong(1, type);

        // Blocks until the rows are read. The statement is not reused, so finally releases it
        // together with the cursor.
        Cursor _cursor = database.query(_statement);

        try {
            int _cursorIndexOfAid = _cursor.getColumnIndexOrThrow("aid");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
            int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
            int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
            int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
            int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");

            List<Article> _result = new ArrayList<Article>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Article _item;
                int _tmpAid;
                _tmpAid = _cursor.getInt(_cursorIndexOfAid);
                String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpImgurl;
                _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
                long _tmpVisited;
                _tmpVisited = _cursor.getLong(_cursorIndexOfVisited);
                int _tmpCid;
                _tmpCid = _cursor.getInt(_cursorIndexOfCid);
                String _tmpFormat;
                _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _item = new Article(_tmpAid, _tmpTitle, _tmpImgurl, _tmpVisited, _tmpCid, _tmpFormat, _tmpCreateTime, _tmpUpdateTime, _tmpContent, _tmpDescription, _tmpRank, _tmpCategory);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Comes after close. Once released, the statement is back in the pool and may be
            // handed to another query.
            _statement.release();
        }
    }

    @Override
    public List<Article> queryAll() {
        // A one-time snapshot of every article with no ORDER BY, so unlike findAll the row order
        // is whatever SQLite returns and should not be relied on.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article", 0);
        Cursor _cursor = database.query(_statement);

        try {
            int _cursorIndexOfAid = _cursor.getColumnIndexOrThrow("aid");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
            int _cursorIndexOfVisited = _cursor.getColumnIndexOrThrow("visited");
            int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
            int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
            int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");

            List<Article> _result = new ArrayList<Article>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                Article _item;
                int _tmpAid;
                _tmpAid = _cursor.getInt(_cursorIndexOfAid);
                String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpImgurl;
                _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
                long _tmpVisited;
                _tmpVisited = _cursor.getLong(_cursorIndexOfVisited);
                int _tmpCid;
                _tmpCid = _cursor.getInt(_cursorIndexOfCid);
                String _tmpFormat;
                _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _item = new Article(_tmpAid, _tmpTitle, _tmpImgurl, _tmpVisited, _tmpCid, _tmpFormat, _tmpCreateTime, _tmpUpdateTime, _tmpContent, _tmpDescription, _tmpRank, _tmpCategory);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
