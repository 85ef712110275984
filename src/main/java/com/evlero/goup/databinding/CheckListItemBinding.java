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
import com.evlero.goup.entity.winner.Data;

/**
 * Binding for the winner row: award image, user name, points and award name. It has no callback.
 */
public abstract class CheckListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageAward;

  @NonNull
  public final TextView textAward;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPoint;

  @Bindable
  protected Data mData;

  protected CheckListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageAward, TextView textAward, TextView textName, TextView textPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAward = imageAward;
    this.textAward = textAward;
    this.textName = textName;
    this.textPoint = textPoint;
  }

  public abstract void setData(@Nullable Data data);

  @Nullable
  public Data getData() {
    return mData;
  }

  @NonNull
  public static CheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckListItemBinding>inflateInternal(inflater, R.layout.check_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckListItemBinding>inflateInternal(inflater, R.layout.check_list_item, null, false, component);
  }

  public static CheckListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CheckListItemBinding)bind(component, view, R.layout.check_list_item);
  }
}
