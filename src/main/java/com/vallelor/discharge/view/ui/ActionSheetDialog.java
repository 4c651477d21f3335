/*
 * Bottom action sheet built entirely in code. onCreate reads the current field values into a
 * rounded list panel and a separate rounded cancel button, then pins the window to the bottom at
 * full width. A Dialog runs onCreate once, on its first show, so setter calls made after that have
 * no visible effect. Item taps only forward the view and position to the listener, while cancel
 * dismisses the dialog.
 */
package com.vallelor.discharge.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.common.utils.DensityUtils;

/**
 * 底部弹出的选项列表：标题（可隐藏）、选项、取消按钮。选项点击交给 setOnOperItemClickL 的监听（由调用方关闭对话框），
 * 取消按钮关闭对话框。设置项可在 show() 之前链式调用。
 */
public class ActionSheetDialog extends Dialog {

    private final String[] items;
    private boolean titleShow = true;
    private int titleColor = Color.GRAY;
    /**
     * Package-private with no setter; rounded(backgroundColor) paints the list panel.
     */
    int backgroundColor = Color.WHITE;
    /**
     * Drawn as the 1 px line between list items.
     */
    int dividerColor = Color.LTGRAY;
    private int itemColor = Color.BLACK;
    private int itemPressColor = Color.LTGRAY;
    private int cancelTextColor = Color.WHITE;
    private float itemTextSize = 16;
    private LayoutAnimationController animation;
    private String cancelText;
    /**
     * Null until setOnOperItemClickL is called; taps are ignored while it is null.
     */
    private com.flyco.dialog.listener.OnOperItemClickL itemClickListener;

    /**
     * @param animateView 不使用（对话框从底部弹出），调用方传 null
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        // Must come before setContentView, which runs later in onCreate, so it is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.items = items;
        // Default cancel label taken from resources; setCancelText replaces it.
        this.cancelText = context.getString(R.string.cancel_space);
    }

    public ActionSheetDialog setTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public ActionSheetDialog setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public ActionSheetDialog setItemColor(int color) {
        this.itemColor = color;
        return this;
    }

    public ActionSheetDialog setItemPressColor(int color) {
        this.itemPressColor = color;
        return this;
    }

    public ActionSheetDialog setCancelTextColor(int color) {
        this.cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog setItemTextSize(float sp) {
        this.itemTextSize = sp;
        return this;
    }

    public ActionSheetDialog setAnimation(LayoutAnimationController animation) {
        this.animation = animation;
        return this;
    }

    public ActionSheetDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Not chainable, unlike the setters above, so call it as a separate statement.
     */
    public void setOnOperItemClickL(com.flyco.dialog.listener.OnOperItemClickL listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The 8 dp gap is used for the outer padding and for the space above the cancel button.
        int gap = DensityUtils.dip2px(getContext(), 8);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded(backgroundColor));
        if (titleShow) {
            TextView title = itemView(context, context.getString(R.string.action_sheet_title), titleColor);
            // The title is 2 sp smaller than the items: the default 16 gives 14 sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize - 2);
            sheet.addView(title);
        }
        ListView listView = new ListView(context);
        // The transparent selector set below leaves press feedback to each row's own background.
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (animation != null) {
            listView.setLayoutAnimation(animation);
        }
        // Resource id 0 is never inflated, because getView is overridden and builds every row
        // itself.
        listView.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = itemView(getContext(), getItem(position), itemColor);
                StateListDrawable background = new StateListDrawable();
                // The pressed state must come before the empty state set, which matches every
                // state; in the other order the press color would never show.
                background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
                background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
                view.setBackground(background);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // The dialog stays open; the listener decides whether to dismiss it.
                    itemClickListener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(listView);
        root.addView(sheet);

        // Cancel sits in its own rounded block below the sheet, colored from
        // action_sheet_cancel_bg.
        TextView cancel = itemView(context, cancelText, cancelTextColor);
        cancel.setBackground(rounded(context.getResources().getColor(R.color.action_sheet_cancel_bg)));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = gap;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, cancelParams);

        setContentView(root);
        Window window = getWindow();
        // A transparent window background lets the root padding and the rounded corners show
        // instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the sheet span the
        // bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private TextView itemView(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
        view.setGravity(Gravity.CENTER);
        // 14 dp above and below the text sets each row's touch height.
        view.setPadding(0, DensityUtils.dip2px(getContext(), 14), 0, DensityUtils.dip2px(getContext(), 14));
        return view;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 6 dp corners, shared by the sheet and the cancel block.
        drawable.setCornerRadius(DensityUtils.dip2px(getContext(), 6));
        return drawable;
    }
}
