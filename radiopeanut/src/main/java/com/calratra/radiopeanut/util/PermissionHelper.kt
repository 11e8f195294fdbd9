/*
 * Asks for a group of Android runtime permissions before running a caller's action, with one entry
 * point per feature: writing files, images, image or video capture, camera, sharing and phone
 * state. Each method builds a fixed permission array and creates an anonymous UsesPermission
 * subclass, passing the activity twice to its constructor. The callbacks route the outcome: onTrue
 * runs the granted block, onFalse runs the optional denied block or falls back to a short toast,
 * and onTips supplies a hint string. The object holds no fields, so each call stands alone and
 * nothing carries over between requests.
 */
package com.calratra.radiopeanut.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.calratra.radiopeanut.R
import ecomm.lib_comm.permission.UsesPermission

object PermissionHelper {

    /**
     * Asks for storage read and write. There is no denied callback here, so every call to onFalse
     * shows the no-permission toast.
     */
    @JvmStatic
    fun checkWritePermission(activity: Activity, block: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Creating the UsesPermission object starts the request
        object : UsesPermission(activity, activity, permissions) {
            // The lowerPermissions list is ignored and the block runs with no arguments.
            override fun onTrue(lowerPermissions: ArrayList<String>) {
                block.invoke()
            }

            override fun onFalse(rejectFinalPermissions: ArrayList<String>, rejectPermissions: ArrayList<String>, invalidPermissions: ArrayList<String>) {
                showNoPermissionToast(activity)
            }

            // With isFinal true the result is an empty string whatever the count. With
            // viewTipsCount 0 and isFinal false it is the write hint. With count 1 it is again an
            // empty string, where the other methods return null in that case.
            override fun onTips(viewTipsCount: Int, permissions: ArrayList<String>, isFinal: Boolean): String {
                return if (isFinal) ""
                else if (viewTipsCount == 0) activity.getString(R.string.common_writePermissionHint) else ""
            }
        }
    }

    /**
     * Uses the same storage pair as checkWritePermission but shows the capture hint, and lets the
     * caller replace the toast. The action block comes last, so callers can pass it as a trailing
     * lambda and leave onDeniedBlock at its null default.
     */
    @JvmStatic
    fun checkImagePermission(activity: Activity, onDeniedBlock: (() -> Unit)? = null, block: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        object : UsesPermission(activity, activity, permissions) {
            override fun onTrue(lowerPermissions: ArrayList<String>) {
                block.invoke()
            }

            // The three rejection lists are never inspected, so any call to onFalse is handled as
            // a plain denial.
            override fun onFalse(rejectFinalPermissions: ArrayList<String>, rejectPermissions: ArrayList<String>, invalidPermissions: ArrayList<String>) {
                // When onDeniedBlock is given, the toast is skipped entirely, and a caller who
                // still wants it must show it from that block.
                if (onDeniedBlock == null) showNoPermissionToast(activity) else onDeniedBlock.invoke()
            }

            // With isFinal true this returns an empty string. Otherwise count 0 returns the
            // capture hint and any later count returns null.
            override fun onTips(viewTipsCount: Int, permissions: ArrayList<String>, isFinal: Boolean): String? {
                return if (isFinal) ""
                else if (viewTipsCount == 0) activity.getString(R.string.common_capturePermissionHint) else null
            }
        }
    }

    /**
     * Adds CAMERA to the storage pair and shares the capture hint and tip rules with
     * checkImagePermission.
     */
    @JvmStatic
    fun checkCaptureImagePermission(activity: Activity, onDeniedBlock: (() -> Unit)? = null, block: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        object : UsesPermission(activity, activity, permissions) {
            override fun onTrue(lowerPermissions: ArrayList<String>) {
                block.invoke()
            }

            override fun onFalse(rejectFinalPermissions: ArrayList<String>, rejectPermissions: ArrayList<String>, invalidPermissions: ArrayList<String>) {
                if (onDeniedBlock == null) showNoPermissionToast(activity) else onDeniedBlock.invoke()
            }

            override fun onTips(viewTipsCount: Int, permissions: ArrayList<String>, isFinal: Boolean): String? {
                return if (isFinal) ""
                else if (viewTipsCount == 0) activity.getString(R.string.common_capturePermissionHint) else null
            }
        }
    }

