package com.evlero.goup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlero.goup.R;
import com.evlero.goup.entity.useraw.Data;

/**
 * Binding for the user-award row: the award image is bound; the adapter writes text1 to text3.
 */
public abstract class ItemMyawardsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageAward;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @Bindable
  protected Data mData;

  protected ItemMyawardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageAward, TextView text1, TextView text2, TextView text3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAward = imageAward;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  public abstract void setData(@Nullable Data data);

  @Nullable
  public Data getData() {
    return mData;
  }

  @NonNull
  public static ItemMyawardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyawardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyawardsBinding>inflateInternal(inflater, R.layout.item_myawards, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyawardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyawardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyawardsBinding>inflateInternal(inflater, R.layout.item_myawards, null, false, component);
  }

  public static ItemMyawardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyawardsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMyawardsBinding)bind(component, view, R.layout.item_myawards);
  }
}
