/*
 * Converts between pixels and density-independent pixels and reads the screen size. The Activity
 * overloads delegate to Context versions that read the resources' DisplayMetrics and return -1 if
 * that throws. The screenWidth and screenHeight properties instead query the default display
 * through the application's WindowManager. On API 17 and up they take the real size, including
 * system decoration areas, so they can differ from the DisplayMetrics values.
 */
package com.wj.mobads.manager.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.wj.mobads.AdSdk

object ScreenUtils {

    private fun ScreenUtils() {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    /**
     * 把像素转换为dip
     *
     * @param activity 上下文
     * @param pxValue 屏幕像素
     * @return dip
     */
    @JvmStatic
    fun px2dip(activity: Activity, pxValue: Float): Int {
        // Delegates to px2dipC, so a failure yields -1 rather than an exception.
        return px2dipC(activity, pxValue)
    }

    /**
     * @param activity aty
     * @param dpValue dp
     * @return px
     */
    fun dip2px(activity: Activity, dpValue: Float): Int {
        // Without @JvmStatic, Java callers reach this through ScreenUtils.INSTANCE.
        return dip2pxC(activity, dpValue)
    }

    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(activity: Activity): Int {
      return  getScreenWidthC(activity);
    }

    /**
     * 获取屏幕高度
     *
     * @param activity 上下文
     * @return 屏幕高度
     */
    @JvmStatic
        fun getScreenHeight(activity: Activity): Int {
            return getScreenHeightC(activity);
        }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度，失败时为-1
     */
    @JvmStatic
    fun getScreenHeightC(context: Context): Int {
        return try {
            val dm = context.getResources().getDisplayMetrics()

            // The value comes from the context's resources, so it can be smaller than
            // screenHeight, which uses the display's real size; -1 is returned if the lookup
            // throws.
            return dm.heightPixels
        } catch (e: Throwable) {
            e.printStackTrace()
            -1
        }
    }
    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度，失败时为-1
     */
    @JvmStatic
    fun getScreenWidthC(context: Context): Int {
        return try {
            val dm = context.getResources().getDisplayMetrics()

            // Same source and -1 fallback as getScreenHeightC, reading the width instead.
            return dm.widthPixels
        } catch (e: Throwable) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 把像素转换为dip
     *
     * @param context 上下文
     * @param pxValue 屏幕像素
     * @return dip
     */
    fun px2dipC(context: Context, pxValue: Float): Int {
        return try {
            // Rounds to the nearest whole dip: with density 2.75, 100 px gives 100 / 2.75 + 0.5 =
            // 36.86, truncated to 36.
            val scale = context.getResources().getDisplayMetrics().density
            (pxValue / scale + 0.5f).toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    val screenWidth: Int
        get() {
            val windowManager = AdSdk.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            // getRealSize exists from API 17; older versions fall back to getSize, which leaves
            // out decoration areas such as the navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(size)
            } else {
                windowManager.getDefaultDisplay().getSize(size)
            }
            // The width in pixels of the whole display in its current rotation.
            return size.x
        }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    @JvmStatic
    val screenHeight: Int
        get() {
            val windowManager = AdSdk.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(size)
            } else {
                windowManager.getDefaultDisplay().getSize(size)
            }
            // The height in pixels of the display, taken the same way as the width above.
            return size.y
        }


/**
 * Rounds to the nearest pixel: with density 3.0, 16 dp gives 16 * 3.0 + 0.5 = 48.5, truncated to
 * 48 px; -1 is returned if reading the density throws.
 */
@JvmStatic
fun dip2pxC(context: Context, dpValue: Float): Int {
    return try {
        val scale = context.getResources().getDisplayMetrics().density
        (dpValue * scale + 0.5f).toInt()
    } catch (e: Throwable) {
        e.printStackTrace()
        -1
    }
}
}
