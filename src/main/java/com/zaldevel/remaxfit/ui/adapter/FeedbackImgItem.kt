package com.zaldevel.remaxfit.ui.adapter

/**
 * One slot of a feedback picture grid. itemType 1 is the add slot (extra null), 2 a local picture
 * (extra is its File), 3 a picture on the server (extra is its URL).
 */
class FeedbackImgItem(var itemType: Int) {
    var extra: Any? = null
}
