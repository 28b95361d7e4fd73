package com.wj.mobads.manager.model

/**
 * 描述：广告渠道，持有该渠道的广告位ID
 */
class SdkSupplier(val adspotId: String)
