/*
 * Exposes the album selection held in AlbumContens.resultData.
 */
package zz.amire.albumlibrary.utils

import zz.amire.albumlibrary.beans.MediaBean

class AlbumResulUtils {
    companion object {
        //相册选中的图片（请求码 AlbumContens.RequestCode 返回后读取）
        fun getResultData(): List<MediaBean> = AlbumContens.resultData
    }
}
