// Stand-in for cube-sdk's load-more views (in.srain.cube.views.loadmore): called when the next page is wanted.
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer container);
}
