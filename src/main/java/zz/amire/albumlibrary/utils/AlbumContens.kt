/*
 * These companion fields act as process-wide state that stays until overwritten. LargePicFragment
 * indexes largePicDatas by its position argument, so that list must be filled before a preview
 * fragment is created.
 */
package zz.amire.albumlibrary.utils

import zz.amire.albumlibrary.beans.MediaBean

class AlbumContens {
    companion object {
        //相册的最多选中数和当前已经选中数还有，跳转大图拿到位置，还有大图数据集，和大图返回已选中数据集
        var maxNum =9
        var currNum =0
        const val IMG_CURRENT_POSITION="img_current_position"
        var largeCurrPosition=0
        var largePicDatas:List<MediaBean> = mutableListOf()
        var resultData:MutableList<MediaBean> = mutableListOf()

        @JvmField
        val AlBUM_RESULT_CODE = 1001

        @JvmField
        val LOOK_LARGEPIC_CODE = 1002

        var RequestCode = 101
    }

}