    /**
     * Adds RECORD_AUDIO on top of the camera set and uses the record-video hint. The callbacks
     * follow the same pattern as the image methods.
     */
    @JvmStatic
    fun checkCaptureVideoPermission(activity: Activity, onDeniedBlock: (() -> Unit)? = null, block: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        object : UsesPermission(activity, activity, permissions) {
            override fun onTrue(lowerPermissions: ArrayList<String>) {
                block.invoke()
            }

            override fun onFalse(rejectFinalPermissions: ArrayList<String>, rejectPermissions: ArrayList<String>, invalidPermissions: ArrayList<String>) {
                if (onDeniedBlock == null) showNoPermissionToast(activity) else onDeniedBlock.invoke()
            }

            override fun onTips(viewTipsCount: Int, permissions: ArrayList<String>, isFinal: Boolean): String? {
                return if (isFinal) ""
                else if (viewTipsCount == 0) activity.getString(R.string.common_recordVideoPermissionHint) else null
            }
        }
    }

    /**
     * Requests only the storage pair, like checkImagePermission, but its tips use the record-video
     * hint rather than the capture hint.
     */
    @JvmStatic
    fun checkVideoPermission(activity: Activity, onDeniedBlock: (() -> Unit)? = null, block: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        object : UsesPermission(activity, activity, permissions) {
            override fun onTrue(lowerPermissions: ArrayList<String>) {
                block.invoke()
            }

            override fun onFalse(rejectFinalPermissions: ArrayList<String>, rejectPermissions: ArrayList<String>, invalidPermissions: ArrayList<String>) {
                if (onDeniedBlock == null) showNoPermissionToast(activity) else onDeniedBlock.invoke()
            }

            override fun onTips(viewTipsCount: Int, permissions: ArrayList<String>, isFinal: Boolean): String? {
                return if (isFinal) ""
                else if (viewTipsCount == 0) activity.getString(R.string.common_recordVideoPermissionHint) else null
            }
        }
    }

    /**
     * This is the only method whose onTips never supplies text: it returns null for every count
     * and for isFinal.
     */
    @JvmStatic
    fun checkCameraPermission(activity: Activity, onDeniedBlock: (() -> Unit)? = null, onGrantedBlock: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.CAMERA
        )
        object : UsesPermission(activity, activity, permissions) {
            override fun onTrue(lowerPermissions: ArrayList<String>) {
                onGrantedBlock.invoke()
            }

            override fun onFalse(rejectFinalPermissions: ArrayList<String>, rejectPermissions: ArrayList<String>, invalidPermissions: ArrayList<String>) {
                if (onDeniedBlock == null) showNoPermissionToast(activity) else onDeniedBlock.invoke()
            }

            override fun onTips(viewTipsCount: Int, permissions: ArrayList<String>, isFinal: Boolean): String? = null
        }
    }

    /**
     * Requests the storage pair and shows the share hint. Its granted callback is named
     * onGrantedBlock, but it runs in the same place as block in the earlier methods.
     */
    @JvmStatic
    fun checkSharePermission(activity: Activity, onDeniedBlock: (() -> Unit)? = null, onGrantedBlock: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        object : UsesPermission(activity, activity, permissions) {
            override fun onTrue(lowerPermissions: ArrayList<String>) {
                onGrantedBlock.invoke()
            }

            override fun onFalse(rejectFinalPermissions: ArrayList<String>, rejectPermissions: ArrayList<String>, invalidPermissions: ArrayList<String>) {
                if (onDeniedBlock == null) showNoPermissionToast(activity) else onDeniedBlock.invoke()
            }

            override fun onTips(viewTipsCount: Int, permissions: ArrayList<String>, isFinal: Boolean): String? {
                return if (isFinal) ""
                else if (viewTipsCount == 0) activity.getString(R.string.common_sharePermissionHint) else null
            }
        }
    }

    @JvmStatic
    fun checkPhonePermission(activity: Activity, onDeniedBlock: (() -> Unit)? = null, onGrantedBlock: () -> Unit) {
        // Only READ_PHONE_STATE is requested. The callbacks follow the same pattern as the others,
        // with the phone hint on the first tip.
        val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
        object : UsesPermission(activity, activity, permissions) {
            override fun onTrue(lowerPermissions: ArrayList<String>) {
                onGrantedBlock.invoke()
            }

            override fun onFalse(rejectFinalPermissions: ArrayList<String>, rejectPermissions: ArrayList<String>, invalidPermissions: ArrayList<String>) {
                if (onDeniedBlock == null) showNoPermissionToast(activity) else onDeniedBlock.invoke()
            }

            override fun onTips(viewTipsCount: Int, permissions: ArrayList<String>, isFinal: Boolean): String? {
                return if (isFinal) ""
                else if (viewTipsCount == 0) activity.getString(R.string.common_phonePermissionHint) else null
            }
        }
    }

    /**
     * Serves as the shared fallback for every denial that has no onDeniedBlock, including every
     * denial in checkWritePermission. It takes a plain Context because Toast.makeText needs
     * nothing more than that and a string resource id.
     */
    private fun showNoPermissionToast(context: Context) {
        Toast.makeText(context, R.string.common_noPermissionHint, Toast.LENGTH_SHORT).show()
    }
}
