/*
 * Abstract base that exposes the row's four views as public fields and keeps the bound Data. The
 * subclass reads that Data into the views.
 */
package com.evlero.goup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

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

  /**
   * Set only through setData, which schedules the views to be refreshed.
   */
  @Bindable
  protected Data mData;

  /**
   * The views arrive in the order imageAward, textAward, textName, textPoint, and the subclass
   * must pass them in that order.
   */
  protected CheckListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageAward, TextView textAward, TextView textName, TextView textPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAward = imageAward;
    this.textAward = textAward;
    this.textName = textName;
    this.textPoint = textPoint;
  }

  public abstract void setData(@Nullable Data data);
}
