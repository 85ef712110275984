/*
 * Abstract base that exposes the name, number and points views. It holds the season Data and a
 * GameCallBack as bindable variables for the subclass.
 */
package com.evlero.goup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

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

  /**
   * Typed as GameCallBack, so any GameCallBack can be set on this row.
   */
  @Bindable
  protected GameCallBack mCallback;

  /**
   * The views arrive in the order textName, textNum, textPoint.
   */
  protected ItemSeasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textName, TextView textNum, TextView textPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textName = textName;
    this.textNum = textNum;
    this.textPoint = textPoint;
  }

  public abstract void setData(@Nullable Data data);

  public abstract void setCallback(@Nullable GameCallBack callback);
}
