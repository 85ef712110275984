/*
 * Click listener through which a list hands back the tapped notification record.
 */
package com.evlero.goup.ui.callBack

import com.evlero.goup.entity.noti.Data

interface NotificationCallBack {
    fun onNotificationClick(noti: Data)
}
