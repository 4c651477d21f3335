// Stand-in for the LoadingLayout library (ezy.ui.layout): a FrameLayout that shows its XML child as content, or a loading, empty or error view.
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    private View content;
    private View loadingView;
    private LinearLayout emptyView;
    private LinearLayout errorView;
    private ImageView emptyImage;
    private ImageView errorImage;
    private TextView errorText;
    private OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs are ignored here; the library reads its texts, images and layouts from XML
        // attributes, while this stub uses the fixed texts below.
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        Context context = getContext();

        ProgressBar progress = new ProgressBar(context);
        FrameLayout loading = new FrameLayout(context);
        loading.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = loading;

        emptyView = column(context);
        emptyImage = new ImageView(context);
        emptyView.addView(emptyImage);
        emptyView.addView(text(context, "暂无数据"));

        errorView = column(context);
        errorImage = new ImageView(context);
        errorView.addView(errorImage);
        errorText = text(context, "加载失败");
        errorView.addView(errorText);
        errorView.addView(text(context, "点击重试"));
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });

        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    /** 显示加载中 */
    public void showLoading() {
        show(loadingView);
    }

    /** 显示空页面 */
    public void showEmpty() {
        show(emptyView);
    }

    /** 显示错误页面（点击重试） */
    public void showError() {
        show(errorView);
    }

    /** 显示内容 */
    public void showContent() {
        show(content);
    }

    /** 空页面图片 */
    public void setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    /** 错误页面图片 */
    public void setErrorImage(int resId) {
        errorImage.setImageResource(resId);
    }

    /** 错误页面文字 */
    public void setErrorText(String text) {
        errorText.setText(text);
    }

    /** 错误页面的重试监听 */
    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    private void show(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    private static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        return column;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 0);
        return view;
    }
}
