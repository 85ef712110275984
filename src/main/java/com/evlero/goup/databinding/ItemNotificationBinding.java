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
import com.evlero.goup.entity.noti.Data;
import com.evlero.goup.ui.callBack.NotificationCallBack;

/**
 * Binding for the notification row: title, message and date; a tap on the row goes to the
 * callback.
 */
public abstract class ItemNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  @Bindable
  protected Data mData;

  @Bindable
  protected NotificationCallBack mCallback;

  protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textDate, TextView textMessage, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textDate = textDate;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  public abstract void setData(@Nullable Data data);

  @Nullable
  public Data getData() {
    return mData;
  }

  public abstract void setCallback(@Nullable NotificationCallBack callback);

  @Nullable
  public NotificationCallBack getCallback() {
    return mCallback;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, null, false, component);
  }

  public static ItemNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNotificationBinding)bind(component, view, R.layout.item_notification);
  }
}
