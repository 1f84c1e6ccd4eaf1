package com.jd.clp.utils.print.printtemplate

/**
 * @Description  面单打印内容
 */
data class TakeExpressPrintData(
    var agingType: String = "",
    var printTime: String = "",
    var packageCode: String = "",
    var weight: String = "",
    var chargeType: String = "",
    var startSortingCenterName: String = "",
    var startSlideRailNumber: String = "",
    var destSortingCenterName: String = "",
    var destSlideRailNumber: String = "",
    var preTakeSiteName: String = "",
    var routerArea: String = "",
    var packageCount: String = "",
    var tagText: String = "",
    var receiverName: String = "",
    var receiverTelephone: String = "",
    var receiverAddress: String = "",
    var commodity: String = "",
    var payType: String = "",
    var protectPrice: String = "",
    var goodsPrice: String = "",
    var freight: String = "",
    var totalMoney: String = "",
    var senderName: String = "",
    var senderTelephone: String = "",
    var senderAddress: String = "",
    var remark: String = "",
    var qrNotice: String = ""
)
