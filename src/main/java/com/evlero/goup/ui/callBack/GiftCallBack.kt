/*
 * Click listener through which a list hands back the tapped gift record.
 */
package com.evlero.goup.ui.callBack

import com.evlero.goup.entity.gift.Data

interface GiftCallBack {
  fun onGiftClick(gift: Data)
}
