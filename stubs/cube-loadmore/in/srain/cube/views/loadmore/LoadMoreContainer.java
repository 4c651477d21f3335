// Stand-in for cube-sdk's load-more views (in.srain.cube.views.loadmore): a list container that loads the next page at its end.
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {

    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreHandler(LoadMoreHandler handler);
}
