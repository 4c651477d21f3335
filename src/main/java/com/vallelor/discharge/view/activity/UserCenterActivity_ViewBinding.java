/*
 * Connects UserCenterActivity's annotated view fields and click handlers to the views in its
 * layout. The constructor finds each required view by id, assigns the five view fields and gives
 * the eight clickable views a DebouncingOnClickListener that calls the matching activity method.
 * It keeps those clickable views so that unbind can remove their listeners later. unbind clears
 * the activity's fields and the listeners and works only once per instance. The handler methods
 * are called directly from here, so they must stay accessible from this package.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private UserCenterActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewHead;
  private View viewBalance;
  private View viewRents;
  private View viewOrder;
  private View viewWallet;
  private View viewUse;
  private View viewInvite;
  private View viewSetting;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null, and the description string names both the
    // field and the method that need the view, so a missing id reports what depends on it.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'goMineActivity'");
    // A single lookup serves both bindings: the same view is cast for the field and then given the
    // click listener.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewHead = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMineActivity();
      }
    });
    // tv_name has no click handler, so it uses the combined find-and-cast call and is not kept for
    // unbind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'goWalletFromBalance'");
    target.tvBalance = Utils.castView(view, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWalletFromBalance();
      }
    });
    target.tvRentCount = Utils.findRequiredViewAsType(source, R.id.tv_rent_count, "field 'tvRentCount'", TextView.class);
    target.tvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'tvRentTime'", TextView.class);
    // The rows are bound only for clicks, so the activity gets no field for them, only the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_rents, "method 'goOrderFromRents'");
    viewRents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goOrderFromRents();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "method 'goOrderActivity'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goOrderActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'goWalletActivity'");
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWalletActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use, "method 'goUseActivity'");
    viewUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goUseActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite, "method 'goInviteActivity'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInviteActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'goSetActivity'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSetActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second call throws, so target is copied to a local and nulled before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvBalance = null;
    target.tvRentCount = null;
    target.tvRentTime = null;

    // Setting each listener to null drops its reference to the activity before the view field is
    // released.
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewRents.setOnClickListener(null);
    viewRents = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewUse.setOnClickListener(null);
    viewUse = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
