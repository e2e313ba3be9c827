/*
 * Mutable paging state made of a page number, a page size, a total count and a cursor string. Each
 * value is set on its own with no checks.
 */
package com.eltanix.entitypojo;

public final class PageCursor {
    /**
     * The three ints start at 0 and take any value; nothing here derives a page count from
     * totalCount and pageSize or keeps pageNumber in range.
     */
    private int pageNumber;
    private int pageSize;
    private int totalCount;
    /**
     * cursor is stored separately from the numbers, and setting it does not change them.
     */
    private String cursor;
    
    public final int getPageNumber() {
        return pageNumber;
    }
    
    public final void setCursor (String cursor) {
        this.cursor = cursor;
    }
    
    public final void setPageNumber (int pageNumber) {
        this.pageNumber = pageNumber;
    }
    
    public final int getPageSize() {
        return pageSize;
    }
    
    public final void setPageSize (int pageSize) {
        this.pageSize = pageSize;
    }
    
    public final int getTotalCount() {
        return totalCount;
    }
    
    public final void setTotalCount (int totalCount) {
        this.totalCount = totalCount;
    }
    
    public final String getCursor() {
        return cursor;
    }
}
