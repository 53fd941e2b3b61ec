/*
 * Wraps another GoodsService with an in-memory cache of listing pages and is held as a
 * process-wide singleton. getGoodList answers from a cached page that covers the requested range.
 * Otherwise it asks the wrapped service and stores any non-empty result as a new page. Writes go
 * straight to the wrapped service. add, update, the two-string delete and refreshGoods mark the
 * cache dirty, so the next listing drops every page. The gid delete removes only the pages that
 * hold that gid. Each result's attachment carries a Boolean that tells whether it came from the
 * cache.
 */
package com.bralevex.tcbox.goods.service;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.DataPage;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.goods.model.GoodsSku;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品缓存服务
 */

public class CachedGoodsService implements GoodsService {

    private final GoodsService service;
    /**
     * Each DataPage keeps the start and max it was fetched for along with its rows; findCached and
     * cachePage test coverage through DataPage.contains.
     */
    private List<DataPage<GoodsSku>> pages = new ArrayList<>();
    // 数据变更后置为 true，下次查询时清空缓存
    private boolean dirty = false;

    private static CachedGoodsService instance;

    private CachedGoodsService(@NonNull GoodsService service) {
        this.service = Preconditions.checkNotNull(service);
    }

    /**
     * The service argument counts only on the first call; later calls ignore it and return the
     * existing instance until destroyInstance clears it.
     */
    public static CachedGoodsService getInstance(GoodsService service) {
        if (instance == null) {
            instance = new CachedGoodsService(service);
        }
        return instance;
    }

    public static void destroyInstance() {
        instance = null;
    }

    @Override
    public Result<GoodsSku> getGoodList(int start, int offset) {
        // When dirty, every page is dropped and the wrapped service is queried. dirty stays true
        // if that query fails or returns no rows, so later calls keep clearing the cache.
        if (dirty) {
            pages.clear();
        } else {
            // offset acts as a row count here: start 20 with offset 10 looks for a page covering
            // max 30, and findCached then wants 10 rows.
            final List<GoodsSku> cached = findCached(start, start + offset);
            if (cached != null) {
                final Result<GoodsSku> result = new Result<>(cached, ErrorInfo.OK);
                // attachment 标记结果是否来自缓存
                result.attachment = new Boolean(true);
                return result;
            }
        }
        final Result<GoodsSku> latest = service.getGoodList(start, offset);
        if (!latest.error.hasError()) {
            final List<GoodsSku> value = latest.valueList;
            if (value.size() > 0) {
                cachePage(start, start + offset, value);
                dirty = false;
            }
        }
        latest.attachment = new Boolean(false);
        return latest;
    }

    @Override
    public Result<GoodsSku> addGoods(@NonNull GoodsSku source) {
        dirty = true;
        return service.addGoods(source);
    }

    @Override
    public Result<GoodsSku> updateGoods(@NonNull GoodsSku source) {
        dirty = true;
        return service.updateGoods(source);
    }

    @Override
    public Result<GoodsSku> deleteGoods(int gid) {
        // Cached pages holding this gid are dropped before the wrapped delete runs, whether or not
        // that delete succeeds.
        removeCachedGoods(gid);
        return service.deleteGoods(gid);
    }

    @Override
    public Result<GoodsSku> deleteGoods(String one, String two) {
        dirty = true;
        return service.deleteGoods(one, two);
    }

    @Override
    public Result<GoodsSku> setDefaultSpbm(String spbm, String defaultValue) {
        return service.setDefaultSpbm(spbm, defaultValue);
    }

    @Override
    public void refreshGoods() {
        dirty = true;
    }

    private List<GoodsSku> findCached(int start, int max) {
        for (DataPage<GoodsSku> page : pages) {
            if (page.contains(start, max)) {
                final List<GoodsSku> source = new ArrayList<>();
                final int wantCount = max - start;
                // Trace: a page starting at 0 with 25 rows, asked for start 20 and max 30, skips
                // 20 rows, has 5 left, wants 10, and so returns 5.
                final int skipCount = start - page.start;
                final int fetchCount = page.data.size() - skipCount;
                final int requiredCount = wantCount < fetchCount ? wantCount : fetchCount;
                for (int idx = 0; idx < requiredCount; idx++) {
                    source.add(page.data.get(skipCount + idx));
                }
                return source;
            }
        }
        return null;
    }

    private void cachePage(int start, int max, List<GoodsSku> values) {
        for (DataPage<GoodsSku> page : pages) {
            // A new page is stored only when no existing page already covers the same start and
            // max.
            if (page.contains(start, max)) {
                return;
            }
        }
        pages.add(new DataPage<>(start, max, values));
    }

    private void removeCachedGoods(int gid) {
        // Pages are collected first and removed after the loop, because removing from pages while
        // iterating over it would throw ConcurrentModificationException.
        final List<DataPage> removePages = new ArrayList<>();
        for (DataPage<GoodsSku> page : pages) {
            for (GoodsSku sku : page.data) {
                if (sku.gid == gid) {
                    removePages.add(page);
                }
            }
        }
        for (DataPage page : removePages) {
            pages.remove(page);
        }
    }
}
