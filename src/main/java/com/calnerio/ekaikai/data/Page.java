/*
 * Holds one page of a paged JSON listing as plain public fields for deserialization: the items in
 * content, page counters and first/last flags. The nested Sort and Pageable objects mirror the
 * sort and pageable sub-objects.
 */
package com.calnerio.ekaikai.data;

import java.util.List;

public class Page<T> {
    public List<T>  content;
    public boolean last;
    public int totalPages;
    public int totalElements;
    public int size;
    public int number;
    public Sort sort;
    public boolean first;
    public int numberOfElements;
    public Pageable pageable;

    /**
     * Inner, non-static classes, so each instance belongs to an enclosing Page.
     */
    class Sort{
        public boolean sorted;
        public boolean unsorted;
    }

    class Pageable{
        public Sort sort;
        public int offset;
        public int pageSize ;
        public int pageNumber;
        public boolean paged;
        public boolean unpaged;

        public int totalPages;
        public int totalElements;
    }

}
