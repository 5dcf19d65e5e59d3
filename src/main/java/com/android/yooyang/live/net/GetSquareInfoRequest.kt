/*
 * Request payload that extends BaseRequest with seven read-only strings, including longitude and
 * latitude kept as text. The Int tvType is the only var, so it alone can change after
 * construction.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class GetSquareInfoRequest (val liveTopic : String,
                            val longitude : String,
                            val latitude : String,
                            val userName : String,
                            val termType : String,
                            val netType : String,
                            val coverPicMD5 : String,
                            var tvType : Int
                            ): BaseRequest()
