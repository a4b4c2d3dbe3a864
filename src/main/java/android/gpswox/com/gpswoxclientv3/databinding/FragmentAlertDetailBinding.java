/*
 * Gives typed access to the views of the fragment_alert_detail layout and holds the
 * AlertDetailViewModel that its binding expressions read. Callers get an instance from the static
 * inflate or bind methods, each of which ends in ViewDataBinding with this layout's id. The
 * constructor then stores every view. setViewmodel is left abstract, so the concrete subclass is
 * what attaches the view model.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.gpswox.com.gpswoxclientv3.R;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentAlertDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so these references stay fixed
   * for the life of the binding.
   */
  @NonNull
  public final CheckBox cbActive;

  @NonNull
  public final CheckBox cbNotifications;

  @NonNull
  public final CheckBox cbZoneIn;

  @NonNull
  public final CheckBox cbZoneOut;

  @NonNull
  public final CheckBox chSms;

  @NonNull
  public final CheckBox chbAutoHide;

  @NonNull
  public final CheckBox chbEmail;

  @NonNull
  public final CheckBox chbPush;

  @NonNull
  public final CheckBox chbSound;

  @NonNull
  public final ConstraintLayout clOfflineDuration;

  @NonNull
  public final LinearLayout cnlNotifications;

  @NonNull
  public final CardView cvBtnDevices;

  @NonNull
  public final CardView cvBtnNotifications;

  @NonNull
  public final CardView cvBtnTypes;

  @NonNull
  public final CardView cvGeofenceTypes;

  @NonNull
  public final CardView cvTypeList;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextInputEditText etOfflineDuration;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final TextInputEditText etTaskTitle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSelectedDeviceValue;

  @NonNull
  public final TextView tvSelectedGeofencesValue;

  @NonNull
  public final TextView tvSelectedTypeNumber;

  @NonNull
  public final TextView tvSelectedTypeValue;

  @NonNull
  public final TextView tvTypeListFieldName;

  @NonNull
  public final TextInputLayout tvTypeValueHint;

  @Bindable
  protected AlertDetailViewModel mViewmodel;

  /**
   * Receives every view already located in the inflated layout. _bindingComponent, _root and
   * _localFieldCount pass unchanged to ViewDataBinding, and Java requires that super call before
   * the fields are assigned.
   */
  protected FragmentAlertDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbActive, CheckBox cbNotifications, CheckBox cbZoneIn, CheckBox cbZoneOut,
      CheckBox chSms, CheckBox chbAutoHide, CheckBox chbEmail, CheckBox chbPush, CheckBox chbSound,
      ConstraintLayout clOfflineDuration, LinearLayout cnlNotifications, CardView cvBtnDevices,
      CardView cvBtnNotifications, CardView cvBtnTypes, CardView cvGeofenceTypes, CardView cvTypeList,
      EditText etEmail, TextInputEditText etOfflineDuration, EditText etSms,
      TextInputEditText etTaskTitle, ImageView imageView2, ImageView imageView3, ImageView imageView5,
      ImageView imageView6, ProgressBar progressBar, TextView tvSelectedDeviceValue,
      TextView tvSelectedGeofencesValue, TextView tvSelectedTypeNumber, TextView tvSelectedTypeValue,
      TextView tvTypeListFieldName, TextInputLayout tvTypeValueHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbActive = cbActive;
    this.cbNotifications = cbNotifications;
    this.cbZoneIn = cbZoneIn;
    this.cbZoneOut = cbZoneOut;
    this.chSms = chSms;
    this.chbAutoHide = chbAutoHide;
    this.chbEmail = chbEmail;
    this.chbPush = chbPush;
    this.chbSound = chbSound;
    this.clOfflineDuration = clOfflineDuration;
    this.cnlNotifications = cnlNotifications;
    this.cvBtnDevices = cvBtnDevices;
    this.cvBtnNotifications = cvBtnNotifications;
    this.cvBtnTypes = cvBtnTypes;
    this.cvGeofenceTypes = cvGeofenceTypes;
    this.cvTypeList = cvTypeList;
    this.etEmail = etEmail;
    this.etOfflineDuration = etOfflineDuration;
    this.etSms = etSms;
    this.etTaskTitle = etTaskTitle;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.progressBar = progressBar;
    this.tvSelectedDeviceValue = tvSelectedDeviceValue;
    this.tvSelectedGeofencesValue = tvSelectedGeofencesValue;
    this.tvSelectedTypeNumber = tvSelectedTypeNumber;
    this.tvSelectedTypeValue = tvSelectedTypeValue;
    this.tvTypeListFieldName = tvTypeListFieldName;
    this.tvTypeValueHint = tvTypeValueHint;
  }

  /**
   * The concrete subclass decides how the value is stored and how bound views refresh. The
   * annotation allows null.
   */
  public abstract void setViewmodel(@Nullable AlertDetailViewModel viewmodel);

  /**
   * Returns whatever mViewmodel currently holds, which is null before a view model has been set.
   */
  @Nullable
  public AlertDetailViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentAlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument twin, always with
    // R.layout.fragment_alert_detail. When attachToRoot is false, root only provides layout
    // parameters and the new view is not added to it.
    return ViewDataBinding.<FragmentAlertDetailBinding>inflateInternal(inflater, R.layout.fragment_alert_detail, root, attachToRoot, component);
  }

  /**
   * For creating the view with no parent, for example when the caller adds it to a container
   * later.
   */
  @NonNull
  public static FragmentAlertDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the view is created unattached, and its root layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<FragmentAlertDetailBinding>inflateInternal(inflater, R.layout.fragment_alert_detail, null, false, component);
  }

  /**
   * For a view that already exists from this layout. Delegates with the default component.
   */
  @NonNull
  public static FragmentAlertDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlertDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, so the result is cast. The layout id tells it
    // which binding to build for the given view.
    return (FragmentAlertDetailBinding)bind(component, view, R.layout.fragment_alert_detail);
  }
}
