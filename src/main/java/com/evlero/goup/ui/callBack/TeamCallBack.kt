/*
 * Click listener through which a list hands back the tapped player record.
 */
package com.evlero.goup.ui.callBack

import com.evlero.goup.entity.player.Data

interface TeamCallBack {
    fun onFrinedClick(team: Data)
}
