/*
 * Lets a user pick a new avatar from the camera or the gallery, crop it and upload it.
 * showPickerDialog asks for permissions and starts the camera or picker activity, and the host
 * activity must forward its results to onActivityResult. That method sends the picked image to the
 * system crop activity and, once the crop returns, to onImageReady, which prepares tempFile,
 * starts uploadImg and shows a loading dialog. uploadImg is a coroutine that gets an upload token,
 * uploads the file with the Qiniu UploadManager, looks up the picture URL and submits it as the
 * new avatar. cropUri, tempFile and progressDialog carry state between these steps, and both
 * closeAndRoute and showError dismiss the dialog and delete tempFile.
 */
package org.veltarel.me.avatar

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import com.android.volley.VolleyError
import com.welnolin.finance.mvp.BaseRespModel
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.veltarel.account.UserPrefs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.ellalix.img.ImageCompressor
import org.ellalix.img.ImageUtils
import org.ellalix.router.EventRouter
import org.ellalix.utils.AppContextHolder
import org.ellalix.utils.DensityUtils
import org.ellalix.widget.DialogFactory
import org.json.JSONObject
import org.veltarel.finance.common.GloableData
import org.veltarel.finance.common.ImageCacheUtils
import org.veltarel.finance.common.data.UserData
import org.veltarel.finance.network.EncryptedRequestManager
import org.veltarel.finance.util.UriUtils
import org.veltarel.me.api.ResponseCallback
import org.veltarel.me.api.UserApi
import org.veltarel.me.common.ProfileChangedEvent
import org.veltarel.netmodel.BaseListResponse
import org.veltarel.netmodel.BaseObjectResponse
import org.veltarel.permission.PermissionHelper
import org.veltarel.permission.util.PermissionUtils
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Hashtable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps a strong reference to the host Activity and uses it for dialogs, permission requests and
 * startActivityForResult.
 */
class EditAvatarHelper(private val activity: Activity) {

    private var pickerDialog: AlertDialog? = null

    /**
     * Uri of the empty file that cropImage prepares for the crop output; onImageReady reads the
     * cropped image back through it, so it must be set before the crop result arrives.
     */
    private var cropUri: Uri? = null

