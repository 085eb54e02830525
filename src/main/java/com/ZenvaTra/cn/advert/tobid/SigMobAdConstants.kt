/*
 * Holds the app ID and the default placement code ID for each ad format, which the ad helpers use
 * when the caller gives none.
 */
package com.ZenvaTra.cn.advert.tobid

object SigMobAdConstants {
    const val SIGMOB_APPID = "YOUR_SIGMOB_APP_ID"
    const val SM_Splash_Code = "YOUR_SPLASH_PLACEMENT_ID"
    const val SM_Native_Code = "YOUR_NATIVE_PLACEMENT_ID"
    const val SM_NewInter_Code = "YOUR_INTERSTITIAL_PLACEMENT_ID"
    const val SM_Reward_Code = "YOUR_REWARD_PLACEMENT_ID"
    const val SM_Draw_Code = "YOUR_DRAW_PLACEMENT_ID"
}
