/*
 * Mutable holder for one local image; every field has a default, and only the compressed path may
 * be null.
 */
package zz.amire.albumlibrary.beans

/**
 * 本地图片：路径、压缩后路径、拍摄时间、大小、宽高、所在文件夹和是否选中
 */
class MediaBean {
    var path: String = ""
    var commpressPath: String? = null
    var date: Long = 0
    var size: String = ""
    var height: Int = 0
    var width: Int = 0
    var ParentPath: String = ""
    var isCheck: Boolean = false
}
