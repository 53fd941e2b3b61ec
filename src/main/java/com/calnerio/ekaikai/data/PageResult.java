/*
 * Page of items plus the paging metadata that ArticleListResource uses to track the next page.
 */
package com.calnerio.ekaikai.data;

import java.util.List;

public class PageResult<T> {
    public List<T> content;
    public Pageable pageable;

    public class Pageable {
        public int totalElements;
        public int pageNumber;
        public int pageSize;
        public int totalPages;
    }
}
