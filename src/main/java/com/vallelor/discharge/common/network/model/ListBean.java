/*
 * Generic page wrapper whose item type T must come from the declared type it is read into, since
 * erasure leaves no T at runtime; pageNo reads 0 and hasMore false when absent.
 */
package com.vallelor.discharge.common.network.model;

import java.util.List;

/**
 * 分页列表：页码、本页数据、是否还有下一页
 */
public class ListBean<T> {

    private int pageNo;
    private List<T> result;
    private boolean hasMore;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
