/*
 * Base binding class for the alert list layout. It exposes the inflated views as fields and holds
 * the AlertsListViewModel used by the layout's expressions. inflate hands the layout resource to
 * the data binding library, which builds the concrete FragmentAlertListBindingImpl. That class
 * fills these fields and reacts to setViewmodel.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed references to the views of the fragment_alert_list layout, plus the AlertsListViewModel
 * variable its expressions read.
 */
public abstract class FragmentAlertListBinding extends ViewDataBinding {
  /**
   * Non-null because the layout contains a view with this id. The impl's constructor fills this
   * field, and the other view fields, from its bindings array.
   */
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabExit;

  @NonNull
  public final FloatingActionButton fabFilter;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView tasksList;

  /**
   * Written only through setViewmodel in the impl. That method also schedules a rebind, so
   * assigning the field directly would not refresh the views.
   */
  @Bindable
  protected AlertsListViewModel mViewmodel;

  protected FragmentAlertListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, FloatingActionButton fabExit, FloatingActionButton fabFilter,
      ProgressBar pbLoading, RecyclerView tasksList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.fabExit = fabExit;
    this.fabFilter = fabFilter;
    this.pbLoading = pbLoading;
    this.tasksList = tasksList;
  }

  /**
   * The subclass implements this so it can set dirty flags and request a rebind.
   */
  public abstract void setViewmodel(@Nullable AlertsListViewModel viewmodel);

  @Nullable
  public AlertsListViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the library's default binding component, which is null unless one has been set.
   */
  @NonNull
  public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertListBinding>inflateInternal(inflater, R.layout.fragment_alert_list, root, attachToRoot, component);
  }
}
