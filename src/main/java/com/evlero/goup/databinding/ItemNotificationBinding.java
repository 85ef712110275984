/*
 * Abstract base that exposes the date, message and title views. It holds the notification Data and
 * the NotificationCallBack for the subclass to bind.
 */
package com.evlero.goup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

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

  /**
   * Used only when the row is tapped, so it can be set in either order relative to the data.
   */
  @Bindable
  protected NotificationCallBack mCallback;

  /**
   * The parameter order is textDate, textMessage, textTitle, and the subclass must pass its views
   * in this order.
   */
  protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textDate, TextView textMessage, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textDate = textDate;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  public abstract void setData(@Nullable Data data);

  public abstract void setCallback(@Nullable NotificationCallBack callback);
}
