/*
 * Click listener through which a list hands back the tapped award record.
 */
package com.evlero.goup.ui.callBack

import com.evlero.goup.entity.award.Data

interface AwaredCallBack {
    fun onAwaredClick(awared: Data)
}
