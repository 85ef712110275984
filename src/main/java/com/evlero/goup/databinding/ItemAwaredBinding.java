/*
 * Declares the typed view handle for the item_awared layout: a rounded image and a name text, plus
 * two bindable variables, an award Data item and an AwaredCallBack. Callers get an instance
 * through one of the inflate overloads or through bind. Each of these ends in ViewDataBinding with
 * R.layout.item_awared. The concrete subclass implements setData and setCallback so that each
 * assignment schedules a rebind. The getters only return what was last assigned to the protected
 * fields, even if the views have not yet been refreshed.
 */
package com.evlero.goup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlero.goup.R;
import com.evlero.goup.entity.award.Data;
import com.evlero.goup.ui.callBack.AwaredCallBack;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemAwaredBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter; read both while binding the views and at click time by
   * the subclass listener.
   */
  @Bindable
  protected Data mData;

  @Bindable
  protected AwaredCallBack mCallback;

  @NonNull
  public final RoundedImageView imageGames;

  @NonNull
  public final TextView textName;

  /**
   * The subclass passes the image and name views taken from fixed slots of its bindings array, so
   * this parameter order must match its casts.
   */
  protected ItemAwaredBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView imageGames, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGames = imageGames;
    this.textName = textName;
  }

  public abstract void setData(@Nullable Data data);

  @Nullable
  public Data getData() {
    return mData;
  }

  public abstract void setCallback(@Nullable AwaredCallBack callback);

  @Nullable
  public AwaredCallBack getCallback() {
    return mCallback;
  }

  @NonNull
  public static ItemAwaredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component; the deprecated overload is the one
    // that accepts an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAwaredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAwaredBinding>inflateInternal(inflater, R.layout.item_awared, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAwaredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAwaredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent until the
    // caller adds it to a container.
    return ViewDataBinding.<ItemAwaredBinding>inflateInternal(inflater, R.layout.item_awared, null, false, component);
  }

  public static ItemAwaredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAwaredBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from item_awared; the cast assumes ViewDataBinding returns
    // that layout's binding.
    return (ItemAwaredBinding)bind(component, view, R.layout.item_awared);
  }
}
