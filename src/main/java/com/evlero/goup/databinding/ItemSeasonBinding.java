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
import com.evlero.goup.entity.season.Data;
import com.evlero.goup.ui.callBack.GameCallBack;

/**
 * Binding for the past-season row: number, user name and points.
 */
public abstract class ItemSeasonBinding extends ViewDataBinding {
  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textPoint;

  @Bindable
  protected Data mData;

  @Bindable
  protected GameCallBack mCallback;

  protected ItemSeasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textName, TextView textNum, TextView textPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textName = textName;
    this.textNum = textNum;
    this.textPoint = textPoint;
  }

  public abstract void setData(@Nullable Data data);

  @Nullable
  public Data getData() {
    return mData;
  }

  public abstract void setCallback(@Nullable GameCallBack callback);

  @Nullable
  public GameCallBack getCallback() {
    return mCallback;
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSeasonBinding>inflateInternal(inflater, R.layout.item_season, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSeasonBinding>inflateInternal(inflater, R.layout.item_season, null, false, component);
  }

  public static ItemSeasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSeasonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSeasonBinding)bind(component, view, R.layout.item_season);
  }
}