    fun showPickerDialog() {
        val arrFirm = arrayOf(
            "", ""
        )
        // pickerDialog takes the return value of showMenuDialog, so the click callback can dismiss
        // that same dialog before acting on the choice.
        pickerDialog = DialogFactory.create2(activity).showMenuDialog(
            "",
            arrFirm,
            true
        ) { parent, view, position, id, dialog ->
            pickerDialog?.dismiss()
            // Position 0 takes a photo and position 1 picks from the gallery; any other position
            // does nothing.
            when (position) {
                0 -> {
                    val runtime = PermissionHelper.newRequest(activity)
                        .getExecutor()
                    // the storage group is only requested when the helper says it is needed
                    val request = if (!ImageCacheUtils.isAndroid11OrAbove()) {
                        // onGranted opens the camera, and onDenied passes the denied list to
                        // showPermissionDenied.
                        runtime.withPermissionGroups(
                            PermissionUtils.Group.CAMERA,
                            PermissionUtils.Group.STORAGE,
                        )
                    } else {
                        runtime.withPermissionGroups(PermissionUtils.Group.CAMERA)
                    }
                    request
                        .onGranted { permissions -> this.openCamera(permissions) }
                        .onDenied { permissions -> this.showPermissionDenied(permissions) }
                        .start()
                }
                // The gallery path uses the other PermissionHelper, which takes the granted
                // callback, a null second callback and the STORAGE group spread as varargs.
                1 -> org.veltarel.finance.util2.PermissionHelper.requestPermissions(
                    activity,
                    { permissions: List<String?>? ->
                        this.openGallery(permissions)
                    },
                    null,
                    *PermissionUtils.Group.STORAGE
                )
                else -> {}
            }
        }
    }
    private fun openCamera(permissions: List<String?>?) {
        val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The capture is written to the fixed cameraPath file, which onActivityResult rebuilds
        // from the same GloableData.channel prefix to read the photo back, so each capture
        // overwrites the previous one.
        val uri: Uri = PermissionHelper.getFileUri(activity, File(cameraPath))
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        activity.startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE)
    }

    /**
     * 打开相册
     */
    private fun openGallery(permissions: List<String?>?) {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for images that can be opened as streams,
        // and the chosen Uri comes back as the data of the result Intent.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("image/*")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, GALLERY_REQUEST_CODE)
    }

    /**
     * 权限拒绝
     *
     * @param permissions 被拒绝的权限
     */
    private fun showPermissionDenied(permissions: List<String?>?) {
        org.veltarel.finance.util2.PermissionHelper.handlePermissionDenied(
            activity,
            permissions
        )
    }

    /**
     * A requestCode of 0 is ignored. Otherwise the when below compares resultCode with the
     * request-code constants: the camera and gallery branches pass a file Uri to cropImage, and
     * the crop branch starts the upload.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 0) {
            return
        }
        when (resultCode) {
            CAMERA_REQUEST_CODE -> try {
                // Any failure while building the camera file's Uri shows a toast instead of
                // cropping.
                val cameraFile = File(GloableData.channel + "/camera.jpg")
                val uri: Uri = PermissionHelper.getFileUri(AppContextHolder.getAppContext(), cameraFile)
                cropImage(uri)
            } catch (e: Exception) {
                DensityUtils.showToast(AppContextHolder.getAppContext(), "")
            }
            GALLERY_REQUEST_CODE -> {
                // Without a result Intent there is no picked Uri, so nothing happens.
                if (data == null) {
                    return
                }
                try {
                    // The content Uri is turned into a filesystem path by UriUtils.getPath and
                    // then wrapped by getFileUri, so the crop activity gets a Uri of the same form
                    // as in the camera branch.
                    val gallaryFile = File(UriUtils.getPath(AppContextHolder.getAppContext(), data.getData()))
                    val uri: Uri = PermissionHelper.getFileUri(AppContextHolder.getAppContext(), gallaryFile)
                    cropImage(uri)
                } catch (e: Exception) {
                    DensityUtils.showToast(AppContextHolder.getAppContext(), "")
                }
            }
            IMAGE_OPRATE_REQUEST_CODE -> onImageReady()
            else -> {}
        }
    }

    /**
     * 利用预览进行裁剪图片
     */
    private fun cropImage(uri: Uri?) {
        try {
            val intent = Intent("com.android.camera.action.CROP")
            // From Android N (API 24) the receiving crop app needs explicit read and write grants
            // on the Uri it is given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            intent.setDataAndType(uri, "image/*")
            intent.putExtra("crop", "true")
            intent.putExtra("aspectX", 1)//xy比例
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", 100)//裁剪图片宽高
            intent.putExtra("outputY", 100)
            // The output file is deleted and recreated empty on each call, so a crop left from an
            // earlier attempt is not read back. An IOException here is only logged, and the crop
            // is still started.
            val cropFile = ImageCacheUtils.createCropFile()
            try {
                if (cropFile.exists()) {
                    cropFile.delete()
                }
                cropFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Stored in a field because onImageReady reads the cropped image through this Uri, not
            // from the result Intent.
            cropUri = Uri.fromFile(cropFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
            intent.putExtra("noFaceDetection", true)  //取消人脸识别
            activity.startActivityForResult(
                intent,
                IMAGE_OPRATE_REQUEST_CODE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles upload-outcome messages on the Looper of the thread that created it. Because of the
     * WeakReference, a message that arrives after the helper has been collected is dropped.
     */
    class AvatarHandler(avatarHelper: EditAvatarHelper) : Handler() {

        private val avatarRef: WeakReference<EditAvatarHelper> = WeakReference<EditAvatarHelper>(avatarHelper)

        override fun handleMessage(msg: Message) {
            val avatarHelper = avatarRef.get()
            if (avatarHelper != null) {
                when (msg.what) {
                    // Success does the same as closeAndRoute: hide the dialog, delete and clear
                    // tempFile, and post a ProfileChangedEvent.
                    HANDLER_UPLOAD_FILE_SUCCESS -> {
                        if (avatarHelper.progressDialog != null && avatarHelper.progressDialog!!.isShowing) {
                            avatarHelper.progressDialog!!.dismiss()
                        }
                        if (avatarHelper.tempFile != null) {
                            avatarHelper.tempFile!!.delete()
                            avatarHelper.tempFile = null
                        }
                        EventRouter.getInstance().post(ProfileChangedEvent())
                    }
                    // Failure hides the dialog and shows a toast but, unlike showError, leaves
                    // tempFile in place.
                    HANDLER_UPLOAD_FILE_FAILED -> {
                        if (avatarHelper.progressDialog != null && avatarHelper.progressDialog!!.isShowing) {
                            avatarHelper.progressDialog!!.dismiss()
                        }
                        DensityUtils.showToast(AppContextHolder.getAppContext(), "")
                    }
                    else -> {}
                }
            }
        }
    }

    private val handler = AvatarHandler(this)

    /**
     * 剪切好照片后的回调
     */
    private fun onImageReady() {
        try {
            // A failure while resolving the crop path or preparing the file is only logged. If
            // tempFile is still null afterwards, the upload is skipped.
            val srcPath: String = UriUtils.resolvePath(cropUri, AppContextHolder.getAppContext())
            prepareUploadFile(srcPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val paramsMap = Hashtable<String, String>()
        paramsMap["uid"] = UserPrefs.instance.getUserId()
        // showProgress runs on the calling thread right after the upload coroutine is launched on
        // an IO thread.
        if (tempFile != null) {
            uploadImg()
            showProgress()
        }
    }

    /**
     * The loading dialog is created once and reused. Touching outside it does not cancel it, and
     * show is skipped while it is already visible.
     */
    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogFactory.create2(activity).showLoadingDialog("")
            if (progressDialog != null) {
                progressDialog!!.setCanceledOnTouchOutside(false)
            }
        }
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * 准备好现在的用户头像文件
     */
    private fun prepareUploadFile(cropPath: String) {
        // The upload copy lives in the external cache directory, which is created if missing. If
        // getExternalCacheDir returns null, File(null, name) treats the name as a relative path.
        val cacheDir = AppContextHolder.getAppContext()
                .getExternalCacheDir()
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val cacheFile = File(cropPath)
        // The copy is named after the current user's uid, so repeated edits by the same user use
        // the same path.
        tempFile = File(cacheDir, UserData.getInstance(AppContextHolder.getAppContext()).userBean.uid)
        // A file that already exists at that path is used as it is, and the new crop is not
        // compressed into it.
        if (!tempFile!!.exists()) {
            // When compressScale(100, cropPath) returns true, the crop is compressed into the
            // cache copy. Otherwise the crop file itself becomes tempFile, and the later cleanup
            // deletes that crop file.
            if (ImageUtils.compressScale(100, cropPath)) {

                ImageCompressor(cacheFile, tempFile, false).compress()
            } else {
                tempFile = cacheFile
            }
        }
    }

    /**
     * Runs four network steps in order inside one IO coroutine, each callback bridged with
     * suspendCoroutine: get a token for imgName, upload tempFile under that name, resolve the
     * stored key to URLs, then send the first URL with the nickname to changeAvatar.
     */
    private fun uploadImg() {
        // The object name joins a fixed prefix, the time in milliseconds and the user id; for
        // example, time 5000 and uid 42 give android_gain_t?5000_uid_42.
        val imgName = "android_gain_t?" + System.currentTimeMillis() + "_uid_" + UserPrefs.instance.getUserId()
        // Each resumeWithException below throws out of the coroutine. This handler catches the
        // exception and runs showError on the main thread, so a failure at any step ends in the
        // same cleanup and toast.
        val handler = CoroutineExceptionHandler { _, _ ->
            CoroutineScope(Dispatchers.Main).launch {
                showError()
            }
        }
        CoroutineScope(Dispatchers.IO).launch(handler) {
            val token = withContext(Dispatchers.IO){
                suspendCoroutine<String?>{ cont ->
                    UserApi.getUploadToken(imgName,object:
                        ResponseCallback<BaseObjectResponse<String?>>{
                        override fun onSuccess(response: BaseObjectResponse<String?>?) {
                            if(!TextUtils.isEmpty(response?.data)){
                                cont.resume(response!!.data)
                            }else{
                                cont.resumeWithException(NullPointerException())
                            }
                        }

                        override fun onError(code: Int, message: String?) {
                            cont.resumeWithException(NullPointerException())
                        }
                    })
                }
            }
            // Here showError is called directly from the IO coroutine, not through the exception
            // handler.
            if(TextUtils.isEmpty(token)){
                showError()
            }else{
                val uploadManager = UploadManager()
                // onImageReady launches this coroutine only when tempFile is set. The key is
                // resumed only when ResponseInfo reports isOK.
                val imgKey = suspendCoroutine<String?>{ cont ->
                    uploadManager.put(tempFile!!, imgName, token,object :UpCompletionHandler{
                        override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                            if (info != null && info.isOK) {
                                cont.resume(key)
                            } else {
                                cont.resumeWithException(NullPointerException())
                            }
                        }
                    }, null);
                }
                if(TextUtils.isEmpty(imgKey)){
                    showError()
                }else{
                    // A null list from findPicUrl throws, while an empty list reaches the
                    // isNullOrEmpty check below.
                    val imgUrls = suspendCoroutine<List<String>?>{ cont->
                        UserApi.findPicUrl(imgKey,object:ResponseCallback<BaseListResponse<String>>{
                            override fun onSuccess(response: BaseListResponse<String>?) {
                                if(response?.data != null){
                                    cont.resume(response?.data)
                                }else{
                                    cont.resumeWithException(NullPointerException())
                                }
                            }

                            override fun onError(code: Int, message: String?) {
                                cont.resumeWithException(NullPointerException())
                            }
                        })
                    }
                    if(imgUrls.isNullOrEmpty()){
                        showError()
                    }else{
                        // The result counts as success only when the model is non-null and its
                        // status is 1000, which leads to closeAndRoute. Any other status or a
                        // VolleyError calls showError, and onComplete does nothing.
                        UserApi.changeAvatar(UserPrefs.instance.getNickName(),
                            imgUrls[0],object :EncryptedRequestManager.ResponseCallback<BaseRespModel>{
                                override fun onSuccess(model: BaseRespModel?) {
                                    if(model != null&&model.status == 1000){
                                        closeAndRoute()
                                    }else{
                                        showError()
                                    }
                                }

                                override fun onError(error: VolleyError?) {
                                    showError()
                                }

                                override fun onComplete(model: BaseRespModel?) {

                                }
                            })
                    }
                }
            }
        }
    }
    /**
     * Failure cleanup: hide the loading dialog, delete and clear tempFile so the next edit starts
     * fresh, then show a toast.
     */
    private fun showError() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        if (tempFile != null) {
            tempFile!!.delete()
            tempFile = null
        }
        DensityUtils.showToast(AppContextHolder.getAppContext(), "")
    }
    /**
     * Success cleanup: the same dialog and tempFile steps as showError, then a ProfileChangedEvent
     * is posted to EventRouter subscribers.
     */
    private fun closeAndRoute() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        if (tempFile != null) {
            tempFile!!.delete()
            tempFile = null
        }
        EventRouter.getInstance().post(ProfileChangedEvent())
    }

    /**
     * Upload copy set by prepareUploadFile. It stays non-null until showError, closeAndRoute or
     * the handler's success branch deletes and clears it.
     */
    private var tempFile: File? = null

    /**
     * Created the first time showProgress runs and reused after that.
     */
    private var progressDialog: AlertDialog? = null

    companion object {

        /**
         * Message.what codes that AvatarHandler handles.
         */
        private const val HANDLER_UPLOAD_FILE_SUCCESS = 4002

        private const val HANDLER_UPLOAD_FILE_FAILED = 4003

        /**
         * Request codes for startActivityForResult. They must differ from each other so that
         * onActivityResult can tell the three results apart.
         */
        private const val IMAGE_OPRATE_REQUEST_CODE = 1002

        /**
         * The fixed capture path, computed from GloableData.channel once, when the companion
         * object is initialised.
         */
        private val cameraPath: String = GloableData.channel + "/camera.jpg"

        private const val CAMERA_REQUEST_CODE = 1000

        private const val GALLERY_REQUEST_CODE = 1001

    }
}
